package com.pelnemex.mirrorreceiver.vnc.procotol;

import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RFB 3.3 to 3.8 client (RFC 6143) plus the PC's extra messages. Framing chosen for the extras,
 * the plainest that fits the callers: a message is [type u8][length u32][payload], JSON payloads
 * in UTF-8 (70 screens, 71 screen choice, 72 keep-alive, 81 annotation point, 100 server state,
 * 120 notices). The 5-byte SendCode* commands ('P' 'R' 'S' 'T' + four zero bytes) are such
 * messages with an empty payload: 80 brush on, 82 undo, 83 redo, 84 restore, the same codes as the
 * Mac helper's JSON actions. Input goes out on one sender thread, so the UI thread never blocks.
 */
public class RfbClient {
    private static final String TAG = "RfbClient";
    private static final int[][] MODIFIERS = {{KeyEvent.META_SHIFT_ON, 0xffe1}, {KeyEvent.META_CTRL_ON, 0xffe3},
            {KeyEvent.META_META_ON, 0xffe7}, {KeyEvent.META_ALT_ON, 0xffe9}};

    public interface ConnectionCallback {
        void onAuthFailed();

        void onServerRejected();
    }

    public DataInputStream inputStream;
    public OutputStream outputStream;
    public boolean connected;
    public int serverMajor, serverMinor, clientMajor, clientMinor;
    public String desktopName;
    public int desktopWidth, desktopHeight;
    public int rectCount, rectX, rectY, rectW, rectH, rectEncoding;
    public byte[] eventBuffer = new byte[80];
    public int eventBufferLength;
    private final Socket socket = new Socket();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private ConnectionCallback callback;
    private int rectIndex, modifierState, tightAuth;
    private long rectStart;

