package com.pelnemex.tracker.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id (OAID) that the device maker's system publishes in the global settings
 * ("pps_oaid"). Devices without one give no Info.
 */
public class OaidClient {
    private final Context context;
    private final long timeout;
    private final TimeUnit unit;

    public OaidClient(Context context, long timeout, TimeUnit unit) {
        this.context = context;
        this.timeout = timeout;
        this.unit = unit;
    }

    /**
     * Waits at most the given time; null when there is no OAID or the lookup fails or times out.
     */
    public Info getInfo() {
        FutureTask<String> task = new FutureTask<>(() -> Settings.Global.getString(context.getContentResolver(), "pps_oaid"));
        new Thread(task, "OaidClient").start();
        try {
            String oaid = task.get(timeout, unit);
            return TextUtils.isEmpty(oaid) ? null : new Info(oaid);
        } catch (Exception e) {
            task.cancel(true);
            return null;
        }
    }

    public static class Info {
        private final String oaid;

        Info(String oaid) {
            this.oaid = oaid;
        }

        public String getOaid() {
            return oaid;
        }
    }
}
