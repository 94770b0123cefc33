/*
 * Shows Android toasts. showToastSafely shows the toast at once on the context's main thread, and
 * from any other thread posts a ToastRunnable to a static main-looper handler.
 */
package com.belvetro.main.tventerprise.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Created when the class loads and bound to the main looper, so posted toasts always run on
     * the UI thread.
     */
    private static final Handler mainHandler = new MainHandler(Looper.getMainLooper());

    public static void showToastRes(Context context, int id){
        if (context != null) {
            showToastSafely(context, context.getString(id), false);
        }
    }

    public static void showToastSafely(Context context, String text, boolean longDuration) {
        if(context != null) {
            // Compares the current thread with the thread of the context's main looper. Only calls
            // from other threads are posted.
            if (Thread.currentThread().getId() == context.getMainLooper().getThread().getId()) {
                showToastDirect(context, text, longDuration);
            }else {
                mainHandler.post(new ToastRunnable(context, text, longDuration));
            }
        }
    }

    /**
     * No thread check here, so the caller must be on a thread with a Looper, as Toast.makeText
     * requires.
     */
    public static void showToast(Context context, String text) {
        showToastDirect(context, text, false);
    }

    public static void showToastDirect(Context context, String text, boolean longDuration) {
        if(context != null) {
            Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
