package com.pelnemex.amcastreceiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.mirrorreceiver.MirrorReceiverManager;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.baselib.tventerprise.GlobalApplication;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.servlet.http.HttpServletRequest;

/**
 * Senders played on loopback: UDP discovery, then the TV connects to their /channel.do and /mirror.do,
 * and the receiver opens the app's player page (MultiplePlayActivity) for the mirror.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AmcastReceiverTest {
    private final List<byte[]> decoded = new CopyOnWriteArrayList<>();
    private final List<FakeSender> senders = new CopyOnWriteArrayList<>();
    private final Set<View> surfaced = new HashSet<>();
    private ActivityController<MultiplePlayActivity> player;

    @Before
    public void setUp() {
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512000, 512000, (in, out) -> {
            byte[] bytes = new byte[in.remaining()];
            in.get(bytes);
            if (bytes.length > 0) decoded.add(bytes);
        }));
        // as MainViewModel.startCasting starts it
        MirrorReceiverManager.getInstance().start(GlobalApplication.getAppContext());
    }

    @After
    public void tearDown() throws Exception {
        MirrorDisplayManager.getInstance().connectDone = true;
        if (player != null) player.pause().stop().destroy();
        for (FakeSender sender : senders) sender.server.stop();
        CastManager.getInstance().clearAll();
        com.pelnemex.amcastreceiver.manager.AmcastManager.getInstance().closeAllDevices();
    }

    @Test
    public void senderMirrorsIntoThePlayerAndASecondIsRefusedWhileNotActivated() throws Exception {
        FakeSender first = discover("127.0.0.1");
        assertTrue(first.channelUri.contains("/channel.do?pkg=") && first.channelUri.contains("LetsView"));
        first.channel.sendMessage("1");
        waitFor(() -> first.received.contains("channel 1"));
        first.channel.sendMessage("{\"Action\":\"StartCast\",\"IP\":\"127.0.0.1\",\"Port\":" + first.port + ",\"UseH265\":false}");
        waitFor(() -> first.mirror != null);
        first.mirror.sendMessage(bytes("cmd-Resolution-Resp:1280_720"), 0, 28);

        // the receiver starts the player page; it is opened from that intent as the system would
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiplePlayActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(MultiplePlayActivity.class, intent).setup();
        ViewGroup grid = player.get().binding.mirrorGrid;
        waitFor(() -> grid.getChildCount() == 1 && surfaced.size() == 1);

        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5, 6, 7};
        first.mirror.sendMessage(new byte[]{0, 0, 0, 0, 0, 0, 0, 1, 0x65, 1}, 0, 10);
        first.mirror.sendMessage(new byte[]{0, 0, 0, 2, 2, 3, 4, 5, 6, 7}, 0, 10);
        waitFor(() -> !decoded.isEmpty());
        assertArrayEquals(frame, decoded.get(0));
        waitFor(() -> first.received.contains("mirror cmd_CastSuccess_Req:") && first.received.contains("mirror PING"));

        // not activated, the player shows one sender: a second one's view is taken down and its mirror closed
        FakeSender second = discover("127.0.0.2");
        second.channel.sendMessage("{\"Action\":\"Unknown\"}");
        second.channel.sendMessage("{\"Action\":\"StartCast\",\"IP\":\"127.0.0.2\",\"Port\":" + second.port + "}");
        waitFor(() -> second.mirror != null);
        second.mirror.sendMessage(bytes("cmd-Resolution-Resp:1280_720"), 0, 28);
        waitFor(() -> second.mirrorClosed && grid.getChildCount() == 1);
        assertEquals(player.get().getString(StringRes.key_only_surpport_one_device), player.get().binding.toastText.getText().toString());
        assertEquals("[127.0.0.1]", MirrorDisplayManager.getInstance().getMirrorLayouts().keySet().toString());
        assertEquals("[127.0.0.1]", CastManager.getInstance().getMirrorSessions().keySet().toString());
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

    private static byte[] bytes(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10000, true);
    }

    /**
     * Runs the main looper (the TV posts its view work there) until condition holds, giving each new
     * view of the player's grid its texture as a device would (ShadowTextureView never makes one).
     */
    private void waitFor(BooleanSupplier condition, long millis, boolean required) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // One task at a time: ShadowMediaCodec keeps offering buffers, so idle() would never end;
            // the clock moves on so that delayed tasks are not starved by them.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int i = 0; i < 200 && !main.getNextScheduledTaskTime().isZero(); i++) main.runOneTask();
            ViewGroup grid = player == null ? null : player.get().binding.mirrorGrid;
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                View texture = ((ViewGroup) ((ViewGroup) grid.getChildAt(i)).getChildAt(0)).getChildAt(0);
                if (texture instanceof TextureView && surfaced.add(texture)) {
                    ((TextureView) texture).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
                }
            }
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
        volatile boolean mirrorClosed;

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
                if (!isChannel) mirrorClosed = true;
            }
        }
    }
}
