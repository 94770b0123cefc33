/*
 * Resolves app storage paths once in init and caches them in static fields, which stay null until
 * init runs.
 */
package com.pelnemex.airplayreceiver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.storage.StorageHelper;

import java.io.File;

/**
 * 根路径：优先主存储，其次外部存储列表的第一项，最后应用文件目录
 */
public class StoragePaths {
    public static String rootPath;
    public static String filesPath;

    public static String logsPath;
    public static String configPath;
    public static String portraitPath;

    public static void init(Context context) {
        rootPath = StorageHelper.getPrimaryStoragePath();
        // Primary storage wins, then the first secondary entry. An empty primary with an empty
        // list falls through to the files directory.
        if (TextUtils.isEmpty(rootPath) && StorageHelper.getSecondaryStorageList().size() > 0)
            rootPath = StorageHelper.getSecondaryStorageList().get(0);

        if (TextUtils.isEmpty(rootPath)) {
            rootPath = StorageHelper.getFilesDirectory(context).getAbsolutePath();
        }

        filesPath = StorageHelper.getCacheDirectory(context).getAbsolutePath();

        logsPath = StorageHelper.getFilesSubdirectory(context, "Logs").getAbsolutePath();
        configPath = StorageHelper.getFilesSubdirectory(context, "Config").getAbsolutePath();
        portraitPath = StorageHelper.getFilesSubdirectory(context, "Portrait").getAbsolutePath();

        // Only the root is created here; the other paths come straight from StorageHelper.
        ensureDirectory(rootPath);
    }

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();

        // Returns true only if the directory exists and is writable; a failed mkdirs is not
        // reported separately.
        return file.exists() && file.canWrite();
    }
}
