package com.pelnemex.mirrorcast.screencast.jetty;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.event.ActionBean2;
import com.pelnemex.mirrorcast.event.DiscoverEvent;
import com.pelnemex.mirrorcast.event.ModeEvent;
import com.pelnemex.mirrorcast.event.StateEvent;
import com.pelnemex.mirrorcast.facade.NotificationHelper;
import com.pelnemex.mirrorcast.manager.ControllerManager;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.multicast.NsdServer;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;
import com.pelnemex.mirrorcast.screencast.usb.UsbReceiver;
import com.pelnemex.mirrorcast.util.NetworkUtil;
import com.pelnemex.mirrorcast.util.WindowTypeUtil;

import java.util.Timer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service that hosts the Jetty server, keeps a 1x1 overlay window, announces itself by multicast
 * and injects remote touch input. The server reference is static, so instances and the static
 * start and stop calls share it.
 */
public class MirrorWebService extends Service {
    static String TAG = "MirrorWebService";

    /**
     * Http服务实例，非空表示已启动
     */
    private static Server server;

    /**
     * Http服务端口号
     */
    public static int port;

    /**
     * 进程ID，用作前台通知ID
     */
    public static final int pid = android.os.Process.myPid();

    private WindowManager windowManager;

    private View floatingView;

    private Timer timer;

    private View brightnessView;

    NsdServer multicaster;

