package com.pelnemex.airplayreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;
import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.receiver.AirPlayManager;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;
import com.pelnemex.airplayreceiver.api.AirPlayReceiver;
import com.pelnemex.airplayreceiver.service.AirPlayNDSService;
import com.pelnemex.decoder.audio.AudioMirrorManager;
import com.pelnemex.sdk.manager.WxActiveManager;
import com.pelnemex.sdk.utils.ActiveSpStore;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import standin.licence.LicenceServer;

/**
 * The AirPlay receiver as the app starts it (AirplayReceiverManager) and shows it (MultiplePlayActivity),
 * with the native engine's part played by calling AirplayDisplay's static callbacks. mDNS runs on loopback only.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AirplayReceiverTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AirplayCallBack recorder = new AirplayCallBack() {
        public void onWaitTimeOut() { events.add("waitTimeOut"); }
        public void onOpenSuccess() { events.add("openSuccess"); }
        public void onOpenFail() { events.add("openFail"); }
        public void onAudioStart(String ip) { events.add("audioStart " + ip); }
        public void onAudioQuit(String ip) { events.add("audioQuit " + ip); }
        public void onMirrorStart(String ip) { events.add("mirrorStart " + ip); }
        public void onMirrorStop(String ip) { events.add("mirrorStop " + ip); }
    };
    private Application app;
    private ServiceController<AirPlayNDSService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        AirplayReceiverManager.getInstance().initialize(app);
        AirplayReceiverManager.getInstance().addCallback(recorder);
        AirPlayManager.getInstance().addAirplayCallBack(recorder);
    }

    @After
    public void tearDown() {
        AirplayReceiverManager.getInstance().removeCallback(recorder);
        AirPlayManager.getInstance().removeAirplayCallBack(recorder);
        AirplayReceiverManager.getInstance().stopAirplayService();
        if (service != null) {
            service.destroy();
        }
    }

    /** initialize asks for the NDS service; started as Android would, it advertises both services. */
    private void startService() throws Exception {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        assertEquals(AirPlayNDSService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(AirPlayNDSService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void advertisesRaopAndAirplayOnLoopback() throws Exception {
        startService();
        waitFor(() -> events.contains("openSuccess") || events.contains("openFail"), 30000);
        assertEquals("[openSuccess]", events.toString());
        try (JmDNS browser = JmDNS.create(InetAddress.getLoopbackAddress(), "browser")) {
            ServiceInfo[] raop = browser.list("_raop._tcp.local.", 6000);
            ServiceInfo[] airplay = browser.list("_airplay._tcp.local.", 6000);
            assertEquals(1, raop.length);
            assertEquals(1, airplay.length);
            assertEquals("LetsView", raop[0].getName());
            assertEquals(raop[0].getPort(), airplay[0].getPort());
            assertEquals("AppleTV3,2", airplay[0].getPropertyString("model"));
            // the stand-in engine holds the advertised port open
            try (ServerSocket taken = new ServerSocket()) {
                taken.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), raop[0].getPort()));
                throw new AssertionError("port not held");
            } catch (java.net.BindException expected) {
            }
        }
    }

    @Test
    public void sixTakenPortsGiveOnOpenFail() throws Exception {
        Field field = AirplayDisplay.class.getDeclaredField("AirPlayPort");
        field.setAccessible(true);
        int port = field.getInt(null);
        List<ServerSocket> taken = new ArrayList<>();
        try {
            for (int p = port; p < port + 6; p++) {
                ServerSocket socket = new ServerSocket();
                taken.add(socket);
                try {
                    socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), p));
                } catch (java.net.BindException alreadyTaken) {
                    // held by another process: taken for the engine as well
                }
            }
            startService();
            waitFor(() -> events.contains("openFail") || events.contains("openSuccess"), 90000);
            assertEquals("[openFail]", events.toString());
            assertEquals(port + 6, field.getInt(null));
        } finally {
            for (ServerSocket socket : taken) {
                socket.close();
            }
        }
    }

    @Test
    public void mirrorAudioAndPushedUrlSession() throws Exception {
        List<ByteBuffer> decoded = new CopyOnWriteArrayList<>();
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                (in, out) -> { byte[] b = new byte[in.remaining()]; in.get(b); decoded.add(ByteBuffer.wrap(b)); }));
        byte[] id = "1001".getBytes();

        // videoInit blocks the engine's thread until the player page is open and the view's surface exists
        Thread engine = new Thread(() -> AirplayDisplay.videoInit(1280, 720, 0, id));
        engine.start();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiplePlayActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MultiplePlayActivity> player = Robolectric.buildActivity(MultiplePlayActivity.class, started).setup();
        ViewGroup grid = player.get().binding.mirrorGrid;
        idleUntil(() -> grid.getChildCount() == 1);
        assertEquals("[mirrorStart 1001]", events.toString());
        AirplayMirrorLayout layout = (AirplayMirrorLayout) grid.getChildAt(0);
        TextureView view = (TextureView) layout.getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1280, 720);
        engine.join(5000);
        assertFalse(engine.isAlive());

        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3};
        AirplayDisplay.videoWriteByteBuffer(frame, 1280, id);
        // one task at a time: the shadow codec offers input again at once after every buffer
        for (int i = 0; i < 100 && !decoded.contains(ByteBuffer.wrap(frame)); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(decoded.contains(ByteBuffer.wrap(frame)));

        // not activated, the player shows one sender: a second one is refused
        AirplayDisplay.videoInit(1280, 720, 0, "1002".getBytes());
        assertEquals("[1001]", AirplayDisplay.ipList.toString());
        assertEquals(1, grid.getChildCount());

        assertEquals(0, AirplayDisplay.audioInit(44100, true, true, 1024, id));
        assertTrue(AudioMirrorManager.getInstance().getDeviceMap().containsKey("1001"));
        AirplayDisplay.audioWriteByteBuffer(new byte[4096], id);
        AirplayDisplay.audioQuit(id);
        assertFalse(AudioMirrorManager.getInstance().getDeviceMap().containsKey("1001"));

        String url = "http://localhost/movie.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        AirplayDisplay.onlineVideoInit(url.getBytes(), new byte[0], 0, id);
        idleUntil(() -> AirplayDisplay.isPlaying(id) == 1);
        assertEquals(90, AirplayDisplay.getVideoTotalTime(id));
        AirplayDisplay.onlineVideoSeekTo(30, id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, AirplayDisplay.getVideoCurTime(id));
        AirplayDisplay.onlineVideoSetPlayState(0, id);
        assertEquals(0, AirplayDisplay.isPlaying(id));
        AirplayDisplay.onlineVideoQuit(id);
        assertEquals(0, AirplayDisplay.getVideoTotalTime(id));

        AirplayDisplay.stopAirplayMirror(id);
        idleUntil(() -> grid.getChildCount() == 0);
        assertEquals("[mirrorStart 1001, mirrorStop 1001]", events.toString());
        assertTrue(AirplayDisplay.ipList.isEmpty());
        player.pause().stop().destroy();
    }

    @Test
    public void licenceServerRefusesTheReceiverSdk() throws Exception {
        LicenceServer server = new LicenceServer();
        System.setProperty("wxactive.server", server.start());
        try {
            AirplayHub.getInstance().setResolution(0);
            AirPlayReceiver.init(app, "TestTV", "1.0", "token");
            assertFalse(ActiveSpStore.getInstance().getString4("tokenandroid-airplay-receiver", "").isEmpty());
            assertFalse(WxActiveManager.getInstance(app).isActive("token", "android-airplay-receiver"));
            AirPlayReceiver.getInstance().setAirplayResolution(1);
            assertEquals(0, AirplayHub.getInstance().getResolution());
        } finally {
            System.clearProperty("wxactive.server");
            server.stop();
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
    }
}
