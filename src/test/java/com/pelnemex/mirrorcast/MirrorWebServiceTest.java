package com.pelnemex.mirrorcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelnemex.mirrorcast.event.AuthorizationEvent;
import com.pelnemex.mirrorcast.event.PcMirrorEvent;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorStatusManager;
import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;
import com.pelnemex.mirrorcast.ui.MpHostActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A sender on loopback against the web service as MainViewModel.startCasting starts it (port 25332). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MirrorWebServiceTest {
    private static boolean startedHere;
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private WebSocketClientFactory factory;

    /** A client keeping every text or binary message it gets. */
    static class Peer implements WebSocket.OnTextMessage, WebSocket.OnBinaryMessage {
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();
        WebSocket.Connection connection;

        public void onOpen(WebSocket.Connection c) { connection = c; }
        public void onClose(int code, String message) { got.add("closed"); }
        public void onMessage(String data) { got.add(data); }
        public void onMessage(byte[] data, int offset, int length) { got.add(new String(data, offset, length)); }

        String next(String prefix) throws InterruptedException {
            for (String s; (s = got.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (s.startsWith(prefix) || s.contains("\"Action\":\"" + prefix + "\"")) return s;
            }
            throw new AssertionError("no " + prefix);
        }
    }

    @Subscribe
    public void onAuthorization(AuthorizationEvent event) { events.add(event); }

    @Subscribe
    public void onPcMirror(PcMirrorEvent event) { events.add(event); }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MirrorCastApplication.getInstance().init(app, new Intent(), "TV");
        if (!MirrorWebService.isStarted()) {
            CountDownLatch started = new CountDownLatch(1);
            WebStatusManager.getInstance().register((name, info) -> {
                if ("SERVER_STARTED".equals(name)) started.countDown();
            });
            try (ServerSocket busy = block(25332)) {
                MirrorWebService.startWebService(app, 25332);
                Robolectric.buildService(MirrorWebService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
                assertTrue(started.await(20, TimeUnit.SECONDS));
                startedHere = true;
            }
        }
        EventBus.getDefault().register(this);
        factory = new WebSocketClientFactory();
        factory.start();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        factory.stop();
    }

    private static ServerSocket block(int port) {
        try {
            return new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return null; // already taken by someone else: busy anyway
        }
    }

    private Peer open(String path, String key) throws Exception {
        Peer peer = new Peer();
        factory.newWebSocketClient().open(new URI("ws://127.0.0.1:" + MirrorWebService.port + path + "?Key="
                + URLEncoder.encode(key, "UTF-8")), peer).get(5, TimeUnit.SECONDS);
        return peer;
    }

    @Test
    public void webServiceTakesNextPortWhenBusy() {
        Assume.assumeTrue("started by an earlier test class", startedHere);
        assertTrue(MirrorWebService.port > 25332);
    }

    @Test
    public void channelGivesDeviceInfoHeartbeatAndAuthorization() throws Exception {
        Peer pc = open("/channel.do", "{\"deviceName\":\"PC\",\"linkType\":3,\"deviceType\":1,\"version\":2}");
        assertEquals("TV[" + android.os.Build.MODEL + "]", new JSONObject(pc.next("NotifyDeviceInfo")).getString("NAME"));
        pc.connection.sendMessage("1");
        assertEquals("1", pc.next("1"));
        AuthorizationEvent event = (AuthorizationEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals("127.0.0.1", event.getClientId());
        // what MainActivity's SendAuthorizationTask answers
        ChannelSocketServlet.sendMessage(event.getClientId(), ChannelSocketServlet.getAllowAuthorizationJson());
        assertEquals(MirrorWebService.port, new JSONObject(pc.next("Accept")).getInt("Port"));
        pc.connection.sendMessage("{\"Action\":\"DisConnectPcClient\"}");
        PcMirrorEvent stop = (PcMirrorEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals(0, stop.getState());
        assertEquals("127.0.0.1", stop.getClient());
        pc.connection.close();
    }

    @Test
    public void linkedPcIsShownOverVnc() throws Exception {
        Peer pc = open("/channel.do", "{\"deviceName\":\"PC\",\"linkType\":1,\"deviceType\":1,\"version\":2}");
        Intent shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.belvetro.main.tventerprise.page.PcMirrorActivity", shown.getComponent().getClassName());
        assertEquals("127.0.0.1", shown.getStringExtra("ip_key"));
        assertEquals(1, shown.getIntExtra("device_type_key", -1));
        pc.connection.close();
    }

    @Test
    public void mirrorAnswersCommandsAndDeniedConsentClosesIt() throws Exception {
        BlockingQueue<String> status = new LinkedBlockingQueue<>();
        MirrorStatusManager.Observer observer = (name, info) -> status.add(name + " " + info.getIp());
        MirrorStatusManager.getInstance().register(observer);
        Peer viewer = open("/mirror.do", "{\"deviceName\":\"viewer\",\"deviceType\":3}");
        viewer.next("cmd-Phone-Info-Resp:");
        viewer.connection.sendMessage("PING");
        viewer.next("PONG");
        viewer.connection.sendMessage("cmd-HeartBeat-Req:42");
        viewer.next("cmd-HeartBeat-Resp:42");
        viewer.connection.sendMessage("cmd_CastSuccess_Req:");
        assertEquals("MIRROR_SUCCESS 127.0.0.1", status.poll(5, TimeUnit.SECONDS));
        // the sound opens while the screen waits for consent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Peer sound = open("/mirrorVoice.do", "{\"deviceName\":\"viewer\"}");
        sound.next("cmd-Phone-Info-Resp:");
        // the user refuses screen capture on the consent page the client opened
        Activity consent = Robolectric.buildActivity(MpHostActivity.class).setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("MIRROR_FAIL 127.0.0.1", status.poll(5, TimeUnit.SECONDS));
        viewer.next("cmd-GetMP-Resp:0");
        viewer.next("closed");
        // and the sound's open callback, which waited for the screen's projection, returns
        long end = System.currentTimeMillis() + 5000;
        while (soundOpening() && System.currentTimeMillis() < end) Thread.sleep(50);
        assertFalse(soundOpening());
        MirrorStatusManager.getInstance().unregister(observer);
    }

    private static boolean soundOpening() {
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .anyMatch(f -> f.getClassName().endsWith("MirrorAudioSocketServlet$AudioClient") && f.getMethodName().equals("onOpen"));
    }
}
