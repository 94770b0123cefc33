/*
 * Holds the app key in a mutable static field, set during application startup.
 */
package com.pelnemex.baselib.tventerprise;

public class AppKeyHolder {
    /**
     * Stays an empty string until GlobalApplication copies the key from ApiConfig metadata.
     */
    public static String appKey = "";
}
