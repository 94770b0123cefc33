// Stand-in for ARouter's launcher (com.alibaba:arouter-api is served, but finds routes only through its Gradle plugin or
// by scanning dex files, neither of which exists here). Routes come from the activities the manifest declares and the
// @Route(path) in their class files (@Route is CLASS-retained, so it is read from the class file, not by reflection).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static volatile Application app;
    private Map<String, String> routes;

    public static void init(Application application) {
        app = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path; a context that is not an Activity gets a new task. */
    public void navigation(Context context, Postcard postcard) {
        Context from = context != null ? context : app;
        String activity = route(from, postcard.getPath());
        if (activity == null) {
            Log.w(TAG, "There is no route matched, path = " + postcard.getPath());
            return;
        }
        Intent intent = new Intent().setClassName(from, activity).putExtras(postcard.getExtras()).setFlags(postcard.getFlags());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Looper.myLooper() == Looper.getMainLooper()) from.startActivity(intent);
        else new Handler(Looper.getMainLooper()).post(() -> from.startActivity(intent));
    }

    private synchronized String route(Context context, String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities != null ? activities : new ActivityInfo[0]) {
                    String routePath = routePath(info.name);
                    if (routePath != null) routes.put(routePath, info.name);
                }
            } catch (PackageManager.NameNotFoundException | IOException e) {
                Log.e(TAG, "route table", e);
            }
        }
        return routes.get(path);
    }

    /** The path of the class's @Route annotation, read from its class file; null without one. */
    private static String routePath(String className) throws IOException {
        InputStream in = ARouter.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
        if (in == null) return null;
        try (DataInputStream d = new DataInputStream(new BufferedInputStream(in))) {
            d.skipBytes(8);
            int count = d.readUnsignedShort();
            String[] utf8 = new String[count];
            for (int i = 1; i < count; i++) {
                int kind = d.readUnsignedByte();
                if (kind == 1) utf8[i] = d.readUTF();
                else if (kind == 5 || kind == 6) {
                    d.skipBytes(8);
                    i++;
                }
                else d.skipBytes(kind == 7 || kind == 8 || kind == 16 || kind == 19 || kind == 20 ? 2 : kind == 15 ? 3 : 4);
            }
            d.skipBytes(6);
            d.skipBytes(2 * d.readUnsignedShort());
            for (int members = 0; members < 2; members++) {
                for (int n = d.readUnsignedShort(); n > 0; n--) {
                    d.skipBytes(6);
                    for (int a = d.readUnsignedShort(); a > 0; a--) {
                        d.skipBytes(2);
                        d.skipBytes(d.readInt());
                    }
                }
            }
            for (int a = d.readUnsignedShort(); a > 0; a--) {
                String name = utf8[d.readUnsignedShort()];
                int length = d.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                    d.skipBytes(length);
                    continue;
                }
                for (int k = d.readUnsignedShort(); k > 0; k--) {
                    boolean route = ROUTE.equals(utf8[d.readUnsignedShort()]);
                    for (int p = d.readUnsignedShort(); p > 0; p--) {
                        String key = utf8[d.readUnsignedShort()];
                        int tag = d.readUnsignedByte();
                        if (route && tag == 's' && "path".equals(key)) return utf8[d.readUnsignedShort()];
                        skipValue(d, tag);
                    }
                }
            }
        }
        return null;
    }

    private static void skipValue(DataInputStream d, int tag) throws IOException {
        if (tag == 'e') {
            d.skipBytes(4);
        } else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) {
                d.skipBytes(2);
                skipValue(d, d.readUnsignedByte());
            }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) skipValue(d, d.readUnsignedByte());
        } else {
            d.skipBytes(2);
        }
    }
}
