package com.pelnemex.baselib.tventerprise;

/**
 * app_key is the app type (channel) that GlobalApplication stores in AppKeyHolder; it is read
 * when this class is first used, after start-up.
 */
public final class BuildConfig {
    public static final String app_key = AppKeyHolder.appKey;
}
