package com.pelnemex.mirrorcast.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

/**
 * Asks the user for screen-capture consent (MediaProjection) and hands the answer to the waiting callback.
 */
public class MpHostActivity extends Activity {
    private static ProjectionCallback callback;

    public interface ProjectionCallback {
        void onProjectionGranted(int resultCode, Intent data);

        void onNotSupported();

        void onDenied();
    }

    public static void start(Context context, ProjectionCallback projectionCallback) {
        callback = projectionCallback;
        context.startActivity(new Intent(context, MpHostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), 1);
        } catch (Exception e) {
            ProjectionCallback cb = take();
            if (cb != null) {
                cb.onNotSupported();
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProjectionCallback cb = take();
        if (cb != null) {
            if (resultCode == RESULT_OK && data != null) {
                cb.onProjectionGranted(resultCode, data);
            } else {
                cb.onDenied();
            }
        }
        finish();
    }

    private static synchronized ProjectionCallback take() {
        ProjectionCallback cb = callback;
        callback = null;
        return cb;
    }
}