    /**
     * Set after startServer, so later start commands are ignored until onDestroy clears it, even
     * when startup failed.
     */
    private boolean starting;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化窗口
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        floatingView = new View(getApplicationContext());
       // On O and later a service started with startForegroundService must call startForeground
       // promptly, so this is done here as well as in onStart and onStartCommand.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           startForegroundNotification();
       }
        AppLogger.log(TAG, "startForeground over time"+System.currentTimeMillis());
        // 添加悬浮按钮
        if (null != floatingView && null != windowManager) {
            try {
                // -1 leaves the window brightness at its default. A failed add is only logged and
                // the service still starts.
                windowManager.addView(floatingView, initWindowLayoutParams(-1));
                AppLogger.log(TAG, "添加悬浮按钮成功!");
            } catch (Exception e) {
                AppLogger.error(e, TAG + ":添加悬浮按钮失败!");
            }
        }

        // 注册服务
        EventBus.getDefault().register(this);
        UsbReceiver.register(getApplicationContext());
        // The multicaster is fetched once per instance; onDestroy stops multicast but keeps the
        // reference.
        if (multicaster == null) {
            multicaster = NsdServer.getInstance();
            multicaster.init(getApplicationContext());
        }
        // Used by accessOperate to inject touches when the controller service path is not usable.
        instrumentation = new Instrumentation();
        AppLogger.log(TAG, "registerOperateListener");
        ControllerManager.getInstance().registerOperateListener(operateListener);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The default onStartCommand calls onStart, so even a repeated start command re-posts the
        // foreground notification here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A running or starting server makes this a no-op, so the port is only picked once per
        // service life.
        if (server != null || starting) {
            AppLogger.log(TAG, "服务器已经开启1");
            return super.onStartCommand(intent, flags, startId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        AppLogger.log(TAG, "startForeground over time"+System.currentTimeMillis());
        try {
            // Any failure to read or write this setting, such as a missing permission, is only
            // printed and the server still starts.
            if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.Global.WIFI_SLEEP_POLICY) != android.provider.Settings.Global.WIFI_SLEEP_POLICY_NEVER) {
                android.provider.Settings.System.putInt(this.getContentResolver(),
                        android.provider.Settings.Global.WIFI_SLEEP_POLICY,
                        android.provider.Settings.Global.WIFI_SLEEP_POLICY_NEVER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startServer();
        // Set after startServer returns, which is before the server thread has bound its port.
        starting = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        starting = false;
        if (null != multicaster) {
            multicaster.stopMulticast();
        }
        UsbReceiver.unregister(getApplicationContext());
        AppLogger.log(TAG, "onDestroy");
        // Posted from the main thread while still registered, so onScreenBrightness (MAIN mode)
        // runs synchronously and removes any brightness overlay before unregister.
        EventBus.getDefault().post(new StateEvent(false));
        EventBus.getDefault().unregister(this);
        //停止监听
        stopServer();
        cancelNotification();

        ControllerManager.getInstance().unregisterOperateListener(operateListener);

        super.onDestroy();
    }

    /**
     * Removes the foreground state, the notification with id pid and the 1x1 overlay. A failed
     * removeView is only logged.
     */
    public void cancelNotification() {
        stopForeground(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(pid);
        if (null != floatingView && null != windowManager) {
            try {
                windowManager.removeView(floatingView);
                AppLogger.log(TAG, "移除悬浮按钮成功!");
            } catch (Exception e) {
                AppLogger.error(e, TAG + ":移除悬浮按钮失败!");
            }
        }
    }

    /**
     * 启动定时任务
     */
    private void startTimer() {
        // At most one timer: first beat after 1 s, then every 30 s. A cancelled Timer cannot be
        // reused, so stopTimer drops it.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new HeartbeatTask(this), 1000, 30000);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True as soon as the Server object exists, before start() finishes, until a stopper or a
     * startup failure clears it.
     */
    public static boolean isStarted() {
        return server != null;
    }

    /**
     * 初始化悬浮按钮参数
     *
     * @return 1x1 悬浮窗口参数
     */
    private WindowManager.LayoutParams initWindowLayoutParams(float screenBrightness) {
        final WindowManager.LayoutParams paramsF = new WindowManager.LayoutParams();
        paramsF.type = WindowTypeUtil.getWindowType();
        paramsF.format = PixelFormat.RGB_565;
        paramsF.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        paramsF.gravity = Gravity.LEFT | Gravity.TOP;

        // Negative keeps the default brightness; 0 is passed for the dimming overlay.
        if (screenBrightness >= .0f) {
            paramsF.screenBrightness = screenBrightness;
        }
        paramsF.height = 1;
        paramsF.width = 1;
        return paramsF;
    }

    private void initData() {
    }

    private Notification initNotification() {
        return NotificationHelper.getInstance().buildNotificationInfo().notification;
    }

    /**
     * A null notification skips startForeground, and a SecurityException is only printed.
     */
    private void startForegroundNotification() {
        try {
            Notification notification = initNotification();
            if (notification != null) {
                startForeground(pid, notification);
                AppLogger.log(TAG, "startForeground id"+pid);
            }
        } catch (SecurityException e) {
            // 没有权限时抛出异常
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onDiscoverEvent(DiscoverEvent event) {
        // Announcing runs on its own thread so the poster is not blocked.
        if (event.isEnabled()) {
            // 开启组播
            new Thread(new MulticastAnnouncer(this)).start();
        } else {
            if (null != multicaster) {
                multicaster.stopMulticast();
            }
        }
    }

    @Subscribe
    public void onScreenEvent(final ModeEvent event) {
        // An active mode stops heartbeats; an inactive one restarts them.
        if (event.active) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    /**
     * Held in a field so the same instance is registered and unregistered.
     */
    private ControllerManager.OperateCallback operateListener = new OperateListener(this);

    final void accessOperate(ActionBean2 actionBean, Path path, long startTime, long moveTime) {
        // Nothing is injected while the control setting is off.
        if (!MirrorSettingManager.getInstance().getOpenControlService()) {
            return;
        }
        // Instrumentation is the fallback when the controller is not operating or the SDK is below
        // N.
        if (!ControllerManager.operating || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppLogger.log(TAG, "WxControllerService not open Use instrumentation");
            try {
                int listSize = actionBean.getPoints().size();

                long now = SystemClock.uptimeMillis();
                long eventTimeMove = now;
                // Each MOVE adds its point's delay to the previous time; delays 0, 16, 16 give
                // times now, now+16 and now+32.
                for (int i = 0; i < listSize; i++) {
                    ActionBean2.Point point = actionBean.getPoints().get(i);
                    if (i == 0) {
                        instrumentation.sendPointerSync(MotionEvent.obtain(now, eventTimeMove, MotionEvent.ACTION_DOWN, point.getX(), point.getY(), 0));
                    } else {
                        eventTimeMove += point.getDelayTime();
                        instrumentation.sendPointerSync(MotionEvent.obtain(now, eventTimeMove, MotionEvent.ACTION_MOVE, point.getX(), point.getY(), 0));
                    }
                }
                AppLogger.log(TAG, "instrumentation ACTION_UP: point size" + listSize);
                // An empty list sends nothing. A single point sends DOWN, then UP at the same time
                // and place.
                if (listSize > 0)
                    instrumentation.sendPointerSync(MotionEvent.obtain(now, eventTimeMove, MotionEvent.ACTION_UP, actionBean.getPoints().get(listSize - 1).getX(), actionBean.getPoints().get(listSize - 1).getY(), 0));
            } catch (Exception e) {
                AppLogger.log(TAG, "Exception" + e.toString());
            }

        }

    }

    final Object lock = new Object();


    private Instrumentation instrumentation;

    /**
     * 启动服务
     */
    private synchronized void startServer() {
        AppLogger.log(TAG, "启动中。。。");
        initData();

        // Runs on a new thread because the starter blocks in server.join().
        new Thread(new ServerStarter()).start();
    }

    /**
     * 停止服务
     */
    private synchronized void stopServer() {
        // Nothing is started when no server exists.
        if (null != server) {
            // 异步执行
            new Thread(new ServerStopper()).start();
        }
    }

    /**
     * 打开服务
     */
    public static void startWebService(Context context, int port) {
        // The port is stored before the service starts so ServerStarter uses it; 0 means the
        // default.
        if (null != server) {
            return;
        }

        MirrorWebService.port = port;
        AppLogger.log(TAG, "start MirrorWebService time"+System.currentTimeMillis());
        try {
            Intent intent = new Intent();
            intent.setClass(context, MirrorWebService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 启动服务
                context.startForegroundService(intent);
            } else {
                // 启动服务
                context.startService(intent);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束服务
     */
    public static void stopWebService(Context context) {
        //断开所有客户端连接
        MirrorRequestManager.getInstance("closeClients").execute(new ClientsCloser());


        // Clients are closed even when no server exists.
        if (null == server) {
            return;
        }
        AppLogger.log(TAG, "stop MirrorWebService");
        try {
            Intent intent = new Intent();
            intent.setClass(MirrorCastApplication.getContext(), MirrorWebService.class);
            MirrorCastApplication.getContext().stopService(intent);
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 异步启动服务
     */
    class ServerStarter implements Runnable {

        @Override
        public void run() {
            // The class lock is held through join(), so a second starter waits until this server
            // stops.
            synchronized (MirrorWebService.class) {
                try {
                    if (null == server) {
                        AppLogger.log(TAG, "正在启动服务器！");

                        // With 25332 and 25333 busy, the loop settles on 25334.
                        if (port == 0) {
                            // 默认端口
                            port = 25332;
                        }
                        while (NetworkUtil.isPortUsed(port)) {
                            AppLogger.log(TAG, port + " 端口被占用，正在尝试其他端口！");
                            port++;
                        }
                        AppLogger.log(TAG, "找到未使用端口：" + port);
                        // Assigned before start(), so isStarted reports true while startup is
                        // still running.
                        server = new Server(port);


                        ServletContextHandler context = new ServletContextHandler(
                                ServletContextHandler.SESSIONS);
                        context.setContextPath("/");
                        server.setHandler(context);

                        ServletRegistrar.registerServlets(context);

                        server.start();
                        AppLogger.log(TAG, "服务器启动成功！IP:" + NetworkUtil.getIpAddress(getApplicationContext())
                                + "，port:" + port);
                        WebStatusManager.getInstance().setStarted(true);
                        WebStatusManager.getInstance().notifyStatus("SERVER_STARTED", true);

                        // 阻塞当前线程直到服务器停止
                        server.join();
                    } else {
                        AppLogger.log(TAG, "服务器已经开启2");
                    }
                } catch (Exception e) {
                    // A failed start clears the server and stops the service, whose onDestroy
                    // resets starting.
                    server = null;
                    WebStatusManager.getInstance().notifyStatus("SERVER_ERROR", e);
                    // 服务器开启过程中停止服务
                    stopSelf();
                    e.printStackTrace();
                    AppLogger.error(e, "服务器启动失败！！！");
                }
            }
        }
    }

    /**
     * 异步停止服务
     */
    class ServerStopper implements Runnable {
        @Override
        public void run() {
            try {
                // Does not take the class lock that the starter holds while the server runs.
                if (null == server) {
                    return;
                }
                server.stop();
                server = null;
                WebStatusManager.getInstance().setStarted(false);
                WebStatusManager.getInstance().notifyStatus("SERVER_STOP", false);
                AppLogger.log(TAG, "服务器关闭！");
            } catch (Exception e) {
                server = null;
                AppLogger.error(e, "服务器关闭失败！！！");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenBrightness(StateEvent event) {
        Log.d(TAG, "onScreenBrightness event:" + event.getState());
        // On P and later no brightness overlay is added or removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        if (null != windowManager) {
            // With no overlay, a true state adds one at brightness 0 and a false state only clears
            // the reference.
            if (null == brightnessView) {
                brightnessView = new View(getApplicationContext());
                if (event.getState()) {
                    // 添加亮度悬浮按钮
                    boolean isError = false;
                    try {
                        windowManager.addView(brightnessView, initWindowLayoutParams(0));
                        AppLogger.log(TAG, "添加亮度悬浮按钮成功! dark:" + event.getState());
                    } catch (Exception e) {
                        AppLogger.error(e, TAG + ":添加亮度悬浮失败!");
                        isError = true;
                    }
                    if (isError) {
                        try {
                            // The view is dropped after a failed add so the next true event can
                            // try again.
                            windowManager.removeView(brightnessView);
                        } catch (Exception e) {
                            AppLogger.error(e, TAG + "isError & 移除亮度按钮失败!");
                        }
                        brightnessView = null;
                    }
                } else {
                    brightnessView = null;
                }
            } else {
                // An existing overlay is removed on any event, true or false.
                try {
                    windowManager.removeView(brightnessView);
                    brightnessView = null;
                    AppLogger.log(TAG, "移除亮度按钮成功! dark:" + event.getState());
                } catch (Exception e) {
                    AppLogger.error(e, TAG + ":移除亮度按钮失败!");
                }
            }
        }
    }


}
