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

import standin.payment.PaymentServer;

/**
 * The host's start command (see README): runs the app like `am start` on a 1920x1080 television, sends the
 * remote-control keys of -Dlaunch.keys, keeps the main looper running for -Dlaunch.seconds, and after each
 * step prints the view tree of every window and writes a PNG to target/launch/. Not a test of its own.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w960dp-h540dp-land-television-xhdpi")
public class Launcher {

    private final List<Activity> started = new ArrayList<>();
    private int step;

    @Test
    public void launch() throws Exception {
        if (System.getProperty("payment.api.base") == null) {
            System.setProperty("payment.api.base", new PaymentServer("stubs/standin/payment/plans.json").start());
        }
        Application app = RuntimeEnvironment.getApplication();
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
        System.out.println("[launch] start " + intent.getComponent().flattenToShortString());
        started.add(Robolectric.buildActivity(cls, intent).setup().get());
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
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("[launch] intent with no activity here: " + next);
                    continue;
                }
                start(next);
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(next);
            }
        }
    }

    private void sendKey(int code) throws Exception {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        System.out.println("[launch] key " + KeyEvent.keyCodeToString(code) + " -> " + top.getClass().getSimpleName());
        long now = SystemClock.uptimeMillis();
        Object viewRoot = View.class.getMethod("getViewRootImpl").invoke(top);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, code, 0);
            if (viewRoot != null) {
                viewRoot.getClass().getMethod("dispatchInputEvent", android.view.InputEvent.class).invoke(viewRoot, event);
            } else {
                top.dispatchKeyEvent(event);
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
