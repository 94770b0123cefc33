package com.belvetro.main.tventerprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The host's start command (see README): runs the app like `am start` on a 1920x1080 television, sends the
 * remote-control keys of -Dlaunch.keys, keeps the main looper running for -Dlaunch.seconds, and after each
 * step prints the view tree of every window and writes a PNG to target/launch/. Not a test of its own.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launcher {

    private final List<Activity> started = new ArrayList<>();
    private final List<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int step;

    @Test
    public void launch() throws Exception {
        // The television's UI mode, as UiModeManager reports it on the device, before the application starts.
        java.lang.reflect.Field mode = org.robolectric.shadows.ShadowUIModeManager.class.getDeclaredField("sharedCurrentModeType");
        mode.setAccessible(true);
        mode.setInt(null, android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        // The application is created lazily, so that the locale of -Dlaunch.qualifiers is in place when it starts.
        String qualifiers = System.getProperty("launch.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            // A device set to that language has it as the default locale before the application starts
            // (setQualifiers creates the application before it sets the locale).
            android.content.res.Configuration asked = new android.content.res.Configuration();
            org.robolectric.android.Bootstrap.applyQualifiers(qualifiers, android.os.Build.VERSION.SDK_INT, asked, new android.util.DisplayMetrics());
            java.util.Locale.setDefault(asked.getLocales().get(0));
            RuntimeEnvironment.setQualifiers("+" + qualifiers);
        }
        // A TV has no touch screen: its windows are not in touch mode, so D-pad focus works as on the device.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Robolectric's media player has no decoder: every source plays as a 10-minute medium here.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // As on the device, compatibility changes follow the target SDK (29): Android 14's rule that a projection
        // callback be registered before capture (MEDIA_PROJECTION_REQUIRES_CALLBACK) is off for this app.
        android.app.AppCompatCallbacks.install(new long[]{269849258L}, new long[0]);
        if (!"none".equals(System.getProperty("launch.network"))) {
            // This TV's Wi-Fi is connected, with the loopback address, so that runs stay on this machine
            // (-Dlaunch.network=none unplugs it).
            android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
            shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
            shadowOf(cm).setActiveNetworkInfo(wifi);
            android.net.wifi.WifiManager wm = app.getSystemService(android.net.wifi.WifiManager.class);
            wm.setWifiEnabled(true);
            android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
            shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
            android.net.wifi.WifiConfiguration network = new android.net.wifi.WifiConfiguration();
            network.SSID = "\"Host-WiFi\"";
            shadowOf(info).setNetworkId(wm.addNetwork(network));
            shadowOf(wm).setConnectionInfo(info);
        }
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
        } else {
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        // Extras like am start's --es/--ez/--esa: -Dlaunch.extras="key=text;key=true;key=[a,b]".
        for (String extra : System.getProperty("launch.extras", "").split(";")) {
            String[] kv = extra.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            String v = kv[1];
            if (v.startsWith("[") && v.endsWith("]")) {
                intent.putExtra(kv[0], v.substring(1, v.length() - 1).split(","));
            } else if ("true".equals(v) || "false".equals(v)) {
                intent.putExtra(kv[0], Boolean.parseBoolean(v));
            } else {
                intent.putExtra(kv[0], v);
            }
        }
        start(intent);
        settle(2000);
        report("start");
        for (String key : System.getProperty("launch.keys", "").split(",")) {
            if (key.trim().isEmpty()) {
                continue;
            }
            int code = KeyEvent.keyCodeFromString(key.trim().startsWith("KEYCODE_") ? key.trim() : "KEYCODE_" + key.trim());
            sendKey(code);
            settle(1500);
            report(key.trim());
        }
        // Like `am broadcast -a ACTION` (BOOT_COMPLETED is short for android.intent.action.BOOT_COMPLETED): the
        // receivers that the manifest declares for it get it after the keys.
        String action = System.getProperty("launch.broadcast", "");
        if (!action.isEmpty()) {
            Intent broadcast = new Intent(action.contains(".") ? action : "android.intent.action." + action);
            for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
                System.out.println("[launch] broadcast " + broadcast.getAction() + " -> " + r.activityInfo.name);
                ((android.content.BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, new Intent(broadcast).setClassName(app, r.activityInfo.name));
            }
            settle(1500);
            report("broadcast");
        }
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("launch.seconds", "0"));
        while (System.currentTimeMillis() < end) {
            settle(100);
        }
        if (end > 0 && Long.parseLong(System.getProperty("launch.seconds", "0")) > 0) {
            report("end");
        }
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[launch] start " + intent.getComponent().flattenToShortString() + " (" + RuntimeEnvironment.getQualifiers() + ")");
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        started.add(controller.get());
    }

    /** As the system does: finished activities are destroyed and the one below comes back to the front. */
    private void finishActivities() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                (top ? c.pause().stop() : c).destroy();
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    /** The system's permission dialog, answered "allow" (or "deny" with -Dlaunch.permissions=deny). */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        boolean allow = !"deny".equals(System.getProperty("launch.permissions"));
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i);
            if (!a.isFinishing() && shadowOf(a).getLastRequestedPermission() != null) {
                System.out.println("[launch] permissions " + (allow ? "allowed" : "denied") + ": " + String.join(", ", names));
                a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, names, results);
                return;
            }
        }
    }

    private static boolean isAppClass(String name) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isScreenCaptureConsent(Intent intent) {
        android.media.projection.MediaProjectionManager manager =
                RuntimeEnvironment.getApplication().getSystemService(android.media.projection.MediaProjectionManager.class);
        return manager.createScreenCaptureIntent().filterEquals(intent);
    }

    /** The system's screen-capture consent dialog, answered "start now" (or "cancel" with -Dlaunch.permissions=deny). */
    private void answerScreenCapture(Intent request) throws Exception {
        boolean allow = !"deny".equals(System.getProperty("launch.permissions"));
        Activity asker = stack.get(stack.size() - 1).get();
        System.out.println("[launch] screen capture " + (allow ? "allowed" : "refused") + " for " + asker.getClass().getSimpleName());
        Intent data = null;
        if (allow) {
            // The consent hands back a projection token, as the system's media projection service does.
            android.os.Binder token = new android.os.Binder();
            Class<?> type = Class.forName("android.media.projection.IMediaProjection");
            Object projection = java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) ->
                    "asBinder".equals(m.getName()) ? token : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null);
            token.attachInterface((android.os.IInterface) projection, type.getName());
            android.os.Bundle extras = new android.os.Bundle();
            extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
            data = new Intent().putExtras(extras);
        }
        shadowOf(asker).receiveResult(request, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** The display system gives each new SurfaceView its surface (Robolectric has none of its own). */
    private final java.util.Set<View> surfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private void showSurfaces(View v) {
        if (v instanceof android.view.SurfaceView && v.isAttachedToWindow() && v.getWidth() > 0 && surfaces.add(v)) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                showSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A device runs the services the app starts; Robolectric only records them. */
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        System.out.println("[launch] service " + intent.getComponent().flattenToShortString());
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper for the given time in steps, starting the activities the app asked for. */
    private void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    answerPermissions(next);
                    continue;
                }
                if (isScreenCaptureConsent(next)) {
                    answerScreenCapture(next);
                    continue;
                }
                if (next.getComponent() == null || !isAppClass(next.getComponent().getClassName())) {
                    System.out.println("[launch] intent with no activity here: " + next);
                    continue;
                }
                start(next);
            }
            finishActivities();
            for (View root : roots()) {
                showSurfaces(root);
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(next);
            }
        }
    }

    /** Sends a key press to the window in front the way the input system does, with D-pad focus moves. */
    private void sendKey(int code) throws Exception {
        View top = null;
        for (View root : roots()) {
            // Keys go to the top window that can take focus (not a toast or an overlay).
            if (!(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) || (((android.view.WindowManager.LayoutParams)
                    root.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = root;
            }
        }
        System.out.println("[launch] key " + KeyEvent.keyCodeToString(code) + " -> " + top.getClass().getSimpleName());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            boolean handled = top.dispatchKeyEvent(new KeyEvent(now, now, action, code, 0));
            int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                    : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
            View focused = top.findFocus();
            if (!handled && action == KeyEvent.ACTION_DOWN && direction != 0 && focused != null) {
                View next = focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = new ArrayList<>();
        for (View v : (List<View>) views.get(instance)) {
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                list.add(v);
            }
        }
        // Bottom to top: activity windows (TYPE_BASE_APPLICATION) under dialogs and other windows.
        list.sort(java.util.Comparator.comparingInt(v -> v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1));
        return list;
    }

    private void report(String label) throws Exception {
        Activity front = null;
        for (Activity a : started) {
            if (!a.isFinishing() && !a.isDestroyed()) {
                front = a;
            }
        }
        System.out.println("[launch] ---- step " + step + " (" + label + "), front: "
                + (front == null ? "none" : front.getClass().getName()));
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots()) {
            System.out.println("[window] " + root.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
            print(root, "  ");
            int save = canvas.save();
            canvas.translate((1920 - root.getWidth()) / 2f, (1080 - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File dir = new File(System.getProperty("launch.out", "target/launch"));
        dir.mkdirs();
        File png = new File(dir, String.format("step-%02d-%s.png", step++, label.replaceAll("[^A-Za-z0-9_]", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launch] wrote " + png.getAbsolutePath());
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.isFocused() ? " [focused]" : "")
                + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