    /** Failures carry the texts RfbProtoService sorts by: "TIMEOUT" and "connect failed: ECONNREFUSED". */
    public RfbClient(String host, int port) throws IOException {
        try {
            socket.connect(new InetSocketAddress(host, port), 10000);
        } catch (SocketTimeoutException e) {
            throw new IOException("TIMEOUT", e);
        } catch (ConnectException e) {
            throw new IOException("connect failed: ECONNREFUSED (" + e.getMessage() + ")", e);
        }
        socket.setTcpNoDelay(true);
        inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 16384));
        outputStream = socket.getOutputStream();
        connected = true;
    }

    public void setCallback(ConnectionCallback callback) {
        this.callback = callback;
    }

    // ---- handshake ----

    public void readProtocolVersion() throws IOException {
        byte[] b = new byte[12];
        inputStream.readFully(b);
        String v = new String(b, StandardCharsets.US_ASCII);
        if (!v.startsWith("RFB ") || v.charAt(7) != '.' || v.charAt(11) != '\n') {
            throw new IOException("Not an RFB server: " + v.trim());
        }
        serverMajor = Integer.parseInt(v.substring(4, 7));
        serverMinor = Integer.parseInt(v.substring(8, 11));
    }

    public void negotiateVersion() throws IOException {
        clientMajor = 3;
        clientMinor = serverMajor > 3 || serverMinor >= 8 ? 8 : serverMinor == 7 ? 7 : 3;
        byte[] v = String.format("RFB %03d.%03d\n", clientMajor, clientMinor).getBytes(StandardCharsets.US_ASCII);
        write(v, 0, v.length);
    }

    /**
     * Returns the security type: chosen by the server in 3.3, by us from the server's list later.
     * With a user name (bitPref 1) the logon types come first, otherwise None, then VNC.
     */
    public int negotiateSecurity(int bitPref) throws IOException {
        if (clientMinor < 7) {
            int type = inputStream.readInt();
            if (type == 0) {
                throw new IOException(readReason());
            }
            return type;
        }
        byte[] types = new byte[inputStream.readUnsignedByte()];
        if (types.length == 0) {
            throw new IOException(readReason());
        }
        inputStream.readFully(types);
        for (int want : bitPref == 1 ? new int[]{-6, 16, 2, 1} : new int[]{1, 2, 16}) {
            for (byte t : types) {
                if (t == want) {
                    write(new byte[]{t}, 0, 1);
                    return want;
                }
            }
        }
        throw new IOException("No supported security type");
    }

    /** Tight security (16): reads the tunnel capabilities and asks for no tunnel. */
    public void sendAuthRequest() throws IOException {
        int n = inputStream.readInt();
        inputStream.skipBytes(n * 16);
        if (n > 0) {
            writeInt(0);
        }
    }

    /** Tight security: reads the authentication capabilities and answers with the one we take. */
    public void sendUserCredentials() throws IOException {
        int n = inputStream.readInt();
        tightAuth = 0;
        for (int i = 0; i < n; i++) {
            int code = inputStream.readInt();
            inputStream.skipBytes(12);
            if ((code == 1 || code == 2) && (tightAuth == 0 || code < tightAuth)) {
                tightAuth = code;
            }
        }
        if (n == 0) {
            tightAuth = 1;
        } else if (tightAuth == 0) {
            throw new IOException("No supported Tight authentication");
        } else {
            writeInt(tightAuth);
        }
    }

    public int readAuthType() {
        return tightAuth;
    }

    /** Type -6: asks for the user/password logon (0x11) that authenticateUser then performs. */
    public void sendLogonRequest() throws IOException {
        write(new byte[]{0x11}, 0, 1);
    }

    public void completeNoAuth() throws IOException {
        if (clientMinor >= 8) {
            readSecurityResult();
        }
    }

    /** VNC authentication: the 16-byte challenge DES-encrypted with the password as key. */
    public void authenticateVnc(String password) throws Exception {
        byte[] challenge = new byte[16];
        inputStream.readFully(challenge);
        byte[] key = new byte[8];
        byte[] pw = password == null ? new byte[0] : password.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 8 && i < pw.length; i++) {
            key[i] = (byte) (Integer.reverse(pw[i] & 0xff) >>> 24);
        }
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        byte[] response = des.doFinal(challenge);
        write(response, 0, response.length);
        readSecurityResult();
    }

    /** User/password logon (0x11); plainest framing: user and password as u32 length + UTF-8. */
    public void authenticateUser(String user, String password) throws IOException {
        byte[] u = user.getBytes(StandardCharsets.UTF_8), p = password.getBytes(StandardCharsets.UTF_8);
        writeInt(u.length);
        write(u, 0, u.length);
        writeInt(p.length);
        write(p, 0, p.length);
        readSecurityResult();
    }

    /** 0 is success; 2 (too many clients/attempts) counts as rejected, anything else as a wrong password. */
    private void readSecurityResult() throws IOException {
        int result = inputStream.readInt();
        if (result == 0) {
            return;
        }
        String reason = clientMinor >= 8 ? readReason() : "";
        if (callback != null) {
            if (result == 2) {
                callback.onServerRejected();
            } else {
                callback.onAuthFailed();
            }
        }
        throw new IOException("Authentication failed: " + reason);
    }

    private String readReason() throws IOException {
        byte[] b = new byte[inputStream.readInt()];
        inputStream.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Shared session: other viewers stay connected. */
    public void sendClientInit() throws IOException {
        write(new byte[]{1}, 0, 1);
    }

    public void readServerInit() throws IOException {
        desktopWidth = inputStream.readUnsignedShort();
        desktopHeight = inputStream.readUnsignedShort();
        inputStream.skipBytes(16);
        byte[] name = new byte[inputStream.readInt()];
        inputStream.readFully(name);
        desktopName = new String(name, StandardCharsets.UTF_8);
    }

    // ---- server messages ----

    public int readMessageType() throws IOException {
        return inputStream.readUnsignedByte();
    }

    /** Payload of an extra message: u32 length + UTF-8 text. */
    public String readString() throws IOException {
        byte[] b = new byte[inputStream.readInt()];
        inputStream.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Also asks for the next incremental update at once, so the picture keeps following the PC. */
    public void readUpdateHeader() throws IOException {
        inputStream.readUnsignedByte();
        rectCount = inputStream.readUnsignedShort();
        rectIndex = 0;
        requestFramebufferUpdate(0, 0, desktopWidth, desktopHeight, true);
    }

    /** A LastRect rectangle (-224) ends the update: rectCount becomes the rectangles read. */
    public void readRectHeader() throws IOException {
        rectX = inputStream.readUnsignedShort();
        rectY = inputStream.readUnsignedShort();
        rectW = inputStream.readUnsignedShort();
        rectH = inputStream.readUnsignedShort();
        rectEncoding = inputStream.readInt();
        rectIndex++;
        if (rectEncoding == -224) {
            rectCount = rectIndex;
        }
    }

    public void beginRectangle() {
        rectStart = System.nanoTime();
    }

    public void endRectangle() {
        Log.v(TAG, "encoding " + rectEncoding + " " + rectW + "x" + rectH + " in " + (System.nanoTime() - rectStart) / 1000 + " us");
    }

    public void resizeFramebuffer(int width, int height) {
        desktopWidth = width;
        desktopHeight = height;
    }

    public String readServerCutText() throws IOException {
        inputStream.skipBytes(3);
        byte[] b = new byte[inputStream.readInt()];
        inputStream.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    /** Text chat (11): 3 padding bytes, s32 length; negative lengths are open/close notices without text. */
    public String readTextChat() throws IOException {
        inputStream.skipBytes(3);
        int len = inputStream.readInt();
        if (len < 0) {
            return null;
        }
        byte[] b = new byte[len];
        inputStream.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public void readFully(byte[] b, int off, int len) throws IOException {
        inputStream.readFully(b, off, len);
    }

    // ---- client messages ----

    public void sendEncodings(int[] encodings, int count) throws IOException {
        byte[] m = new byte[4 + 4 * count];
        m[0] = 2;
        m[2] = (byte) (count >> 8);
        m[3] = (byte) count;
        for (int i = 0; i < count; i++) {
            putInt(m, 4 + 4 * i, encodings[i]);
        }
        write(m, 0, m.length);
    }

    public void requestUpdates() throws IOException {
        requestFramebufferUpdate(0, 0, desktopWidth, desktopHeight, false);
    }

    public void requestFramebufferUpdate(int x, int y, int w, int h, boolean incremental) throws IOException {
        byte[] m = {3, (byte) (incremental ? 1 : 0), (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y,
                (byte) (w >> 8), (byte) w, (byte) (h >> 8), (byte) h};
        write(m, 0, m.length);
    }

    public void sendPointerEvent(int x, int y, int modifiers, int buttonMask) {
        post(new SendPointerEventTask(this, modifiers, buttonMask, x, y));
    }

    public void sendKeyEvent(int keySym, int metaState, boolean down) {
        post(new SendKeyEventTask(this, down, metaState, keySym));
    }

    /** Adds key events to eventBuffer for each modifier whose state differs from the last sent. */
    public void writeModifierKeys(int metaState) {
        for (int[] m : MODIFIERS) {
            if ((metaState & m[0]) != (modifierState & m[0])) {
                writeKeyEvent(m[1], (metaState & m[0]) != 0);
            }
        }
        modifierState = metaState;
    }

    public void writeKeyEvent(int keySym, boolean down) {
        eventBuffer[eventBufferLength++] = 4;
        eventBuffer[eventBufferLength++] = (byte) (down ? 1 : 0);
        eventBuffer[eventBufferLength++] = 0;
        eventBuffer[eventBufferLength++] = 0;
        putInt(eventBuffer, eventBufferLength, keySym);
        eventBufferLength += 4;
    }

    public void write(byte[] b, int off, int len) throws IOException {
        synchronized (socket) {
            outputStream.write(b, off, len);
            outputStream.flush();
        }
    }

    public void writeMessage(int type, byte[] payload) throws IOException {
        byte[] m = new byte[5 + payload.length];
        m[0] = (byte) type;
        putInt(m, 1, payload.length);
        System.arraycopy(payload, 0, m, 5, payload.length);
        write(m, 0, m.length);
    }

    public void writeCommand(byte[] command) throws IOException {
        write(command, 0, command.length);
    }

    public void sendText(String json) {
        post(new SendJsonMessageTask(this, json));
    }

    public void sendPointerMessage(int action, String color, int x, int y, int size) {
        post(new SendJsonMouseEventTask(this, x, y, action, color, size));
    }

    /** Event 4368, brush on (80). */
    public void sendVolumeDown() {
        post(new SendCodePRunnable(this));
    }

    /** Event 4369, restore (84). */
    public void sendVolumeUp() {
        post(new SendCodeTRunnable(this));
    }

    /** Event 4370, undo (82). */
    public void sendLeft() {
        post(new SendCodeRRunnable(this));
    }

    /** Event 4371, redo (83). */
    public void sendRight() {
        post(new SendCodeSRunnable(this));
    }

    /** Asks for the screens of the PC; the answer is message 70. */
    public void requestServerInfo() throws IOException {
        writeMessage(70, new byte[0]);
    }

    public void selectScreen(int index, int width, int height) {
        requestScreen(index, width, height);
    }

    /** Message 71 {"index","width","height"}; the PC answers 71 {"index","status"}. */
    public void requestScreen(int index, int width, int height) {
        String json = "{\"index\":" + index + ",\"width\":" + width + ",\"height\":" + height + "}";
        post(() -> send(71, json));
    }

    public void sendKeepAlive() {
        post(() -> send(72, ""));
    }

    public void close() {
        connected = false;
        sender.shutdown();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void send(int type, String payload) {
        try {
            writeMessage(type, payload.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "send " + type + ": " + e);
        }
    }

    private void post(Runnable task) {
        try {
            sender.execute(task);
        } catch (RejectedExecutionException closed) {
            Log.w(TAG, "closed, input dropped");
        }
    }

    private void writeInt(int v) throws IOException {
        byte[] b = new byte[4];
        putInt(b, 0, v);
        write(b, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }
}
