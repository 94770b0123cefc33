/*
 * Resolves storage, cache and log directory paths into public static fields that callers read
 * directly, first when the class is loaded and again whenever initPaths is called.
 */
package com.pelnemex.baselib.tventerprise.utils;

import android.text.TextUtils;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.storage.StorageHelper;

public class StoragePathUtil {

    public static String storagePath;
    public static String appFilesPath;
    public static String logsPath;

    public static String defaultStoragePath;

    static {
        // Class loading triggers this, so the first access needs GlobalApplication's context to be
        // available.
        initPaths();
    }

    public static void initPaths() {
        // 优先使用主存储路径，如果为空则使用次级存储列表中的第一个
        storagePath = StorageHelper.getPrimaryStoragePath();
        if (TextUtils.isEmpty(storagePath) && StorageHelper.getSecondaryStorageList().size() > 0) {
            storagePath = StorageHelper.getSecondaryStorageList().get(0);
        }

        // 如果仍然为空，则使用 getFilesDirectory 返回的目录
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = StorageHelper.getFilesDirectory(GlobalApplication.getAppContext()).getAbsolutePath();
        }

        // appFilesPath holds the cache directory, not the files directory.
        appFilesPath = StorageHelper.getCacheDirectory(GlobalApplication.getAppContext()).getAbsolutePath();

        // 日志路径
        logsPath = StorageHelper.getFilesSubdirectory(
                GlobalApplication.getAppContext(),
                "Logs"
        ).getAbsolutePath();

        // Snapshot of the chosen storage path; a later reassignment of storagePath leaves it
        // unchanged unless initPaths runs again.
        defaultStoragePath = storagePath;
    }
}
