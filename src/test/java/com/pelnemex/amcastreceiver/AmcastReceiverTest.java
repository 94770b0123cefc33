package com.pelnemex.amcastreceiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvetro.main.tventerprise.mirrorreceiver.MirrorReceiverManager;
import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;
import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorJEPGLayout;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.amcastreceiver.api.callback.AmcastCallback;
import com.pelnemex.amcastreceiver.manager.CastManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.servlet.http.HttpServletRequest;

/** A sender played on loopback: UDP discovery, then the TV connects to its /channel.do and /mirror.do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmcastReceiverTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<byte[]> decoded = new CopyOnWriteArrayList<>();
    private final List<FakeSender> senders = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MirrorCastManager.getInstance().initWithAppName(app, "TvReceiver");
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512000, 512000, (in, out) -> {
            byte[] bytes = new byte[in.remaining()];
            in.get(bytes);
            if (bytes.length > 0) decoded.add(bytes);
        }));
        MirrorReceiverManager.getInstance().start(app);
        AmcastManager.getInstance().setCallback(new AmcastCallback() {
            public void onStart() { events.add("prepare"); }
            public void onStop() { events.add("started"); }
            public void onFail() { events.add("fail"); }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout grid = new FrameLayout(host);
        host.setContentView(grid);
        AirplayDisplay2.getInstance().init(host);
        AirplayDisplay2.getInstance().setViewCallback(new AMCastViewCallback() {
            public void addView(AndroidMirrorLayout view, String ip) { grid.addView(view); events.add("view " + ip); }
            public void removeView(AndroidMirrorLayout view, String ip, int code, String msg) { grid.removeView(view); }
            public void addImgCastView(AndroidMirrorJEPGLayout view, String ip) { }
            public void removeImgCastView(AndroidMirrorJEPGLayout view, String ip) { }
        });
    }

    @After
    public void tearDown() throws Exception {
        MirrorDisplayManager.getInstance().connectDone = true;
        for (FakeSender sender : senders) sender.server.stop();
        CastManager.getInstance().clearAll();
        com.pelnemex.amcastreceiver.manager.AmcastManager.getInstance().closeAllDevices();
        for (AndroidMirrorLayout layout : MirrorDisplayManager.getInstance().getMirrorLayouts().values()) layout.videoQuit();
        MirrorDisplayManager.getInstance().getMirrorLayouts().clear();
        AmcastReceiver.getInstance().setMaxConnections(4);
    }

    @Test
    public void senderIsFoundAndItsFramesReachTheDecoder() throws Exception {
        FakeSender sender = discover("127.0.0.1");
        assertTrue(sender.channelUri.contains("/channel.do?pkg=") && sender.channelUri.contains("TvReceiver"));
        sender.channel.sendMessage("1");
        waitFor(() -> sender.received.contains("channel 1"));

        sender.channel.sendMessage("{\"Action\":\"StartCast\",\"IP\":\"127.0.0.1\",\"Port\":" + sender.port + ",\"UseH265\":false}");
        waitFor(() -> sender.mirror != null);
        assertTrue(events.contains("prepare"));
        sender.mirror.sendMessage(bytes("cmd-Resolution-Resp:1280_720"), 0, 28);
        waitFor(() -> MirrorDisplayManager.getInstance().getMirrorLayouts().containsKey("127.0.0.1"));
        assertEquals("com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events.contains("view 127.0.0.1"));
        // ShadowTextureView never makes a surface: hand the layout its texture as a device would.
        TextureView texture = findTexture(MirrorDisplayManager.getInstance().getMirrorLayouts().get("127.0.0.1"));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        waitFor(() -> events.contains("started"));

        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5, 6, 7};
        sender.mirror.sendMessage(new byte[]{0, 0, 0, 0, 0, 0, 0, 1, 0x65, 1}, 0, 10);
        sender.mirror.sendMessage(new byte[]{0, 0, 0, 2, 2, 3, 4, 5, 6, 7}, 0, 10);
        waitFor(() -> !decoded.isEmpty());
        assertArrayEquals(frame, decoded.get(0));
        waitFor(() -> sender.received.contains("mirror cmd_CastSuccess_Req:") && sender.received.contains("mirror PING"));
    }

    @Test
    public void unknownActionIsIgnoredAndASecondSenderIsRefused() throws Exception {
        FakeSender first = discover("127.0.0.1");
        first.channel.sendMessage("{\"Action\":\"StartCast\",\"IP\":\"127.0.0.1\",\"Port\":" + first.port + "}");
        waitFor(() -> first.mirror != null);
        AmcastReceiver.getInstance().setMaxConnections(1);

        FakeSender second = discover("127.0.0.2");
        second.channel.sendMessage("{\"Action\":\"Unknown\"}");
        second.channel.sendMessage("{\"Action\":\"StartCast\",\"IP\":\"127.0.0.2\",\"Port\":" + second.port + "}");
        waitFor(() -> second.received.contains("channel {\"Action\":\"StartCastError\"}"));
        assertTrue(second.mirror == null && CastManager.getInstance().getMirrorSessions().size() == 1);
        assertFalse(events.contains("fail"));
    }

    /** Starts a sender on host and sends its discovery datagram until the TV opens its channel. */
    private FakeSender discover(String host) throws Exception {
        FakeSender sender = new FakeSender(host);
        senders.add(sender);
        String json = "{\"Key\":\"DeviceDiscovery\",\"IP\":\"" + host + "\",\"PORT\":" + sender.port + ",\"DEVICE_ID\":\"" + host + "\",\"NAME\":\"Phone\"}";
        try (DatagramSocket udp = new DatagramSocket()) {
            for (int i = 0; i < 40 && sender.channel == null; i++) {
                udp.send(new DatagramPacket(bytes(json), json.length(), InetAddress.getLoopbackAddress(), 4487));
                waitFor(() -> sender.channel != null, 500, false);
            }
        }
        assertTrue(sender.channel != null);
        return sender;
    }

    private static TextureView findTexture(View view) {
        if (view instanceof TextureView) return (TextureView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextureView found = findTexture(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10000, true);
    }

    /** Runs the main looper (the TV posts its view work there) until condition holds. */
    private static void waitFor(BooleanSupplier condition, long millis, boolean required) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // One task at a time: ShadowMediaCodec keeps offering buffers, so idle() would never end.
            for (int i = 0; i < 200 && !main.getNextScheduledTaskTime().isZero(); i++) main.runOneTask();
            Thread.sleep(20);
        }
        if (required) assertTrue(condition.getAsBoolean());
    }

    /** The phone side: a Jetty 8 WebSocket server for /channel.do (text) and /mirror.do (binary). */
    static class FakeSender {
        final Server server = new Server();
        final List<String> received = new CopyOnWriteArrayList<>();
        final int port;
        volatile WebSocket.Connection channel;
        volatile WebSocket.Connection mirror;
        volatile String channelUri;

        FakeSender(String host) throws Exception {
            SelectChannelConnector connector = new SelectChannelConnector();
            connector.setHost(host);
            server.addConnector(connector);
            server.setHandler(new WebSocketHandler() {
                @Override
                public WebSocket doWebSocketConnect(HttpServletRequest request, String protocol) {
                    boolean isChannel = request.getRequestURI().startsWith("/channel.do");
                    if (isChannel) channelUri = request.getRequestURI() + "?" + request.getQueryString();
                    return new Endpoint(isChannel);
                }
            });
            server.start();
            port = connector.getLocalPort();
        }

        class Endpoint implements WebSocket.OnTextMessage, WebSocket.OnBinaryMessage {
            final boolean isChannel;

            Endpoint(boolean isChannel) {
                this.isChannel = isChannel;
            }

            public void onOpen(Connection connection) {
                if (isChannel) channel = connection; else mirror = connection;
            }

            public void onMessage(String data) {
                received.add((isChannel ? "channel " : "mirror ") + data);
            }

            public void onMessage(byte[] data, int offset, int length) {
                onMessage(new String(data, offset, length));
            }

            public void onClose(int code, String message) {
            }
        }
    }
}
