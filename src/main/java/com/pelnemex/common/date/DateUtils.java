package com.pelnemex.common.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Today as yyyy-MM-dd, used as the name of the day's log directory.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Whole days (24 h) from start to end.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) / (24L * 60 * 60 * 1000));
    }
}
