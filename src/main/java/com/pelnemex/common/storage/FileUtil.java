package com.pelnemex.common.storage;

public class FileUtil {
    /**
     * The text after the last dot of the name, "" when there is none.
     */
    public static String getExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
