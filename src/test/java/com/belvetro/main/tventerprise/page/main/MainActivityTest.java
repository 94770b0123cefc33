package com.belvetro.main.tventerprise.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.mirrorreceiver.DlnaReceiverManager;
import com.belvetro.main.tventerprise.page.SplashActivity;
import com.belvetro.main.tventerprise.page.home.HomeFragment;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;
import com.belvetro.main.tventerprise.utils.DeviceUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;

import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.payment.PaymentServer;

/** The main page as the start chain opens it on a TV whose Wi-Fi address is the loopback one. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV: remote keys, no touch
        if (System.getProperty("payment.api.base") == null) {
            System.setProperty("payment.api.base", new PaymentServer("stubs/standin/payment/plans.json").start());
        }
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        for (int i = 0; i < 300 && (i < 5 || DlnaReceiverManager.dlnaReady); i++) {
            idle(20); // the receivers stop in the background
        }
    }

    private void wifiOnLoopback() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wm).setConnectionInfo(info);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** SplashActivity with storage granted authorizes the device and issues the route; the route opens this page. */
    private MainActivity openFromStartChain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        return controller.get();
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
    }

    private static void press(MainActivity main, int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(100);
    }

    @Test
    public void mainPageShowsMirrorCodeOfTheAddressAndQrOfTheDevice() throws Exception {
        wifiOnLoopback();
        MainActivity main = openFromStartChain();
        HomeFragment home = home(main);
        assertEquals("7f000001", home.a_4.tvIp.getText().toString());
        waitFor(() -> home.a_4.ivQrCode.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) home.a_4.ivQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        JSONObject device = new JSONObject(text);
        JSONObject expected = DeviceUtils.collectDeviceInfo(main).toJson();
        for (String k : new String[]{"DEVICE_ID", "NAME", "IP", "VERSION", "SCREEN_SIZE"}) {
            assertEquals(expected.getString(k), device.getString(k));
        }
        assertEquals(25332, device.getInt("PORT"));
        assertEquals("OpenService", device.getString("Key"));
        assertEquals("StartMirror", device.getString("KEY"));
        assertEquals(device.getString("NAME"), device.getString("DeviceName"));
        assertTrue(main.viewModel.castStarted);
    }

    @Test
    public void dpadCentreOnEachHomeItemOpensItsDialogOrTab() throws Exception {
        wifiOnLoopback();
        MainActivity main = openFromStartChain();
        HomeFragment home = home(main);
        home.a_4.llTvCode.requestFocus();
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        DialogFragment code = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("mirrorCode");
        assertTrue(code.getDialog().isShowing());
        assertEquals("7f000001", ((TextView) code.getView().findViewById(R.id.tv_ip)).getText().toString());
        code.dismiss();
        home.a_4.llQrCode.requestFocus();
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(((DialogFragment) home.getChildFragmentManager().findFragmentByTag("scanCode")).getDialog().isShowing());
        // a player opening while the page is in the background closes it
        controller.pause().stop();
        EventBus.getDefault().post(new IntHolder(2));
        controller.start().resume();
        idle(100);
        assertNull(home.getChildFragmentManager().findFragmentByTag("scanCode"));
        View[] items = {home.a_4.llPhoneMirror, home.a_4.llSetting, home.a_4.llPcMirror, home.a_4.llMeetingMirror, home.a_4.llUserCenter};
        int[] tabs = {1, 2, 3, 4, 5};
        for (int i = 0; i < items.length; i++) {
            items[i].requestFocus();
            press(main, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(tabs[i], main.currentTab);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabs[i]));
            assertTrue(shown.isAdded() && !shown.isHidden());
            assertTrue(home.isHidden());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle(100);
            assertEquals(0, main.currentTab);
            assertFalse(home.isHidden());
        }
    }

    @Test
    public void withoutNetworkTheDialogOffersExitOrWifiSettings() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("activate fail");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(main.getString(R.string.network_hint), ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(main.getString(R.string.exit_app), ((TextView) dialog.getView().findViewById(R.id.btn_left)).getText().toString());
        assertFalse(main.viewModel.castStarted);
        dialog.getView().findViewById(R.id.btn_right).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void amcastSessionShowsTheWaitingPageAndAFailureRemovesItWithAToast() {
        wifiOnLoopback();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MirrorCastManager.getInstance().getSessionCallback().onStart();
        idle(100);
        assertTrue(main.amcastFragment.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        MirrorCastManager.getInstance().getSessionCallback().onFail();
        idle(100);
        assertFalse(main.amcastFragment.isAdded());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        assertEquals(main.getString(R.string.amcast_fail), ShadowToast.getTextOfLatestToast());
    }

    static class Pc implements WebSocket.OnTextMessage {
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();
        volatile boolean open;

        public void onOpen(WebSocket.Connection c) { open = true; }
        public void onClose(int code, String message) { }
        public void onMessage(String data) { got.add(data); }
    }

    @Test
    public void pcAuthorizationIsAnsweredAndOpensThePlayer() throws Exception {
        wifiOnLoopback();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (MirrorWebService.class.getName().equals(s.getComponent().getClassName())) {
                Robolectric.buildService(MirrorWebService.class, s).create().startCommand(0, 1);
            }
        }
        waitFor(MirrorWebService::isStarted);
        WebSocketClientFactory factory = new WebSocketClientFactory();
        factory.start();
        try {
            Pc pc = new Pc();
            String key = URLEncoder.encode("{\"deviceName\":\"PC\",\"linkType\":3,\"deviceType\":1,\"version\":2}", "UTF-8");
            for (int i = 0; i < 50 && !pc.open; i++) {
                try {
                    factory.newWebSocketClient().open(new URI("ws://127.0.0.1:" + MirrorWebService.port + "/channel.do?Key=" + key), pc).get();
                } catch (Exception notYetListening) {
                    Thread.sleep(100);
                }
                idle(100);
            }
            waitFor(() -> pc.got.stream().anyMatch(m -> m.contains("\"Action\":\"Accept\"")));
            idle(1100);
            Intent player = shadowOf(app).getNextStartedActivity();
            assertEquals(MultiplePlayActivity.class.getName(), player.getComponent().getClassName());
        } finally {
            factory.stop();
        }
    }
}
