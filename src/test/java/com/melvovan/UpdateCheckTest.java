package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.melvovan.update.UpdateDialog;
import com.melvovan.update.UpdateManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.update.UpdateServer;

/** Check for update against the update stand-in: "newest version" or the update dialog, download and install. */
@RunWith(AppTestRunner.class)
public class UpdateCheckTest {
    private Application app;
    private FragmentActivity activity;
    private String base;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically; each test's application has new directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        base = System.getProperty("update.api.base");
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // What BusinessApplication gives it at start (BusinessUtil.APP_ID), for this test's application.
        SdkManager.getInstance().setAppId(new File(app.getExternalFilesDir(null), "Download").getPath());
    }

    @After
    public void tearDown() {
        if (base != null) System.setProperty("update.api.base", base);
    }

    private static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.call();
    }

    @Test
    public void noNewVersionIsToldApart() throws Exception {
        File data = File.createTempFile("version", ".json");
        String current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        Files.write(data.toPath(), ("{\"version\":\"" + current + "\"}").getBytes());
        System.setProperty("update.api.base", new UpdateServer(data.getPath()).start());
        new UpdateManager(activity).setDownloading(false);
        String newest = app.getString(R.string.server_update_version_newest);
        assertTrue(await(() -> newest.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void newVersionShowsTheDialogThenDownloadsAndInstalls() throws Exception {
        System.setProperty("update.api.base", new UpdateServer("stubs/standin/update/version.json").start());
        shadowOf(app).clearNextStartedActivities();
        new UpdateManager(activity).setDownloading(false);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().endsWith("(v1.1.0)"));

        dialog.findViewById(R.id.tv_yes).performClick();
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileProvider", install.getData().getAuthority());
        assertTrue(new File(SdkManager.getInstance().getAppId(), "upgrade.apk").length() > 0);
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(106));
    }
}
