/*
 * Runs one RFB (VNC) client session on an IntentService worker thread and reports progress and
 * failures to a static VncCallback, partly through numbered status codes. start() stores the
 * listener and connection settings in static fields. onHandleIntent() then calls connect(), which
 * builds the scale ladder, runs authenticate() and initDesktop(), and blocks in processMessages()
 * until the stream fails, closeConnection() clears running, or the listener goes away.
 * processMessages() dispatches each server message: framebuffer rectangles go to the listener's
 * decoder, and JSON messages describe screens, screen switches and desktop events. The keep-alive
 * timer, the event listener and the socket are released in onDestroy() and in connect()'s finally
 * block.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.vnc.bean.ConnectionBean;
import com.pelnemex.mirrorreceiver.vnc.bean.KeySymTable;
import com.pelnemex.mirrorreceiver.vnc.bean.ScreenInfo;
import com.pelnemex.mirrorreceiver.vnc.decode.FrameDecoder;
import com.pelnemex.mirrorreceiver.vnc.draw.DrawMode;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;
import com.pelnemex.mirrorreceiver.vnc.procotol.VncCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RfbProtoService extends IntentService {
     private final String logTag = "RfbProtoService";
    /**
     * Shared by every instance and by RfbCallback; set by start() and connect() and cleared in
     * onDestroy(), which makes the message loop stop on its next pass.
     */
    static VncCallback vncListener;
    /**
     * Checked only at the top of each message-loop pass, so clearing it takes effect after the
     * current blocking read returns.
     */
    boolean running = true;

    RfbClient rfbClient;
    /**
     * Set once an auth failure or busy server has been reported with 1001 or 1002, so connect()'s
     * finally block does not also report 999.
     */
    boolean authFailed;


    /**
     * Static so that start() can hand it to the worker thread; isServerReady() overwrites its
     * versionCode from the server's status message.
     */
    static ConnectionBean connectionConfig;
    /**
     * Pending draw mode: non-null means initDrawing() still has to apply it, and initDrawing()
     * sets it back to null.
     */
    private DrawMode drawMode = DrawMode.C24bit;

    /**
     * Screens from the last message 70, keyed by the server's screen index, with coordinates
     * shifted so that none is negative.
     */
    Map<Integer, ScreenInfo> screenInfoMap;
    /**
     * Screen indexes in the order the server listed them; currentScreenIndex is a position in this
     * list, not a server index.
     */
    List<Integer> screenIndexes;
    int currentScreenIndex = 0;
    EventDispatcher.Listener<Object> networkListener;

    private DrawMode previousDrawMode = null;
    private int drawParam = 0;
    private int[] colourMap = null;
    private Timer keepAliveTimer;
    /**
     * RTSP address from message 70; message 71 reports a screen change only once this is
     * non-empty.
     */
    String rtspUrl;
    ScreenInfo currentScreen;
    private boolean cursorEnabled = false;
    private boolean pointerPosEnabled = true;
    private int compressionLevel = 9;
    private int jpegQuality = 3;
    private boolean copyRectEnabled = true;
    /**
     * First entry sent by updateEncodings(); starts at 4, is switched to 7 after the first
     * framebuffer update, and -1 is replaced by 16.
     */
    private int preferredEncoding = 4;
    /**
     * Last encoding list sent, with lastEncodingCount valid entries; updateEncodings() resends
     * only when a new list differs from it.
     */
    private int[] lastEncodings = new int[20];
    private int lastEncodingCount = 0;

    //
    // Decoder supplied by the listener for the framebuffer rectangles.
    //
    FrameDecoder decoder;
    final int maxDimension = 720;
    /**
     * Target lengths for the shorter screen edge, largest first; connect() fills it with 1440,
     * 1080, 720 and 480.
     */
    List<Integer> scaleSizes = new ArrayList<>();
    /**
     * Position in scaleSizes; it only grows through advanceScaleIndex() and connect() does not
     * reset it, so a later screen list starts from the step already reached.
     */
    int scaleIndex = 0;
    int frameCounter = 0;


    /**
     * IntentService needs the worker thread name; the network listener is built here but
     * registered only when onHandleIntent() runs.
     */
    public RfbProtoService() {
        super("RfbProtoService");

        networkListener = new ServiceMessageHandler(this);
    }

    /**
     * Reads one message before the RFB handshake and returns false only for a message 100 whose
     * JSON has state 1 and a deviceCount above zero; any other type, missing key or state counts
     * as ready. Example: {"state":1,"deviceCount":2} gives false, while deviceCount 0 or state 0
     * gives true. A malformed JSON body throws.
     */
    public boolean isServerReady() throws Exception {
        if (null == rfbClient) {
            return false;
        }
        int message = rfbClient.readMessageType();
        if (message == 100) {
            String strData = rfbClient.readString();
            JSONObject jsonObject = new JSONObject(strData);
            if (jsonObject.has("state") && jsonObject.has("deviceCount")) {
                int state = jsonObject.getInt("state");
                int deviceCount = jsonObject.getInt("deviceCount");
                // Reset first so that a status without versioncode leaves 0, and processMessages()
                // then skips the server-info request and the keep-alives.
                connectionConfig.versionCode = 0;
                if (jsonObject.has("versioncode")) {
                    connectionConfig.versionCode = jsonObject.getInt("versioncode");
                }
                if (state == 1) {
                    if (deviceCount > 0) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void connectVnc(){
        AppLogger.info(logTag, "linkVNC! conn"
                + connectionConfig.getAddress() + "/" + connectionConfig.getPort() + "/" + connectionConfig.deviceType);
        connect(connectionConfig, vncListener, null);

    }


    /**
     * Moves one step down the scale ladder, clamped at the last index; with four sizes it stops at
     * 3 (480).
     */
    final void advanceScaleIndex() {
        scaleIndex++;
        if (scaleIndex > scaleSizes.size() - 1) {
            scaleIndex = scaleSizes.size() - 1;
        }
    }

    public void registerListener() {
        EventDispatcher.getInstance().addListener(networkListener);
    }

    /**
     * Applies the pending draw mode to the client and captures the parameter and colour map that
     * initDesktop() passes to decoder.init(); drawMode must be non-null on entry.
     */
    private void initDrawing() throws IOException {
        drawMode.init(rfbClient);

        drawParam = drawMode.getParam();
        colourMap = drawMode.getColourMap();

        previousDrawMode = drawMode;
        // Clearing the pending mode lets processMessages() treat a later non-null drawMode as a
        // new mode to apply.
        drawMode = null;
    }

    /**
     * A second call while the timer exists does nothing; the first keep-alive is sent at once,
     * then every 30 seconds on the Timer's own thread.
     */
    private void startKeepAlive() {

        if (null == keepAliveTimer) {
            keepAliveTimer = new Timer();
            keepAliveTimer.schedule(new KeepAliveTask(this), 0, 30*1000);
        }
    }


    private void stopKeepAlive() {
        if (null != keepAliveTimer) {
            // Nulling the field after cancel lets startKeepAlive() create a fresh timer later.
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
    }

    private void unregisterListener() {
        EventDispatcher.getInstance().removeListener(networkListener);
    }

    //
    // processMessages() - processes RFB messages
    //
    public void processMessages() throws Exception {

        try {

            // Update the screen encoding.
            updateEncodings(false);

            // Only a deviceType 0 server that reported versioncode 1 in isServerReady() gets the
            // server-info request and periodic keep-alives; every other server has its loading
            // state cleared at once.
            if ((connectionConfig.deviceType == 0) &&
                    (connectionConfig.versionCode == 1)) {
                rfbClient.requestServerInfo();

                //定时心跳
                startKeepAlive();
            } else {
                if (null != vncListener) {
                    vncListener.onLoadingChanged(false);
                }
            }

            if (null != vncListener) {
                vncListener.onResumed();
            }
            // Each pass blocks on one message; the loop ends when running is cleared, the client
            // or listener is gone, or a read or handler throws.
            while (running) {

                if (null == rfbClient) {
                    break;
                }
                if (null == vncListener) {
                    break;
                }
                vncListener.onStarted();

                //do network operation
                lastUpdateTime = System.currentTimeMillis();
                int msgType = rfbClient.readMessageType();
                vncListener.onClosed();

                switch (msgType) {
                    // Framebuffer update: each rectangle in the header's count is read and handled
                    // in order by handleRectangle().
                    case 0:
                        rfbClient.readUpdateHeader();
                        for (int i = 0; i < rfbClient.rectCount; i++) {
                            handleRectangle(i);
                        }

                        boolean completeUpdate = false;

                        // A pending draw mode is applied after the rectangles, and only then is
                        // the update treated as complete, so onLoadingChanged receives false.
                        if (drawMode != null) {
                            initDrawing();
                            completeUpdate = true;
                        }

                        // After the first update the preferred encoding moves to 7 and the list is
                        // resent once; later updates find it already at 7.
                        if (preferredEncoding != 7) {
                            preferredEncoding = 7;
                            updateEncodings(false);
                        }

                        vncListener.onLoadingChanged(!completeUpdate);
                        break;
                    case 1:
                        // Colour map messages are not supported; the throw ends the session
                        // through connect()'s catch and finally blocks.
                        throw new Exception("Can't handle SetColourMapEntries message");

                    case 3:
                        Log.d(logTag, "RfbProto.ServerCutText!");
                        String strText = rfbClient.readServerCutText();
                        if (null != strText) {
                            int len = strText.length();
                        }
                        break;

                    case 11:
                        Log.d(logTag, "RfbProto.TextChat!");
                        String strChat = rfbClient.readTextChat();
                        if (null != strChat) {
                            int len = strChat.length();
                        }
                        break;

                    // Screen list: JSON with primaryindex, url and a screens array whose entries
                    // give index, screentop, screenleft, screenwidth and screenheight.
                    case 70:
                        String strData = rfbClient.readString();
                        AppLogger.info(logTag, "RTSPScreenInfo " + "strData:" + strData);
                        JSONObject jsonObject = new JSONObject(strData);

                        int primaryIndex = jsonObject.getInt("primaryindex");
                        rtspUrl = jsonObject.getString("url");
                        JSONArray jsonArray = jsonObject.getJSONArray("screens");
                        screenInfoMap = new HashMap<>();
                        screenIndexes = new ArrayList<>();

                        // Offsets that shift the layout so negative coordinates become zero; they
                        // stay 0 when no screen is negative.
                        int minX = 0;
                        int minY = 0;

                        boolean hasNegative = false;
                        // Only the first screen with a negative top or left sets the offsets, and
                        // the scan stops there. Example: screens at left -1920 and 0 give minX
                        // -1920, so their x values become 0 and 1920.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            int screentop = object.getInt("screentop");
                            int screenleft = object.getInt("screenleft");
                            if (screenleft < 0) {
                                minX = screenleft;
                                hasNegative = true;
                            }
                            if (screentop < 0) {
                                minY = screentop;
                                hasNegative = true;
                            }
                            if (hasNegative) break;
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            int index = object.getInt("index");
                            int y = object.getInt("screentop") - minY;
                            int x = object.getInt("screenleft") - minX;
                            int w = object.getInt("screenwidth");
                            int h = object.getInt("screenheight");
                            ScreenInfo screenInfo = new ScreenInfo(x, y, w, h, index);
                            screenInfoMap.put(index, screenInfo);
                            screenIndexes.add(index);
                        }
                        // Converts the server's primary index into a list position; if the index
                        // is absent, currentScreenIndex keeps its previous value.
                        for (int i = 0; i < screenIndexes.size(); i++) {
                            if (screenIndexes.get(i) == primaryIndex) {
                                currentScreenIndex = i;
                                break;
                            }
                        }
                        // A stale position beyond the new list (for example 2 with only two
                        // screens) skips the rest, so no screen is selected.
                        if (currentScreenIndex >= screenIndexes.size()) {
                            AppLogger.info(logTag, "获取的屏幕信息有误，index 越界");
                            break;
                        }
                        if (null != vncListener) {
                            vncListener.onError(screenIndexes.size());
                        }
                        //modify img size
                        currentScreen = screenInfoMap.get(primaryIndex);
                        // Steps down the scale ladder until the image area fits within the
                        // configured width × height or the last size is reached. Example: a
                        // 1920x1080 screen with a 1280x720 target stays 1920x1080 at 1440 and
                        // 1080, then becomes 1280x720 at 720, which fits.
                        int[] imgWH = computeScaledSize(currentScreen);
                        while ((imgWH[0] * imgWH[1] > connectionConfig.width * connectionConfig.height)) {
                            advanceScaleIndex();
                            imgWH = computeScaledSize(currentScreen);
                            if (scaleIndex == scaleSizes.size() - 1) {
                                break;
                            }
                        }

                        rfbClient.selectScreen(primaryIndex, imgWH[0], imgWH[1]);

                        break;
                    // Screen switch result: the listener gets the RTSP URL and the screen's
                    // shifted rectangle only when status is ok, the URL is set and the index comes
                    // from the last screen list; every other case is only logged.
                    case 71:
                        AppLogger.info(logTag, "RequestScreenData 返回数据!");
                        String strChange = rfbClient.readString();
                        JSONObject jsonObjectChange = new JSONObject(strChange);
                        int screenIndex = jsonObjectChange.getInt("index");
                        ScreenInfo screenInfo = null;
                        if ((null != screenInfoMap) && (screenInfoMap.containsKey(screenIndex))) {
                            screenInfo = screenInfoMap.get(screenIndex);
                        }
                        if ("ok".equals(jsonObjectChange.getString("status"))) {
                            if (null != vncListener) {
                                if (!TextUtils.isEmpty(rtspUrl)) {
                                    if (null != screenInfo) {
                                        currentScreen = screenInfo;
                                        vncListener.onFrameRect(rtspUrl, screenInfo.getX(), screenInfo.getY(),
                                                screenInfo.getWidth(), screenInfo.getHeight());
                                    } else {
                                        AppLogger.info(logTag, "RequestScreenData screenInfo == null !");
                                    }
                                } else {
                                    AppLogger.info(logTag, "RequestScreenData rtsp URL 为空！");
                                }
                            }
                        } else {
                            AppLogger.info(logTag, "RequestScreenData 状态异常!");
                        }
                        break;
                    case 72:
                        // Read and drop the payload.
                        rfbClient.readString();
                        break;
                    // Desktop event: Action PPTOpen calls onRefresh, PPTClose calls onConnected,
                    // and anything else is ignored; bad JSON is logged and the session continues.
                    case 120:
                        String strJson = rfbClient.readString();
                        AppLogger.info(logTag, "NotifyPCUp " + "strData:" + strJson);
                        try {
                            JSONObject jsonObjUp = new JSONObject(strJson);
                            if (jsonObjUp.has("Action")) {
                                String value = jsonObjUp.getString("Action");
                                switch (value) {
                                    case "PPTOpen":
                                        if (null != vncListener) {
                                            vncListener.onRefresh();
                                        }
                                        break;
                                    case "PPTClose":
                                        if (null != vncListener) {
                                            vncListener.onConnected();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppLogger.info(logTag, "NotifyPCUp " + "Error no Json!");
                        }
                        break;
                    default:

                }
            }
        } catch (Exception e) {
            // Logs and rethrows, leaving cleanup to connect()'s catch and finally blocks.
            AppLogger.error(e, "link bitmap error!");
            throw e;
        }
    }


    /**
     * Nulling the static listener makes a message loop that is still running stop on its next
     * pass; the timer, the event listener and the socket are then released.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (null != vncListener) {
            vncListener = null;
        }

        stopKeepAlive();
        unregisterListener();
        AppLogger.debug(logTag, "onDestroy Closing VNC Connection");
        if (null != rfbClient) {
            rfbClient.close();
        }
    }


    /**
     * Runs on the IntentService worker thread and blocks there for the whole session; connect()
     * handles its own failures, and anything else that escapes is discarded.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        registerListener();
      try{
          connectVnc();

      }catch (Exception e){};
    }

    /**
     * Only clears the loop flag; the socket stays open until connect()'s finally block or
     * onDestroy() closes it.
     */
    public void closeConnection() {
        Log.d(logTag, "closeConnection");
        running = false;

    }


    /**
     * The static fields are set before startService() so that the worker thread finds them in
     * connectVnc(); a second start() replaces them for every instance.
     */
    public static void start(Context context, VncCallback listener, ConnectionBean configBean) {
        vncListener = listener;
        connectionConfig = configBean;

        Intent startServiceIntent = new Intent(context, RfbProtoService.class);

        context.startService(startServiceIntent);

    }

    public static void stop(Context context) {
        Intent stopServiceIntent = new Intent(context, RfbProtoService.class);
        context.stopService(stopServiceIntent);
    }

    /**
     * Recorded just before each blocking message read.
     */
    long lastUpdateTime = 0;

    //=================
    // connect
    //=================
    public void connect(ConnectionBean connection, VncCallback listener, Runnable r) {
        // Runs the whole session on the calling thread: it sets the pending draw mode, rebuilds
        // the scale ladder, authenticates, initialises the desktop and then loops in
        // processMessages(). authenticate() reads the static connectionConfig; only the colour
        // model, width and height come from the connection argument. Any Throwable clears running,
        // and the finally block closes any client and reports 999 unless 1001 or 1002 was already
        // sent.
        vncListener = listener;
        drawMode = DrawMode.valueOf(connection.getColorModel());

        scaleSizes = new ArrayList<>();
        scaleSizes.add(1440);
        scaleSizes.add(1080);
        scaleSizes.add(720);
        scaleSizes.add(480);
        try {
            AppLogger.info(logTag, "initializeVncCanvas");
            int width = connection.width;
            int height = connection.height;


            // Connect to the RFB server.

            authenticate(connectionConfig.getUserName(), connectionConfig.getPassword());
            initDesktop(width, height);

            // initDesktop() does nothing without a client, so this return still runs the finally
            // block.
            if (null == rfbClient) {

                return;
            }

            // deviceType 1 gets no initial update request; the listener's onPaused is called
            // instead.
            if (connectionConfig.deviceType != 1) {
                rfbClient.requestUpdates();
            } else {
                vncListener.onPaused();
            }
            AppLogger.info(logTag, "initializeVncCanvas");

            processMessages();
        } catch (Throwable e) {
            // Failures from authentication, setup or the message loop all land here.
            closeConnection();
        } finally {
            AppLogger.debug(logTag, "finally Closing VNC Connection");
            // 999 is skipped after an auth failure or busy server because 1001 or 1002 was already reported.
            if (!authFailed) {
                if (null != vncListener) {
                    vncListener.onScaleChanged(999);
                }
            }
            if (null != rfbClient) {
                rfbClient.close();
            }
        }
    }

    /**
     * Opens the socket, negotiates a repeater if one is set, checks server readiness, then runs
     * the RFB version and security handshake; the steps must run in this order because each one
     * reads the server's next bytes from the same stream.
     */
    public void authenticate(String user, String pw) throws Exception {
        Log.i(logTag, "Connecting to " + connectionConfig.getAddress() + ", port " + connectionConfig.getPort() + "...");
        try {
            rfbClient = new RfbClient(connectionConfig.getAddress(), connectionConfig.getPort());

        } catch (Exception e) {
            // Connection failures are mapped to status codes by the exception text: TIMEOUT gives
            // 1003, ECONNREFUSED gives 1000, and any other text reports nothing; the exception is
            // rethrown in every case.
            String message = e.getMessage();
            Log.d(logTag, "e.getMessage:" + e.getMessage());
            if (message.contains("TIMEOUT")) {
                if (null != vncListener) {
                    vncListener.onScaleChanged(1003);
                }
            } else if (message.contains("connect failed: ECONNREFUSED")) {
                if (null != vncListener) {
                    vncListener.onScaleChanged(1000);
                }
            }

            throw e;
        }
        // The repeater path reads a full 12-byte greeting, looping over short reads, then sends
        // the repeater ID zero-padded to 250 bytes.
        if (connectionConfig.getUseRepeater()) {
            if (connectionConfig.getRepeaterId() != null && connectionConfig.getRepeaterId().length() > 0) {
                Log.i(logTag, "Negotiating repeater/proxy connection");
                byte[] buffer = new byte[12];
                int got = 0;
                while (got < buffer.length) {
                    int n = rfbClient.inputStream.read(buffer, got, buffer.length - got);
                    if (n < 0) {
                        throw new IOException("Repeater greeting incomplete");
                    }
                    got += n;
                }
                byte[] repeaterBuf = new byte[250];
                System.arraycopy(connectionConfig.getRepeaterId().getBytes(), 0, repeaterBuf, 0, connectionConfig.getRepeaterId().length());
                rfbClient.outputStream.write(repeaterBuf);

            }
        }
        // Check the server state before the handshake.
        if ((connectionConfig.deviceType != 1) && !isServerReady()) {
            // A busy server reports 1002 and sets authFailed so that connect() does not add 999.
            if (null != vncListener) {
                vncListener.onScaleChanged(1002);
            }
            authFailed = true;
            throw new Exception("Server busy");
        }
        // Version exchange: the server's version is read first, then the version the client chose
        // is sent.
        rfbClient.readProtocolVersion();
        Log.i(logTag, "RFB server supports protocol version " + rfbClient.serverMajor + "." + rfbClient.serverMinor);
        rfbClient.negotiateVersion();
        Log.i(logTag, "Using RFB protocol version " + rfbClient.clientMajor + "." + rfbClient.clientMinor);

        // Flag whether a user name is set.
        boolean user_pass_flag = false;
        // A non-empty user name makes negotiateSecurity() receive 1 rather than 0.
        if (connectionConfig.getUserName().length() > 0) {
            user_pass_flag = true;
        }
        Log.d("debug", "bitPref=" + (user_pass_flag ? 1 : 0));

        int authScheme = rfbClient.negotiateSecurity(user_pass_flag ? 1 : 0);
        // Scheme 16 sends an auth request and credentials, then reads the final scheme from the
        // server; scheme -6 sends a logon request and continues as 0x11.
        if (authScheme == 16) {
            rfbClient.sendAuthRequest();
            rfbClient.sendUserCredentials();
            authScheme = rfbClient.readAuthType();
        } else  if( authScheme == -6){
            rfbClient.sendLogonRequest();
            authScheme = 0x11;
        }
        // The callback is set before the scheme-specific exchange below runs.
        rfbClient.setCallback(new RfbCallback(this));
        switch (authScheme) {
            case 1:
                Log.i(logTag, "No authentication needed");
                rfbClient.completeNoAuth();
                break;
            case 2:
                Log.i(logTag, "VNC authentication needed");
                rfbClient.authenticateVnc(pw);
                break;
            case 0x11:
                rfbClient.authenticateUser(user, pw);
                break;
            default:
                // Any other scheme, including an unlisted value read back after scheme 16, aborts
                // the connection.
                throw new Exception("Unknown authentication scheme " + authScheme);

        }
    }

    public void initDesktop(int Width, int Height) throws IOException {
        // Do not continue without a connection.
        if (rfbClient == null) {
            return;
        }

        // Read the server initialization parameters.
        rfbClient.sendClientInit();
        rfbClient.readServerInit();


        Log.i(logTag, "Phone size is " + Width + " x " + Height);
        Log.i(logTag, "Desktop name is " + rfbClient.desktopName);
        Log.i(logTag, "Desktop size is " + rfbClient.desktopWidth + " x " + rfbClient.desktopHeight);

        int canvasWidth = rfbClient.desktopWidth;
        int canvasHeight = rfbClient.desktopHeight;

        // The pointer position restarts at the origin for each desktop; PointerPos rectangles
        // update it later.
        pointerX = 0;
        pointerY = 0;


        // Initialize the draw mode and the decoder.
        initDrawing();
        // initDrawing() has already run, so the decoder gets the colour map and parameter of the
        // applied draw mode; without a listener no decoder is set and pixel rectangles are not
        // decoded.
        if (vncListener != null) {
            vncListener.onResize(canvasWidth, canvasHeight);
            decoder = vncListener.getRenderer();
            if (null != decoder) {
                decoder.init(rfbClient, colourMap, drawParam);
            }
        }

    }

    /**
     * Scales the screen so that its shorter edge equals the current ladder size, keeps the aspect
     * ratio with integer division and rounds the longer edge up to an even number; if the result's
     * area exceeds the real area, the real size is returned. Example: 1920x1080 at 1440 gives
     * 2560x1440, which is larger, so 1920x1080; at 720 it gives 1280x720.
     */
    int[] computeScaledSize(ScreenInfo screenInfo) {
        int[] wh = new int[2];
        int realWidth = screenInfo.getWidth();
        int realHeight = screenInfo.getHeight();
        int currentMaxLine;
        // An index past the end falls back to the last size.
        if (scaleIndex < scaleSizes.size()) {
            currentMaxLine = scaleSizes.get(scaleIndex);
        } else {
            int last = scaleSizes.size() - 1;
            currentMaxLine = scaleSizes.get(last);
        }
        // Square and portrait screens take the else branch and fix the width to the ladder size.
        if (realWidth > realHeight) {
            wh[0] = currentMaxLine * realWidth / realHeight;
            wh[1] = currentMaxLine;
            // Odd lengths go up by one, for example 1281 becomes 1282.
            if (wh[0] % 2 != 0) {
                wh[0] += 1;
            }
        } else {
            wh[1] = currentMaxLine * realHeight / realWidth;
            wh[0] = currentMaxLine;
            if (wh[1] % 2 != 0) {
                wh[1] += 1;
            }
        }
        // Compares areas only, so the result never has more pixels in total than the screen.
        if (wh[0] * wh[1] > realWidth * realHeight) {
            wh[0] = realWidth;
            wh[1] = realHeight;
        }
        return wh;
    }

    /**
     * Reads one rectangle header. Pseudo-encodings (LastRect, NewFBSize, cursor shape, PointerPos)
     * are handled here and return before beginRectangle(); pixel encodings go to the decoder
     * between beginRectangle() and endRectangle().
     */
    private void handleRectangle(int rectCount) throws Exception {
        rfbClient.readRectHeader();

        int rx = rfbClient.rectX, ry = rfbClient.rectY;
        int rw = rfbClient.rectW, rh = rfbClient.rectH;

        if (rfbClient.rectEncoding == -224) {
            //last rect

            Log.v(logTag, "rfb.EncodingLastRect");

            return;
        }
        if (rfbClient.rectEncoding == -223) {
            // The client's framebuffer takes the size carried by this rectangle.
            rfbClient.resizeFramebuffer(rw, rh);

            Log.v(logTag, "rfb.EncodingNewFBSize");

            return;
        }
        // Cursor shape rectangles are only logged here.
        if (rfbClient.rectEncoding == -240 || rfbClient.rectEncoding == -239) {
            //pointer show update

            Log.v(logTag, "rfb.EncodingCursor");
            return;
        }
        // PointerPos carries the new pointer position in the rectangle's x and y.
        if (rfbClient.rectEncoding == -232) {
            pointerX = rx;
            pointerY = ry;

            Log.v(logTag, "rfb.EncodingPointerPos");
            return;
        }

        rfbClient.beginRectangle();

        if (decoder == null) {
            return;
        }

        switch (rfbClient.rectEncoding) {
            case 0:
                decoder.decodeRaw(rx, ry, rw, rh);
                break;
            case 1:
                decoder.decodeCopyRect(rx, ry, rw, rh);
                Log.v(logTag, "CopyRect is Buggy!");
                break;
            case 2:
                decoder.decodeRre(rx, ry, rw, rh);
                break;
            case 4:
                decoder.decodeCoRre(rx, ry, rw, rh);
                break;
            case 5:
                decoder.decodeHextile(rx, ry, rw, rh);
                break;
            case 6:
                decoder.decodeZlib(rx, ry, rw, rh);
                break;
            // Tight gets start and end flags from the rectangle's position in the update: the
            // first gives (true, false), the last gives (false, true) and the others (false,
            // false). With a single rectangle, index 0 matches the first check, so it gets (true,
            // false).
            case 7:
                if (0 == rectCount) {
                    decoder.decodeTight(rx, ry, rw, rh, true, false);
                } else if ((rfbClient.rectCount - 1) == rectCount) {
                    decoder.decodeTight(rx, ry, rw, rh, false, true);
                } else {
                    decoder.decodeTight(rx, ry, rw, rh, false, false);
                }
                break;
            case 16:
                decoder.decodeZrle(rx, ry, rw, rh);
                break;
            default:
                AppLogger.warn(logTag, "Unknown RFB rectangle encoding " + rfbClient.rectEncoding + " (0x" + Integer.toHexString(rfbClient.rectEncoding) + ")");
        }

        rfbClient.endRectangle();

    }

    /**
     * Types text as press and release pairs. deviceType 0 uses Unicode keysyms (0x01000000 plus
     * the char, so 'A' becomes 0x01000041); other types send the char value. Control characters
     * are dropped except newline, which becomes the Enter keysym.
     */
    void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (null != rfbClient) {
            int len = text.length();
            for (int i = 0; i < len; i++) {
                char ch = text.charAt(i);
                int ke;
                if (connectionConfig.deviceType == 0) {
                    ke = 0x01000000 + (int) ch;
                } else {
                    ke = (int) ch;
                }
                if (Character.isISOControl(ch)) {
                    if (ch != '\n') {
                        continue;
                    }
                    ke = KeySymTable.keySyms.get(KeyEvent.KEYCODE_ENTER).keySym;
                }
                rfbClient.sendKeyEvent(ke, 0, true);
                rfbClient.sendKeyEvent(ke, 0, false);
            }
        }
    }

    /**
     * Builds the SetEncodings list: the preferred encoding first, then CopyRect, the remaining
     * pixel encodings in a fixed order, the compression and JPEG levels, optional cursor entries
     * and LastRect. With update set to true it returns early unless preferredEncoding is -1.
     * Example with the defaults: 4, 1, 7, 16, 5, 6, 2, -247, -29, -224, ten entries.
     */
    public void updateEncodings(boolean update) throws IOException {

        // Nothing is built or recorded before the client is connected.
        if ((rfbClient == null) || !rfbClient.connected) {
            return;
        }
        if (preferredEncoding == -1) {
            preferredEncoding = 16;
        } else if (update) {

            return;
        }
        // At most 14 entries are written, so 20 leaves room.
        int[] preferredEncodings = new int[20];
        int encodingCount = 0;
        preferredEncodings[encodingCount++] = preferredEncoding;

        if (copyRectEnabled)
            preferredEncodings[encodingCount++] = 1;

        if (preferredEncoding != 7)
            preferredEncodings[encodingCount++] = 7;
        if (preferredEncoding != 16)
            preferredEncodings[encodingCount++] = 16;
        if (preferredEncoding != 5)
            preferredEncodings[encodingCount++] = 5;
        if (preferredEncoding != 6)
            preferredEncodings[encodingCount++] = 6;
        if (preferredEncoding != 4)
            preferredEncodings[encodingCount++] = 4;
        if (preferredEncoding != 2)
            preferredEncodings[encodingCount++] = 2;

        // Levels 0 to 9 map to -256 through -247; a level out of range adds no entry.
        if (compressionLevel >= 0 && compressionLevel <= 9)
            preferredEncodings[encodingCount++] = -256 + compressionLevel;

        // Quality 0 to 9 maps to -32 through -23.
        if (jpegQuality >= 0 && jpegQuality <= 9)
            preferredEncodings[encodingCount++] = -32 + jpegQuality;

        if (cursorEnabled) {
            preferredEncodings[encodingCount++] = -240;
            preferredEncodings[encodingCount++] = -239;

            // PointerPos is requested only when cursor shapes are requested and pointerPosEnabled
            // is false.
            if (!pointerPosEnabled)
                preferredEncodings[encodingCount++] = -232;
        }

        preferredEncodings[encodingCount++] = -224;

        // The list counts as changed if its length or any entry differs, so a shorter list that
        // matches as a prefix is still resent.
        boolean encodingsChanged = (encodingCount != lastEncodingCount);
        for (int i = 0; i < encodingCount; i++)
            encodingsChanged |= (preferredEncodings[i] != lastEncodings[i]);

        if (encodingsChanged) {
            try {
                rfbClient.sendEncodings(preferredEncodings, encodingCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is recorded even if sending threw, so the same list is not sent again.
            System.arraycopy(preferredEncodings, 0, lastEncodings, 0, encodingCount);
            lastEncodingCount = encodingCount;
        }
    }

    /**
     * Last pointer position from a PointerPos rectangle, reset to 0,0 by initDesktop().
     */
    int pointerX, pointerY;
}
