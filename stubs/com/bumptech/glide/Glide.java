// Stand-in for Glide's com.bumptech.glide.Glide (Glide 4.12's AAR does not resolve here: its pom asks for AndroidX AARs as
// jars): loads an image URI (http(s), file, content) off the main thread, decodes it and shows it in an ImageView, with the
// placeholder meanwhile and the error drawable when it fails. A newer load into the same view wins.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Map<ImageView, Uri> LATEST = Collections.synchronizedMap(new WeakHashMap<>());
    private final Activity activity;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    public Request load(Uri uri) {
        return new Request(uri);
    }

    public final class Request {
        private final Uri uri;
        private RequestOptions options = new RequestOptions();

        Request(Uri uri) {
            this.uri = uri;
        }

        public Request apply(RequestOptions options) {
            this.options = options;
            return this;
        }

        public void into(ImageView view) {
            if (options.getPlaceholderId() != 0) view.setImageResource(options.getPlaceholderId());
            LATEST.put(view, uri);
            Handler main = new Handler(Looper.getMainLooper());
            LOADER.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                        ? new URL(uri.toString()).openStream() : activity.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.w("Glide", "load failed: " + uri, e);
                }
                Bitmap result = bitmap;
                main.post(() -> {
                    if (activity.isDestroyed() || !uri.equals(LATEST.get(view))) return;
                    if (result != null) view.setImageBitmap(result);
                    else if (options.getErrorId() != 0) view.setImageResource(options.getErrorId());
                });
            });
        }
    }
}
