/*
 * Hosts a full-screen receiver for a remote screen. onCreate builds the layout and then
 * readIntentExtras, which needs that layout. readIntentExtras starts the audio socket. It then
 * shows either the H.264 surface, fed by a socket server, or the VNC canvas, fed by an RFB
 * connection, and starts the connection directly or through a web-client thread. Helper task
 * objects get this activity and reach its package-private fields (connection, surface size, socket
 * servers). Keys, touch, trackball and generic motion go to the current InputHandler. The resize
 * methods fit the visible view to the source aspect ratio, and exit or destroy hands socket
 * shutdown to a background thread.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.AppManager;
import com.pelnemex.mirrorreceiver.manager.ReceiverSettingManager;
import com.pelnemex.mirrorreceiver.vnc.bean.ConnectionBean;
import com.pelnemex.mirrorreceiver.vnc.control.MouseController;
import com.pelnemex.mirrorreceiver.vnc.gesture.InputHandler;
import com.pelnemex.mirrorreceiver.vnc.handler.PointMouseInputHandler;
import com.pelnemex.mirrorreceiver.vnc.handler.TouchPadInputHandler;
import com.pelnemex.mirrorreceiver.vnc.mgr.SettingsStore;
import com.pelnemex.mirrorreceiver.vnc.procotol.VncCallback;
import com.pelnemex.mirrorreceiver.vnc.scaling.ScalingMode;
import com.pelnemex.mirrorreceiver.vnc.service.RfbProtoService;
import com.pelnemex.mirrorreceiver.vnc.socket.AudioSocketServer;
import com.pelnemex.mirrorreceiver.vnc.socket.H264SocketServer;
import com.pelnemex.mirrorreceiver.vnc.view.ItemCallback;
import com.pelnemex.mirrorreceiver.vnc.view.VncCanvas2;
import com.pelnemex.mirrorreceiver.vnc.view.VncDrawActivity;
import com.pelnemex.mirrorreceiver.vnc.webclient.VncSocketClient;

import org.json.JSONException;
import org.json.JSONObject;

public class VncCanvasActivity extends AppCompatActivity implements View.OnGenericMotionListener {

    private final int MODE_ONE = 1;
    private final int MODE_TWO = 2;
    private final int MODE_THREE = 3;
    private final int MODE_FOUR = 4;
    /**
     * Only one mode value is listed, so loops over this array run once.
     */
    private static final int[] inputModes = {
            1, //MODE_ONE
    };

    /**
     * Set from the "center" intent extra; when true, both resize methods replace the layout rules
     * so the view is centred in its parent.
     */
    private boolean centered;

    /**
     * Tracks whether the trackball is held between ACTION_DOWN and ACTION_UP, so handleTrackball
     * can pass the button state with the moved event.
     */
    private boolean trackballPressed;


    public boolean centeredLayout;

    /**
     * Static, so it is shared by every instance; onDestroy clears it after notifying, so one
     * session-end call per registration reaches the listener from there.
     */
    private static ConnectionCallback connectionCallback;

    ConnectionBean connection;
    private String ipAddress;

    private final int DEFAULT_H264_PORT = 28199;
    private final int DEFAULT_VNC_PORT = 6900;


    /**
     * Size of the incoming picture, read by both resize methods; while either is zero or negative,
     * they return without touching the layout.
     */
    int surfaceWidth;
    int surfaceHeight;
    int h264Port;
    private InputHandler[] gestureHandlers;

    public InputHandler gestureHandler;
    public MouseController mouseController;

    int counter = 0;
    /**
     * The fully qualified name is required because inside this class the simple name
     * ConnectionCallback resolves to the nested interface declared at the bottom.
     */
    VncCallback protocolListener = new com.pelnemex.mirrorreceiver.vnc.activity.ConnectionCallback(this);
    long timestamp = 0L;
    ItemCallback<View> surfaceCallback = new MenuClickListener(this);

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Until readIntentExtras has created a handler, returns false so the platform keeps
        // handling the event.
        if (gestureHandler != null) {
            return gestureHandler.onGenericMotion(event);
        }
        return false;
    }


    VncSocketClient webClient;
    H264SocketServer h264Socket;
    AudioSocketServer audioSocket;

    int pendingState;

    /**
     * Closes the audio server before releasing its decoder, then drops the reference. The named
     * pool is shut down even when no server exists, so tasks queued by startAudioSocket under the
     * same name are stopped either way.
     */
    final void stopAudioSocket() {
        if (audioSocket != null) {
            audioSocket.closeServer();
            audioSocket.releaseDecoder();
            audioSocket = null;
        }
        ThreadPoolManager.getPool("AudioSocketServer").shutdown();
    }

    /**
     * Stops the H.264 server and shuts down the pool named "H264SocketServer", the same name
     * startH264Socket submits to.
     */
    final void stopH264Socket() {
        if (h264Socket != null) {
            h264Socket.stopServer();
            h264Socket = null;
        }
        ThreadPoolManager.getPool("H264SocketServer").shutdown();
    }


    private void startH264Socket() {
        ThreadPoolManager.getPool("H264SocketServer").execute(new CreateScreenSocketTask(this));
    }

    /**
     * Uses a plain new thread rather than a named pool, so none of the shown stop methods shuts it
     * down.
     */
    private void startVncThread() {
        new Thread(
                new ConnectWebClientTask(this)
        ).start();
    }

    private void setupSurfaceListener() {
        // Only the VNC path calls this; the H.264 path leaves the canvas hidden and without a
        // listener.
        canvasLayout.canvas.setSurfaceTextureListener(new SurfaceCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView;
        // supportRequestWindowFeature must run before content is set, or the platform throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SettingsStore.getInstance().setEnabled(true);

        super.onCreate(savedInstanceState);

        // The layout object must exist before readIntentExtras, which reads its glSurfaceView and
        // canvas.
        canvasLayout = new VncDrawActivity();

        canvasLayout.inflateView(LayoutInflater.from(this), null, savedInstanceState);

        setContentView(canvasLayout.getView());

        canvasLayout.onViewCreated();

        // The screen icon is dimmed and made unclickable.
        canvasLayout.getScreenIcon().setImageAlpha(64);
        canvasLayout.getScreenIcon().setClickable(false);


        readIntentExtras();
    }

    public VncDrawActivity canvasLayout;

    public ConnectionBean getConnection() {
        return connection;
    }

    public VncCanvas2 getVncCanvas() {
        if (canvasLayout != null && canvasLayout.canvas != null) {
            return canvasLayout.canvas;
        }

        return null;
    }

    public VncDrawActivity getCanvasLayout() {
        return canvasLayout;
    }


    /**
     * Same fitting as resizeVncSurface, applied to glSurfaceView for the H.264 path.
     */
    final void resizeH264Surface() {

        com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "resetSurface height:" + surfaceHeight + "width:" + surfaceWidth);

        float widScale, heightScale;
        int screenH = connection.screenHeight;
        int screenW = connection.screenWidth;
        android.util.Log.d("VncCanvasActivity", "resetSurface mScreenHeight:" + screenH + "mScreenWidth:" + screenW);
        int tvW = surfaceWidth;
        int tvH = surfaceHeight;

        if (tvW <= 0 || tvH <= 0) {
            return;
        }

        // f1 is the display aspect (height/width) stored in connection; f2 is the same ratio for
        // the incoming surface.
        float f1 = (float) screenH * 1.0f / (float) screenW;
        float f2 = (float) tvH * 1.0f / (float) tvW;
        // Aspects equal within 1e-5 mean the picture already fits, so the view simply fills its
        // parent.
        if (Math.abs(f1 - f2) < 1e-5) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.glSurfaceView.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (centered) {
                //去掉之前的rule
                layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                //添加新rule
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            canvasLayout.glSurfaceView.setLayoutParams(layoutParams);

        } else {
            // Example with display 1920x1080 (f1 0.5625) and surface 1280x1024 (f2 0.8): widScale
            // is 0.703125. The view becomes 1350x1080, full height with aspect 0.8.
            if (f1 < f2) {
                //宽度比较窄
                widScale = f1 / f2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.glSurfaceView.getLayoutParams();
                layoutParams.height = screenH;
                layoutParams.width = (int) ((float) screenW * widScale);
                int layoutW = layoutParams.width;
                int layoutH = layoutParams.height;
                // On the two listed board values, the computed width is kept but height is set to
                // MATCH_PARENT.
                if ("mopin".equals(Build.BOARD) || "STD".equals(Build.BOARD)) {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = layoutW;
                    com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "是魔屏，特殊处理");
                }
                if (centered) {
                    //去掉之前的rule
                    layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                    layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                    //添加新rule
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "mScreenHeight:" + screenH + "mScreenWidth:" + screenW + "layoutW:" + layoutW + "layoutH:" + layoutH);
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "widScale ;" + widScale + "f1:" + f1 + "f2:" + f2 + "RLP:" + layoutParams.width + "*" + layoutParams.height);
                canvasLayout.glSurfaceView.setLayoutParams(layoutParams);
            } else {
                //高度比较窄
                heightScale = f2 / f1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.glSurfaceView.getLayoutParams();
                layoutParams.width = screenW;
                layoutParams.height = (int) ((float) screenH * heightScale);
                int layoutW = layoutParams.width;
                int layoutH = layoutParams.height;
                // On the two listed board values, the computed height is kept but width becomes
                // MATCH_PARENT.
                if ("mopin".equals(Build.BOARD) || "STD".equals(Build.BOARD)) {
                    layoutParams.height = layoutH;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "是魔屏，特殊处理");
                }
                if (centered) {
                    //去掉之前的rule
                    layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                    layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                    //添加新rule
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "mScreenHeight:" + screenH + "mScreenWidth:" + screenW + "layoutW:" + layoutW + "layoutH:" + layoutH);
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "heightScale ;" + heightScale + "f1:" + f1 + "f2:" + f2 + "RLP:" + layoutParams.width + "*" + layoutParams.height);
                canvasLayout.glSurfaceView.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Fits canvas to the surface's aspect ratio inside the display size held in connection. An
     * equal aspect fills the parent. Otherwise the view keeps full display height with a scaled
     * width, or full display width with a scaled height. The surface-size guard runs before any
     * division by the surface width.
     */
    final void resizeVncSurface() {

        com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "resetSurface height:" + surfaceHeight + "width:" + surfaceWidth);

        float widScale, heightScale;
        int screenH = connection.screenHeight;
        int screenW = connection.screenWidth;
        Log.d("VncCanvasActivity", "resetSurface mScreenHeight:" + screenH + "mScreenWidth:" + screenW);
        int tvW = surfaceWidth;
        int tvH = surfaceHeight;

        // Zero or negative surface sizes mean the size is not known yet; returning here also
        // avoids a division by zero in f2.
        if (tvW <= 0 || tvH <= 0) {
            return;
        }


        // Example: display 1080x1920 portrait (f1 about 1.778) and surface 1920x1080 (f2 0.5625)
        // takes the else branch below: heightScale is about 0.3164, giving a 1080x607 view.
        float f1 = (float) screenH * 1.0f / (float) screenW;
        float f2 = (float) tvH * 1.0f / (float) tvW;
        if (Math.abs(f1 - f2) < 1e-5) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.canvas.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (centered) {
                //去掉之前的rule
                layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                //添加新rule
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            canvasLayout.canvas.setLayoutParams(layoutParams);

        } else {
            // The surface is relatively taller than the display, so height is pinned to the
            // display height and width shrinks by f1/f2.
            if (f1 < f2) {
                //宽度比较窄
                widScale = f1 / f2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.canvas.getLayoutParams();
                layoutParams.height = screenH;
                layoutParams.width = (int) ((float) screenW * widScale);
                int layoutW = layoutParams.width;
                int layoutH = layoutParams.height;
                if ("mopin".equals(Build.BOARD) || "STD".equals(Build.BOARD)) {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = layoutW;
                    com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "是魔屏，特殊处理");
                }
                if (centered) {
                    //去掉之前的rule
                    layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                    layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                    //添加新rule
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "mScreenHeight:" + screenH + "mScreenWidth:" + screenW + "layoutW:" + layoutW + "layoutH:" + layoutH);
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "widScale ;" + widScale + "f1:" + f1 + "f2:" + f2 + "RLP:" + layoutParams.width + "*" + layoutParams.height);
                canvasLayout.canvas.setLayoutParams(layoutParams);
            } else {
                //高度比较窄
                heightScale = f2 / f1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout.canvas.getLayoutParams();
                layoutParams.width = screenW;
                layoutParams.height = (int) ((float) screenH * heightScale);
                int layoutW = layoutParams.width;
                int layoutH = layoutParams.height;
                if ("mopin".equals(Build.BOARD) || "STD".equals(Build.BOARD)) {
                    layoutParams.height = layoutH;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "是魔屏，特殊处理");
                }
                if (centered) {
                    //去掉之前的rule
                    layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
                    layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                    //添加新rule
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "mScreenHeight:" + screenH + "mScreenWidth:" + screenW + "layoutW:" + layoutW + "layoutH:" + layoutH);
                com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "heightScale ;" + heightScale + "f1:" + f1 + "f2:" + f2 + "RLP:" + layoutParams.width + "*" + layoutParams.height);
                canvasLayout.canvas.setLayoutParams(layoutParams);
            }

        }
    }


    @Override
    protected void onDestroy() {
        Log.e("VNC", "onDestroy");
        // Notifies the session listener with the address from the intent, then clears the static
        // reference.
        if (connectionCallback != null) {
            connectionCallback.onSessionEnd(ipAddress);
        }
        connectionCallback = null;

        SettingsStore.getInstance().setEnabled(false);
        // Socket shutdown runs on its own thread, which avoids blocking the main thread while the
        // activity is destroyed.
        new Thread(new CloseServerRunnable(this)).start();

        super.onDestroy();
    }

    /**
     * Does the same notification and shutdown as onDestroy but leaves the static callback set. It
     * then finishes only if the activity is not already destroyed.
     */
    public void exitActivity() {
        com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "exit()");
        if (connectionCallback != null) {
            connectionCallback.onSessionEnd(ipAddress);
        }

        SettingsStore.getInstance().setEnabled(false);
        new Thread(new CloseServerRunnable(this)).start();


        if (!isDestroyed()) {
            Log.d("VncCanvasActivity", "finish!!!");
            finish();
        }
    }

    final void scheduleDelayedTask() {
        // Posts ShowPasswordDialogTask through uiHandler after 10 ms rather than running it
        // inline.
        uiHandler.postDelayed(new ShowPasswordDialogTask(this), 10);
    }

    Handler uiHandler = new UiHandler(this);


    /**
     * Raises the scaled magnitude to the power 2.5 and truncates before the sign is applied. Delta
     * 0.5 gives 3.005^2.5, about 15.6, so 15; delta -1 gives about 88.5, so -88; delta 0.1 gives
     * about 0.28, so 0, so small rolls are dropped.
     */
    private static int scaleTrackballDelta(double delta) {
        return (int) Math.pow(Math.abs(delta) * 6.01, 2.5) * (delta < 0 ? -1 : 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Menu goes to the default handling; every other key, handled or not, returns true so it
        // goes no further.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, evt);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按返回键时，优先当二级菜单关闭用。
            // 如果二级菜单打开着，直接关闭并返回。否则退出VNC客户端
            if (getCanvasLayout().sendWordsLayout.getVisibility() == View.VISIBLE) {
                // With the send-words panel open, the first Back only hides it; a second Back
                // finishes the activity.
                getCanvasLayout().sendWordsLayout.setVisibility(View.GONE);
                return true;
            }
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys adjust the music stream one step at a time.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    // 调节音量
                    AudioManager.ADJUST_RAISE, 1);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, 1);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent evt) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, evt);
        }
        // Every key release except Menu goes to the current input handler.
        return gestureHandler.onKeyUp(keyCode, evt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {

        if (gestureHandler != null) {
            return gestureHandler.onTouchEvent(evt);
        }

        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent evt) {
        AppLogger.log("VncCanvasActivity", "onTrackballEvent");

        // The pressed flag is updated before delegating, so handleTrackball sees the state of the
        // current event.
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                trackballPressed = true;
                break;
            case MotionEvent.ACTION_UP:
                trackballPressed = false;
                break;
        }
        return gestureHandler.onTrackballEvent(evt);
    }

    /**
     * Builds a handler for the configured mouse model and applies the connection's scaling mode to
     * this activity before swapping in the new handler. The stored input mode is then set to
     * "TOUCHPAD_MODE" with follow-mouse on, whichever handler was chosen.
     */
    public void applyInputMode() {

        com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "setModes connection:" + connection);

        com.pelnemex.common.logger.AppLogger.log("VncCanvasActivity", "getInputMode:" + connection.getInputMode());

        InputHandler input = createInputHandler(ReceiverSettingManager.getInstance().getMouseModel());
        ScalingMode selected = ScalingMode.fromId(connection.getScaleModeId());
        selected.applyTo(this);

        gestureHandler = input;
        connection.setInputMode("TOUCHPAD_MODE");
        connection.setFollowMouse(true);
    }

    /**
     * 返回InputHandler实例，用于输入点击事件
     */
    public InputHandler createInputHandler(int inputMode) {
        if (gestureHandlers == null) {
            gestureHandlers = new InputHandler[inputModes.length];
        }

        if (inputMode == 0) {
            return new TouchPadInputHandler(this);
        } else {
            return new PointMouseInputHandler(this);
        }

    }

    public int indexOfInputMode(InputHandler input) {
        for (int i = 0; i < inputModes.length; i++) {
            if (input == createInputHandler(inputModes[i])) {
                return inputModes[i];
            }
        }
        return 1;
    }


    public boolean handleTrackball(MotionEvent evt) {
        AppLogger.log("VncCanvasActivity", "trackballMouse");
        // The trackball's relative motion is scaled, then offsetLocation moves the event to the
        // absolute point mouseX+dx, mouseY+dy, because it adds the given offsets to the current
        // coordinates.
        int dx = scaleTrackballDelta(evt.getX());
        int dy = scaleTrackballDelta(evt.getY());
        evt.offsetLocation(canvasLayout.canvas.mouseX + dx - evt.getX(),
                canvasLayout.canvas.mouseY + dy - evt.getY());
        // If the canvas does not consume the moved event, it falls through to the activity's
        // default touch handling.
        if (canvasLayout.canvas.handleMotionEvent(evt, trackballPressed)) {
            return true;
        }
        return super.onTouchEvent(evt);
    }


    protected void readIntentExtras() {

        Intent intent = getIntent();
        // Missing extras fall back to the default H.264 and VNC ports declared above.
        int port = intent.getIntExtra("h264Port", DEFAULT_H264_PORT);
        h264Port = port;
        centered = intent.getBooleanExtra("center", false);

        connection = new ConnectionBean();

        ipAddress = intent.getStringExtra("ip_key");

        // The audio socket starts on both display paths.
        startAudioSocket();

        // While AppManager reports running, the H.264 surface is shown and its socket server
        // started. Otherwise the VNC canvas is shown and its surface listener registered.
        if (AppManager.getInstance().isRunning()) {
            canvasLayout.glSurfaceView.setVisibility(View.VISIBLE);
            canvasLayout.canvas.setVisibility(View.GONE);
            startH264Socket();
        } else {
            canvasLayout.glSurfaceView.setVisibility(View.GONE);
            canvasLayout.canvas.setVisibility(View.VISIBLE);

            setupSurfaceListener();
        }

        if (ReceiverSettingManager.getInstance().isControlPcFirstTips()) {
            canvasLayout.setVncMenuVisible(true);
        } else {
            canvasLayout.setVncMenuVisible(false);
        }

        connection.setAddress(intent.getStringExtra("ip_key"));
        connection.setPort(intent.getIntExtra("vncPort", DEFAULT_VNC_PORT));

        // Real metrics include system-decor areas, so the stored size is the full display that the
        // resize methods fit into.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        connection.screenWidth = dm.widthPixels;
        connection.screenHeight = dm.heightPixels;
        connection.deviceType = intent.getIntExtra("device_type_key", 0);

        // Device type 1 takes the password from the intent and connects through the web-client
        // thread. Any other type uses a fixed password and connects over RFB immediately.
        if (connection.deviceType == 1) {
            connection.setPassword(getIntent().getStringExtra("password_key"));
            startVncThread();
        } else {
            connection.setPassword("1234");
            linkVnc();
        }

        // The mouse controller and input handler are created only after the connection has been
        // started; touch and generic-motion callbacks check gestureHandler for null until then.
        mouseController = new MouseController(this, canvasLayout.canvas.uiHandler);
        gestureHandler = createInputHandler(ReceiverSettingManager.getInstance().getMouseModel());

        canvasLayout.setPresenter(surfaceCallback);
    }

    /**
     * 启动音频 Socket 服务
     */
    private void startAudioSocket() {
        ThreadPoolManager.getPool("AudioSocketServer").execute(new CreateControlSocketTask(this));
    }

    /**
     * 连接VNC
     */
    final void linkVnc() {

        AppLogger.log("VncCanvasActivity", "linkVNC! conn" + connection.getAddress() + "/" + connection.getPort()
                + "/" + connection.deviceType);

        // Starts the RFB service with this activity's protocol listener. It then routes the
        // canvas's generic motion events (hover, mouse) into onGenericMotion.
        RfbProtoService.start(this, protocolListener, connection);
        canvasLayout.canvas.setOnGenericMotionListener(this);
    }

    private void linkWindowsRtsp(String ipAddress) {
        android.util.Log.d("VncCanvasActivity", "linkWindowsRTSP url");

        if (canvasLayout != null && canvasLayout.canvas == null) {
        }


    }

    public void sendDrawPicData(final String data, final int draw_action, final int x, final int y, final int action) {
        // Drawing events are sent from the "DrawPicR" pool, off the calling thread.
        ThreadPoolManager.getPool("DrawPicR").execute(new DrawEventSender(this, x, y, action, data, draw_action));

    }


    /**
     * 发送远程连接的状态
     * <p>
     * 连接状态：已发起连接、连接成功、连接已断开
     * 错误类型：密码错误、连接数达到最大
     *
     * @param connectedPhoneName 安卓用户名称
     * @param state              连接状态
     * @param errorType          连接出错的类型，如错误的密码，超过最大连接数
     */

    public void sendMacVncState(String connectedPhoneName, int state, int errorType) throws JSONException {

        // Without a web client there is nowhere to send, so the call is a no-op.
        if (webClient == null) {
            return;
        }

        // Device type is fixed at 3. The message is wrapped as {"MacVNCConnectStateNotify": {name,
        // type, state, error}} before sending.
        JSONObject jvncState = new JSONObject();
        jvncState.put("MacVNCConnectedPhoneName", connectedPhoneName);
        jvncState.put("MacVNCConnectDeviceType", 3);
        jvncState.put("MacVNCConnectState", state);
        jvncState.put("MacVNCErrorType", errorType);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("MacVNCConnectStateNotify", jvncState);

        webClient.sendMessage(jsonObject.toString());


    }

    public void startDrawSurfaceTask() {
        // This and the three methods below each queue a different sender on the same "DrawPicR"
        // pool used by sendDrawPicData.
        ThreadPoolManager.getPool("DrawPicR").execute(new Action84Sender(this));
    }

    public void startDrawFrameTask() {
        ThreadPoolManager.getPool("DrawPicR").execute(new Action83Sender(this));
    }

    public void startDrawCursorTask() {
        ThreadPoolManager.getPool("DrawPicR").execute(new Action82Sender(this));
    }

    public void startDrawPicTask() {
        ThreadPoolManager.getPool("DrawPicR").execute(new Action80Sender(this));
    }

    /**
     * Receives the intent's address when the session ends, from onDestroy or exitActivity.
     */
    public interface ConnectionCallback {
        void onSessionEnd(String ipAddress);
    }

}
