/*
 * Reads the default Locale's language and country and formats the default time zone's offset as
 * text. On API 18 and later the offset is wrapped with Unicode direction marks so it renders
 * correctly in right-to-left layouts.
 */
package com.pelnemex.common;

import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtil {
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage().toLowerCase();
    }

    public static String getLocaleString() {
        // Country may be empty, giving for example en_, whose part before the underscore is still
        // en.
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getTimeZoneOffsetString() {

        java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        java.util.Calendar mCalendar2 = java.util.Calendar.getInstance();
        mCalendar.setTimeZone(mCalendar2.getTimeZone());
        mCalendar.set(mCalendar2.get(Calendar.YEAR), Calendar.DECEMBER, 31,
                13, 0, 0);

        // The returned text comes only from the default time zone passed to formatTimeZone.
        return formatTimeZone(mCalendar2.getTimeZone(), true);
    }

    public static String formatTimeZone(TimeZone tz, boolean noSkew) {
        final String TIMEZONE_ISO_PATTERN = "ZZZZ";
        final SimpleDateFormat format = new SimpleDateFormat(TIMEZONE_ISO_PATTERN);
        format.setTimeZone(tz);
        // Formatting the current date means the offset includes any daylight saving time in effect
        // now.
        final Date dt = new Date();
        String timezone = format.format(dt);

        BidiFormatter formatter = null;
        if (Build.VERSION.SDK_INT >= 18) {
            formatter = BidiFormatter.getInstance();
        }

        Locale locale = Locale.getDefault();
        boolean rtl = Build.VERSION.SDK_INT >= 17
                && TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
        // formatter is non-null exactly when the SDK is 18 or above, which matches this condition;
        // rtl picks the direction heuristic.
        return Build.VERSION.SDK_INT >= 18 ? formatter.unicodeWrap(timezone, rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR) : timezone;
    }
}
