package com.belvetro.main.tventerprise.page.mirrorplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.utils.SettingManager;
import com.belvetro.main.tventerprise.widget.MirrorGridView;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** PCs on loopback stream to the player's server on 13828 (each first holds a channel connection, as a PC does). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MultiplePlayActivityTest {
    private final Set<View> surfaced = new HashSet<>();

    static class Pc implements WebSocket.OnTextMessage {
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();

        public void onOpen(WebSocket.Connection c) { }
        public void onClose(int code, String message) { }
        public void onMessage(String data) { got.add(data); }

        String next(String action) throws InterruptedException {
            for (String s; (s = got.poll(10, TimeUnit.SECONDS)) != null; ) {
                if (s.contains("\"Action\":\"" + action + "\"")) return s;
            }
            throw new AssertionError("no " + action);
        }
    }

    /** Starts the channel service the way MainViewModel.startCasting does, then runs the started service. */
    static void startChannel() {
        Application app = RuntimeEnvironment.getApplication();
        if (!MirrorWebService.isStarted()) {
            MirrorWebService.startWebService(app, 25332);
            Robolectric.buildService(MirrorWebService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        }
    }

    static Pc channel(WebSocketClientFactory factory, String ip) throws Exception {
        Pc pc = new Pc();
        WebSocketClient client = factory.newWebSocketClient();
        client.setBindAddress(new InetSocketAddress(ip, 0));
        String key = URLEncoder.encode("{\"deviceName\":\"PC\",\"linkType\":3,\"deviceType\":1,\"version\":2}", "UTF-8");
        client.open(new URI("ws://127.0.0.1:" + MirrorWebService.port + "/channel.do?Key=" + key), pc).get(10, TimeUnit.SECONDS);
        return pc;
    }

    static Socket stream(String ip) throws Exception {
        Socket socket = new Socket();
        socket.bind(new InetSocketAddress(ip, 0));
        socket.connect(new InetSocketAddress("127.0.0.1", 13828), 5000);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(1280);
        out.writeInt(720);
        out.flush();
        return socket;
    }

    /** Runs the main looper until the condition holds, giving new views their surface as the display system would. */
    void waitFor(BooleanSupplier condition, ViewGroup grid) throws Exception {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int c = 0; c < grid.getChildCount(); c++) {
                View layout = grid.getChildAt(c);
                if (!(layout instanceof ViewGroup) || ((ViewGroup) layout).getChildCount() == 0) continue;
                View out = ((ViewGroup) layout).getChildAt(0);
                if (!surfaced.add(out)) continue;
                if (out instanceof SurfaceView) {
                    for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) out).getFakeSurfaceHolder().getCallbacks()) {
                        cb.surfaceCreated(((SurfaceView) out).getHolder());
                    }
                } else if (out instanceof TextureView) {
                    ((TextureView) out).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
                }
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pcGetsViewSecondPcIsRefusedWhileNotActivatedAndViewGoesOnClose() throws Exception {
        startChannel();
        // soft decoding (the setting's mode 0): the view is a GL surface fed by the software decoder
        SettingManager.getInstance().setMirrorMode(0);
        ActivityController<MultiplePlayActivity> controller = Robolectric.buildActivity(MultiplePlayActivity.class).setup();
        MultiplePlayActivity player = controller.get();
        MirrorGridView grid = player.binding.mirrorGrid;
        WebSocketClientFactory factory = new WebSocketClientFactory();
        factory.start();
        try {
            waitFor(() -> player.pcSocket != null, grid);
            Thread.sleep(200);
            Pc pcA = channel(factory, "127.0.0.1");
            Socket streamA = stream("127.0.0.1");
            pcA.next("PcClientConnect");
            waitFor(() -> grid.getChildCount() == 1, grid);
            assertEquals(1, player.viewCount);

            Pc pcB = channel(factory, "127.0.0.2");
            Socket streamB = stream("127.0.0.2");
            pcB.next("PcClientConnect");
            waitFor(() -> pcB.got.stream().anyMatch(m -> m.contains("DisConnectPcClient")), grid);
            streamB.setSoTimeout(5000);
            assertEquals(-1, streamB.getInputStream().read());
            assertEquals(1, grid.getChildCount());
            assertEquals(1, player.viewCount);

            streamA.close();
            waitFor(() -> grid.getChildCount() == 0, grid);
            assertEquals(0, player.viewCount);
            assertTrue(player.isFinishing());
        } finally {
            factory.stop();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void backFirstHidesTheShownOverlay() {
        ActivityController<MultiplePlayActivity> controller = Robolectric.buildActivity(MultiplePlayActivity.class).setup();
        MultiplePlayActivity player = controller.get();
        try {
            assertEquals(View.VISIBLE, player.binding.logoLayout.getVisibility());
            player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(View.GONE, player.binding.logoLayout.getVisibility());
            assertEquals(0, player.lastBackPressTime);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
