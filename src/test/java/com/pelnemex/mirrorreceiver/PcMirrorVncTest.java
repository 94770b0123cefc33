package com.pelnemex.mirrorreceiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belvetro.main.tventerprise.AppTestRunner;
import com.belvetro.main.tventerprise.page.PcMirrorActivity;
import com.pelnemex.mirrorreceiver.vnc.bean.ConnectionBean;
import com.pelnemex.mirrorreceiver.vnc.decode.FrameDecoder;
import com.pelnemex.mirrorreceiver.vnc.procotol.VncCallback;
import com.pelnemex.mirrorreceiver.vnc.service.RfbProtoService;
import com.pelnemex.mirrorreceiver.vnc.view.VncCanvas2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The TV as RFB client of a PC played by the test on loopback. */
@RunWith(AppTestRunner.class)
public class PcMirrorVncTest {
    private static final int[] PIXELS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0xFF123456, 0xFF808080, 0xFFFFFF00};

    @Test
    public void pcScreenReachesCanvasAndRemoteInputReachesPc() throws Exception {
        RfbServer pc = new RfbServer(null, true);
        int h264Port = freePort();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PcMirrorActivity.class)
                .putExtra("ip_key", "127.0.0.1").putExtra("vncPort", pc.port).putExtra("h264Port", h264Port);
        ActivityController<PcMirrorActivity> ac = Robolectric.buildActivity(PcMirrorActivity.class, intent).setup();
        PcMirrorActivity activity = ac.get();
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!RfbProtoService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<RfbProtoService> sc = Robolectric.buildService(RfbProtoService.class, started).create().startCommand(0, 1);

        VncCanvas2 canvas = activity.getVncCanvas();
        long end = System.currentTimeMillis() + 10000;
        while ((canvas.framebuffer == null || canvas.framebuffer.getPixel(3, 1) != PIXELS[7]) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull("no framebuffer", canvas.framebuffer);
        assertEquals(4, canvas.framebuffer.width);
        for (int i = 0; i < PIXELS.length; i++) {
            assertEquals("pixel " + i, Integer.toHexString(PIXELS[i]), Integer.toHexString(canvas.framebuffer.getPixel(i % 4, i / 4)));
        }
        assertEquals("big-endian 32 bpp asked for", 1, pc.bigEndian);

        // A tap on the remote becomes a click (press, release) at the cursor.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertArrayEquals(new int[]{5, 1, 0, 0}, pc.next(5));
        assertArrayEquals(new int[]{5, 0, 0, 0}, pc.next(5));

        // Text typed into the send-words box goes out as Unicode keysyms, each pressed and released.
        ((EditText) activity.findViewById(IdRes.et_send_words)).setText("a");
        activity.findViewById(IdRes.tv_send).performClick();
        assertArrayEquals(new int[]{4, 1, 0x01000061}, pc.next(4));
        assertArrayEquals(new int[]{4, 0, 0x01000061}, pc.next(4));

        // Annotation: the brush turns drawing on at the PC (80), a stroke point goes out as JSON (81).
        activity.findViewById(IdRes.iv_brush).performClick();
        assertEquals("", pc.text(80));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_DOWN, 100, 100, 0));
        String point = pc.text(81);
        assertTrue(point, point.contains("\"mouseEvent\":0") && point.contains("\"color\":\"ffff0000\""));

        sc.destroy();
        ac.destroy();
        pc.close();
    }

    @Test
    public void wrongPasswordAndRefusedConnectionReportTheirCodes() throws Exception {
        RfbServer pc = new RfbServer("secret", false);
        assertEquals(List.of(1001), connect(pc.port, "wrong"));
        pc.close();
        pc = new RfbServer("secret", false);
        assertEquals(List.of(999), connect(pc.port, "secret"));
        pc.close();
        assertEquals(List.of(1000, 999), connect(freePort(), "secret"));
    }

    /** Runs one Mac-type session to its end and returns the codes reported through onScaleChanged. */
    private static List<Integer> connect(int port, String password) {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        ConnectionBean bean = new ConnectionBean();
        bean.setAddress("127.0.0.1");
        bean.setPort(port);
        bean.setPassword(password);
        bean.deviceType = 1;
        VncCallback listener = new VncCallback() {
            public void onConnected() { }
            public void onClosed() { }
            public void onStarted() { }
            public void onPaused() { }
            public void onResumed() { }
            public void onRefresh() { }
            public void onResize(int w, int h) { }
            public void onFrameRect(String type, int x, int y, int w, int h) { }
            public void onScaleChanged(int code) { codes.add(code); }
            public void onLoadingChanged(boolean show) { }
            public void onError(int errCode) { }
            public FrameDecoder getRenderer() { return null; }
        };
        RfbProtoService.start(RuntimeEnvironment.getApplication(), listener, bean);
        new RfbProtoService().connect(bean, listener, null);
        return codes;
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * RFB 3.8 server for one client: None or VNC authentication, a 4x2 desktop sent as one Raw
     * update in the pixel format the client set; pointer and key events are queued. With
     * stateFirst it first sends the PC's state message (type 100) the non-Mac path reads;
     * without it the session ends once the client has set its encodings.
     */
    static class RfbServer extends Thread {
        final ServerSocket server = new ServerSocket(0);
        final int port = server.getLocalPort();
        final BlockingQueue<int[]> events = new LinkedBlockingQueue<>();
        final BlockingQueue<String> texts = new LinkedBlockingQueue<>();
        final String password;
        final boolean stateFirst;
        volatile int bigEndian = -1;

        RfbServer(String password, boolean stateFirst) throws Exception {
            this.password = password;
            this.stateFirst = stateFirst;
            setDaemon(true);
            start();
        }

        int[] next(int type) throws InterruptedException {
            for (int[] e; (e = events.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (e[0] == type) {
                    return e;
                }
            }
            return null;
        }

        /** Payload of the next extra message of this type. */
        String text(int type) throws InterruptedException {
            for (String m; (m = texts.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (m.startsWith(type + ":")) {
                    return m.substring(m.indexOf(':') + 1);
                }
            }
            return null;
        }

        void close() throws Exception {
            server.close();
        }

        @Override
        public void run() {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                if (stateFirst) {
                    byte[] state = "{\"state\":0,\"deviceCount\":0}".getBytes(StandardCharsets.UTF_8);
                    out.writeByte(100);
                    out.writeInt(state.length);
                    out.write(state);
                }
                out.write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
                in.readFully(new byte[12]);
                out.write(new byte[]{1, (byte) (password == null ? 1 : 2)});
                in.readUnsignedByte();
                if (password != null) {
                    byte[] challenge = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
                    out.write(challenge);
                    byte[] answer = new byte[16];
                    in.readFully(answer);
                    byte[] key = new byte[8];
                    for (int i = 0; i < password.length(); i++) {
                        key[i] = (byte) (Integer.reverse(password.charAt(i)) >>> 24);
                    }
                    Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
                    des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
                    if (!java.util.Arrays.equals(des.doFinal(challenge), answer)) {
                        out.writeInt(1);
                        out.writeInt(14);
                        out.write("wrong password".getBytes(StandardCharsets.US_ASCII));
                        return;
                    }
                }
                out.writeInt(0);
                in.readUnsignedByte();
                out.write(new byte[]{0, 4, 0, 2, 32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 16, 8, 0, 0, 0, 0});
                out.writeInt(2);
                out.write("pc".getBytes(StandardCharsets.US_ASCII));
                while (true) {
                    int type = in.readUnsignedByte();
                    if (type == 0) {
                        byte[] f = new byte[19];
                        in.readFully(f);
                        bigEndian = f[5];
                    } else if (type == 2) {
                        in.readUnsignedByte();
                        in.skipBytes(4 * in.readUnsignedShort());
                        if (!stateFirst) {
                            return;
                        }
                    } else if (type == 3) {
                        boolean incremental = in.readUnsignedByte() != 0;
                        in.skipBytes(8);
                        if (!incremental) {
                            out.write(new byte[]{0, 0, 0, 1, 0, 0, 0, 0, 0, 4, 0, 2, 0, 0, 0, 0});
                            for (int p : PIXELS) {
                                out.writeInt(p & 0xFFFFFF);
                            }
                        }
                    } else if (type == 4) {
                        int down = in.readUnsignedByte();
                        in.skipBytes(2);
                        events.add(new int[]{4, down, in.readInt()});
                    } else if (type == 5) {
                        events.add(new int[]{5, in.readUnsignedByte(), in.readUnsignedShort(), in.readUnsignedShort()});
                    } else {
                        byte[] payload = new byte[in.readInt()];
                        in.readFully(payload);
                        texts.add(type + ":" + new String(payload, StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }
}
