package com.pelnemex.common.business.utils;

import com.pelnemex.common.business.BusinessApplication;
import com.pelnemex.common.storage.StorageHelper;

import java.io.File;

/**
 * Paths of the business module, read once BusinessApplication has its application: LOG_DIR is the
 * log root, APP_ID the directory that downloads (the update APK) go to.
 */
public class BusinessUtil {
    public static final String LOG_DIR = StorageHelper.getFilesSubdirectory(BusinessApplication.getAppContext(), "Logs").getAbsolutePath();
    public static final String APP_ID = StorageHelper.getFilesSubdirectory(BusinessApplication.getAppContext(), "Download").getAbsolutePath();

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes the file when it was last changed more than maxAgeMillis ago.
     */
    public static boolean deleteExpiredFile(String path, long maxAgeMillis) {
        File file = new File(path);
        return file.exists() && System.currentTimeMillis() - file.lastModified() > maxAgeMillis && file.delete();
    }
}
