package com.pelnemex.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns the raw device id into a fixed-length id: the MD5 of its UTF-8 bytes in lower-case hex.
 */
class IdEncoder {
    static String encode(String rawId) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(rawId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return rawId;
        }
    }
}
