package com.belvetro.main.tventerprise.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.page.setting.about.AboutFragment;
import com.pelnemex.common.date.DateUtils;

import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.feedback.FeedbackServer;
import standin.oss.OssServer;

/** About → send feedback: the logs are zipped, put into the cloud storage (OSS stand-in) through OssHelper and the feedback is posted. */
@RunWith(AppTestRunner.class)
public class AboutPageTest {
    private static FeedbackServer feedback;
    private static OssServer oss;
    private static String feedbackBase, ossBase;

    @BeforeClass
    public static void startStandIns() throws Exception {
        feedbackBase = System.getProperty("feedback.api.base");
        ossBase = System.getProperty("oss.api.base");
        feedback = new FeedbackServer();
        oss = new OssServer();
        System.setProperty("feedback.api.base", feedback.start());
        System.setProperty("oss.api.base", oss.start());
    }

    @AfterClass
    public static void stopStandIns() {
        feedback.stop();
        oss.stop();
        if (feedbackBase != null) System.setProperty("feedback.api.base", feedbackBase);
        if (ossBase != null) System.setProperty("oss.api.base", ossBase);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Sends feedback with the logs from the About page and returns the feedback the server received. */
    private static JSONObject sendFeedback() throws Exception {
        int before = feedback.received.size();
        AboutFragment page = (AboutFragment) SettingPagesTest.open(R.id.ll_about);
        page.getView().findViewById(R.id.ll_report_log).performClick();
        assertTrue(page.b_3.loading.get());
        for (int i = 0; i < 200 && !string(R.string.feedback_success).equals(page.b_3.feedbackMessage.get()); i++) {
            Thread.sleep(50);
            SettingPagesTest.idle();
        }
        assertEquals(string(R.string.feedback_success), page.b_3.feedbackMessage.get());
        return feedback.received.get(before);
    }

    @Test
    public void feedbackUploadsTheLogsThroughOssAndSendsTheirUrl() throws Exception {
        JSONObject sent = sendFeedback();
        assertTrue(sent.getString("description").startsWith("User submit"));
        assertEquals("feedback@mail.example", sent.getString("contact"));
        boolean hasLog = false;
        try (ZipInputStream in = new ZipInputStream(new URL(sent.getString("log_file_url")).openStream())) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                hasLog |= e.getName().endsWith(DateUtils.getCurrentDate() + "/running_log.txt");
            }
        }
        assertTrue(hasLog);
    }

    @Test
    public void refusedUploadSendsTheFeedbackWithoutLogs() throws Exception {
        String base = System.getProperty("oss.api.base");
        System.setProperty("oss.api.base", base + "/wrong");
        try {
            assertFalse(sendFeedback().has("log_file_url"));
        } finally {
            System.setProperty("oss.api.base", base);
        }
    }

    @Test
    public void feedbackWithoutNetworkTakesItsErrorPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = feedback.received.size();
        AboutFragment page = (AboutFragment) SettingPagesTest.open(R.id.ll_about);
        page.getView().findViewById(R.id.ll_report_log).performClick();
        assertTrue(page.b_3.loading.get());
        assertEquals(string(R.string.no_network), page.b_3.feedbackMessage.get());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(page.b_3.loading.get());
        Thread.sleep(300);
        assertEquals(before, feedback.received.size());
    }
}
