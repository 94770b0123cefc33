package com.pelnemex.common.safe;

public class SafeUtil {
    /**
     * Hex digest (MD5) of the text.
     */
    public static String digest(String text) {
        return HashUtil.hash(text);
    }
}
