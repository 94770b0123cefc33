/*
 * Converts play durations between "HH:MM:SS" text and whole seconds: toSeconds parses the text,
 * and formatDuration builds it using padTwoDigits for each field.
 */
package com.pelnemex.dlnasdk.util;

import android.os.Build;

public class DurationUtil {
    public static final String manufacturer = Build.MANUFACTURER; // 制造商

    public static int toSeconds(String time) {
        int a = time.indexOf(":");//处理持续时间
        int b = 0;
        // A string with no colon, or one starting with a colon, yields 0. Otherwise exactly three
        // fields are expected, e.g. "01:02:05" gives 5 + 2*60 + 1*3600 = 3725, and fewer fields
        // throw ArrayIndexOutOfBoundsException.
        if (a > 0) {
            String[] players = time.split(":");
            b = Integer.parseInt(players[2]) + Integer.parseInt(players[1]) * 60 + Integer.parseInt(players[0])
                    * 3600;
        }
        return b;
    }

    public static String formatDuration(long durationSeconds) {
        String result;
        int ds = new Long(durationSeconds).intValue();  // 当前节目时长,单位秒

        if (ds > 0) {
            int temp = ds / 60;
            // Under an hour, e.g. 125 s gives temp 2 and seconds 5, so "00:02:05".
            if (temp < 60) {
                result = "00:"
                        + padTwoDigits(temp) + ":"
                        + padTwoDigits(ds % 60);
            } else {
                // E.g. 3725 s gives temp 62, hour 1, minutes 2 and seconds 3725 - 3600 - 120 = 5,
                // so "01:02:05"; more than 99 hours is capped at "99:59:59".
                int hour = temp / 60;
                if (hour > 99) {
                    result = "99:59:59";
                } else {
                    temp = temp % 60;
                    result = padTwoDigits(hour) + ":"
                            + padTwoDigits(temp) + ":"
                            + padTwoDigits(ds - hour * 3600 - temp * 60);
                }
            }
        } else
            result = "00:00:00";

        return result;
    }

    /**
     * Only 0 to 9 get a leading zero; negatives and values of 10 or more come back as plain
     * decimals, so 100 stays "100".
     */
    public static String padTwoDigits(int i) {
        return (i >= 0) && (i < 10)
                ? "0" + Integer.toString(i)
                : "" + i;
    }
}
