package com.pelnemex.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.pelnemex.common.business.builder.LabelBuilder;
import com.pelnemex.common.business.flyer.FlyerManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.tracker.TrackerServer;

/** The app's start reports to the tracker stand-in (-Dtracker.api.base) through FlyerManager and the tracker package. */
@RunWith(AppTestRunner.class)
public class TrackerReportTest {
    private static final String DEVICE_INFO = "POST /base/flyer/attributions/client";
    private static volatile String attributeTo;
    private static TrackerServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = new TrackerServer() {
            @Override
            protected String attributedAppType(String id) {
                return attributeTo;
            }
        };
        System.setProperty("tracker.api.base", server.start());
    }

    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyflyerConfig", Context.MODE_PRIVATE);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static int count(String request) {
        int n = 0;
        for (String r : server.requests) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    private static int indexOf(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).tag.equals(tag)) return i;
        }
        return -1;
    }

    @Test
    public void startReportsInstallOnceAndOnlyActivatesOnTheNextStart() throws Exception {
        assertTrue(indexOf("CommonApplication") >= 0);
        assertTrue(indexOf("TrackerApplication") > indexOf("CommonApplication"));
        assertTrue(indexOf("FlyerManager") > indexOf("TrackerApplication"));
        await(() -> cache().getString("AttributionIdCache", null) != null);
        String id = cache().getString("AttributionIdCache", null);
        assertEquals(0, cache().getInt("AttributionStateCache", -1));
        assertTrue(server.requests.contains("GET /api/client/info"));

        int reported = count(DEVICE_INFO);
        cache().edit().remove("AttributionStateCache").commit();
        FlyerManager.getInstance().start();
        await(() -> cache().getInt("AttributionStateCache", -1) == 0);
        assertTrue(server.requests.contains(DEVICE_INFO + "/" + id));
        assertEquals(reported, count(DEVICE_INFO));
    }

    @Test
    public void attributedAnswerIsCachedAndReachesTheListener() throws Exception {
        await(() -> cache().getString("AttributionIdCache", null) != null);
        List<String> messages = new CopyOnWriteArrayList<>();
        attributeTo = "chn-stand-in";
        try {
            FlyerManager.getInstance().setConfig(new LabelBuilder().setPrimary("419"), messages::add).start();
            await(() -> cache().getInt("AttributionStateCache", -1) == 1);
            await(() -> messages.contains("chn-stand-in"));
            assertEquals("chn-stand-in", cache().getString("AttributionResultCache", null));
        } finally {
            attributeTo = null;
        }
    }

    @Test
    public void unknownIdTakesTheErrorPathAndClearsTheCache() throws Exception {
        await(() -> cache().getString("AttributionIdCache", null) != null);
        cache().edit().putString("AttributionIdCache", "gone").commit();
        FlyerManager.getInstance().start();
        await(() -> server.requests.contains(DEVICE_INFO + "/gone"));
        await(() -> cache().getString("AttributionIdCache", null) == null);
        assertNull(cache().getString("AttributionResultCache", null));
    }
}
