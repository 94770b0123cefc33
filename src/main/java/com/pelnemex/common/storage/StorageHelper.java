/*
 * Finds the device's primary and secondary storage roots and resolves per-app files and cache
 * directories. A static initializer runs refreshStorage once when the class loads, and later calls
 * can run it again. detectStorageMap builds a map with at most two keys, "EXTERNAL_STORAGE" and
 * "SECONDARY_STORAGE", from environment variables, a fixed emulated path and, on API 23 and later,
 * a StorageLister scan. registerStorage then turns that map into primaryStoragePath and the two
 * static lists, which the getters and getStorageInfo read. The directory helpers try app-specific
 * external storage first, then the context's internal directory, then a hard-coded "/data/data"
 * path.
 */
package com.pelnemex.common.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageHelper {

    /**
     * Filled only by registerStorage. The getter returns this list object itself, so callers see
     * it cleared and refilled on every refreshStorage.
     */
    private static List<String> secondaryStorageList = new ArrayList<>();
    /**
     * Holds the primary path first, if one was found, followed by every secondary path. Only
     * getStorageInfo reads it.
     */
    private static List<String> allStorageList = new ArrayList<>();
    /**
     * The last map built by detectStorageMap. It is kept so getStorageInfo can print it.
     */
    private static Map<String, List<String>> storageMap;
    /**
     * Stays null until registerStorage picks a primary. refreshStorage does not reset it, so it
     * keeps the previous value when a new scan finds no primary.
     */
    private static String primaryStoragePath;

    public static String getPrimaryStoragePath() {
        return primaryStoragePath;
    }

    public static List<String> getSecondaryStorageList() {
        return secondaryStorageList;
    }

    static {
        // Runs detection when the class loads, so the getters already have values before any
        // explicit refresh.
        refreshStorage();
    }

    /**
     * Clearing the lists first stops repeated refreshes from piling up duplicates. The Environment
     * path is read before detection and passed to registerStorage, which prefers it as primary.
     */
    public static void refreshStorage() {
        secondaryStorageList.clear();
        allStorageList.clear();
        String externalStoragePath = isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
        storageMap = detectStorageMap();
        Log.d("StoragePath", "test !!!!!!! mStorageMap:" + storageMap);
        registerStorage(externalStoragePath, storageMap);
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) gives false
        // and the Environment path is not offered.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取多分区路径列表
     * @return
     */
    private static Map<String, List<String>> detectStorageMap() {
        // The primary is looked up in order: EMULATED_STORAGE_TARGET plus "/0", then
        // "/storage/emulated/0", then the EXTERNAL_STORAGE variable. Each later step runs only if
        // no earlier one set the key. Example: EMULATED_STORAGE_TARGET="/storage/emulated", with
        // that folder's "0" child present, gives ["/storage/emulated/0"].
        final Map<String, String> map = System.getenv();
        final Map<String, List<String>> storageMap = new HashMap<>();

        final String EMULATED_STORAGE_TARGET = map.get("EMULATED_STORAGE_TARGET");
        if (!TextUtils.isEmpty(EMULATED_STORAGE_TARGET)) {
            final File EMULATED_STORAGE = new File(EMULATED_STORAGE_TARGET + File.separator + "0");
            if (EMULATED_STORAGE.exists()) {
                storageMap.put("EXTERNAL_STORAGE", Arrays.asList(EMULATED_STORAGE.getAbsolutePath()));
            }
        }

        if (!storageMap.containsKey("EXTERNAL_STORAGE")) {
            final File EMULATED_STORAGE = new File("/storage/emulated/0");
            if (EMULATED_STORAGE.exists()) {
                storageMap.put("EXTERNAL_STORAGE", Arrays.asList(EMULATED_STORAGE.getAbsolutePath()));
            }
        }


        if (!storageMap.containsKey("EXTERNAL_STORAGE")) {
            final String EXTERNAL_STORAGE = map.get("EXTERNAL_STORAGE");
            // EXTERNAL_STORAGE
            if (!TextUtils.isEmpty(EXTERNAL_STORAGE)) {
                List<String> externalStorages = new ArrayList<>();
                try {
                    final File externalFile = new File(EXTERNAL_STORAGE);
                    final File canonicalFile = externalFile.getCanonicalFile();
                    // The raw path is used if it exists, otherwise the canonical one (symlinks
                    // resolved) if that exists. Failing both, the unverified string is stored, so
                    // this step always sets the key when the variable is non-empty.
                    if (externalFile.exists()){
                        externalStorages.add(externalFile.getAbsolutePath());
                    }else if (canonicalFile.exists()){
                        externalStorages.add(canonicalFile.getAbsolutePath());
                    }else {
                        externalStorages.add(EXTERNAL_STORAGE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    externalStorages.add(EXTERNAL_STORAGE);
                }
                storageMap.put("EXTERNAL_STORAGE", externalStorages);
            }
        }

        if (map.containsKey("SECONDARY_STORAGE")) {
            final String SECONDARY_STORAGE = map.get("SECONDARY_STORAGE");
            // The variable is colon-separated. Empty segments, as from "::", are skipped, and an
            // entry is kept only if it exists and listFiles is non-null, meaning it is a readable
            // directory. Example: "/storage/sdcard1:/storage/usbotg" with only the first readable
            // gives ["/storage/sdcard1"].
            final String[] storagePaths = SECONDARY_STORAGE.split(":");
            final List<String> paths = new ArrayList<>();
            for (final String path : storagePaths) {
                if (!TextUtils.isEmpty(path)) {
                    final File file = new File(path);
                    try {
                        if (file.exists() && file.listFiles() != null) {
                            paths.add(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // If nothing passes, the key is left out instead of mapping to an empty list, so later
            // null checks cover the "none" case.
            if (paths.size() > 0) {
                storageMap.put("SECONDARY_STORAGE", paths);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> secondaryStorages = storageMap.get("SECONDARY_STORAGE");
            // The environment list counts as invalid when it is missing, empty, or has no entry
            // that still exists.
            boolean invalid = true;
            if (secondaryStorages != null && secondaryStorages.size() > 0) {
                for (String path : secondaryStorages) {
                    if (new File(path).exists()) {
                        invalid = false;
                        break;
                    }
                }
            }
            // No usable secondary storage from the environment: list the mounted volumes instead
            if (invalid) {
                StorageLister listerForStorage = new StorageLister();
                listerForStorage.scan();
                List<String> paths = listerForStorage.getStoragePaths();
                // If none of the three lookups above set EXTERNAL_STORAGE, there is no primary
                // path to drop from the scanned list.
                List<String> externalStorages = storageMap.get("EXTERNAL_STORAGE");
                String internalStoragePath = externalStorages != null ? externalStorages.get(0) : null;
                if (paths != null) {
                    // Drops the primary so it is not also listed as secondary. remove(Object)
                    // compares with equals, so the same directory written as a different path
                    // string is kept.
                    paths.remove(internalStoragePath);
                    if (paths.size()>0){
                        List<String> secondaryPaths = new ArrayList<>();
                        for (String path : paths) {
                            final File file = new File(path);
                            try {
                                // Scanned paths pass the same exists-and-listable filter as the
                                // environment entries.
                                if (file.exists() && file.listFiles() != null) {
                                    secondaryPaths.add(path);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Replaces the environment result only if at least one scanned path
                        // passed. Otherwise any earlier, non-existing entries stay in the map.
                        if (secondaryPaths.size()>0){
                            storageMap.put("SECONDARY_STORAGE", secondaryPaths);
                        }
                    }
                }
            }
        }


        return storageMap;
    }

    /**
     * The Environment path becomes primary unless it is missing or also listed as a secondary, in
     * which case the first EXTERNAL_STORAGE entry is used. Example: Environment gives
     * "/storage/sdcard1" and SECONDARY_STORAGE contains it, so the primary becomes the map's
     * entry, such as "/storage/emulated/0". When neither source is usable, primaryStoragePath
     * keeps its old value.
     */
    private static void registerStorage(String externalStoragePath, Map<String, List<String>> storageMap) {
        List<String> externalStorages = storageMap.get("EXTERNAL_STORAGE");
        List<String> secondaryStorages = storageMap.get("SECONDARY_STORAGE");

        if (TextUtils.isEmpty(externalStoragePath)) {
            if (externalStorages != null && externalStorages.size() > 0) {
                allStorageList.add(externalStorages.get(0));
                primaryStoragePath = externalStorages.get(0);
            }
        } else {
            if (secondaryStorages != null && secondaryStorages.contains(externalStoragePath)) {
                if (externalStorages != null && externalStorages.size() > 0) {
                    allStorageList.add(externalStorages.get(0));
                    primaryStoragePath = externalStorages.get(0);
                }
            } else {
                allStorageList.add(externalStoragePath);
                primaryStoragePath = externalStoragePath;
            }
        }
        // Secondaries are appended after the primary, so index 0 of allStorageList is the primary
        // whenever one was registered.
        if (secondaryStorages != null && secondaryStorages.size() > 0) {
            allStorageList.addAll(secondaryStorages);
            secondaryStorageList.addAll(secondaryStorages);
        }
        Log.d("StoragePath", "test!!! mAllStorageList" + allStorageList.size());
    }

    /**
     * Returns standard directory in which to place application files.<br />
     * 在其中放置应用程序文件的标准目录。<br><br />
     * <b>NOTE:</b> If external storage (memory card) is mounted into file system
     * this directory will be created on it (if directory doesn't exist still).<br><br />
     * <b>注:</b><br><br /> 如果外部存储（存储卡）已挂载到文件系统，此目录将在其上创建（如果该目录仍不存在）。
     *
     * @param context Application context
     * @return Application's external files directory (for example, "/sdcard/Android/data/com.example.app/files") or
     * application's internal files directory if there is no usable external one.
     */
    public static File getFilesDirectory(Context context) {
        return getFilesDirectory(context, true);
    }

    /**
     * Never returns null. Exceptions from the external lookup are logged and fall through to
     * context.getFilesDir(), and as a last resort to a "/data/data/<package>/files/" File that is
     * not created here.
     */
    public static File getFilesDirectory(Context context, boolean preferExternal) {
        File appFiles = null;
        try {
            if (preferExternal) {
                appFiles = getExternalFilesDirectory(context);
            }
        } catch (Exception e) {
            Log.e("StoragePath", "getFilesDirectory exception: " + e.getMessage());
        }
        if (appFiles == null) {
            appFiles = context.getFilesDir();
        }
        if (appFiles == null) {
            String dataDir = "/data/data/" + context.getPackageName() + "/files/";
            Log.w("StoragePath", "Can't define system files directory! " + dataDir + " will be used.");
            appFiles = new File(dataDir);
        }
        return appFiles;
    }

    /**
     * Returns null when the context has no external cache directory or when mkdirs fails. A
     * ".nomedia" file, which tells the media scanner to skip the folder, is written only when the
     * directory is newly created.
     */
    private static File getExternalCacheDirectory(Context context) {
        File dataDir = context.getExternalCacheDir();
        if (dataDir != null && !dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                Log.w("StoragePath", "Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i("StoragePath", "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    /**
     * Builds multi-line diagnostic text. The try block covers ActivityManager and the external
     * files path; a failure there skips the rest of that block but everything after it is still
     * appended.
     */
    public static String getStorageInfo(Context context) {
        StringBuilder builder = new StringBuilder();

        builder.append("Brand: ").append(Build.BRAND).append(", Model: ").append(Build.MODEL)
                .append(", SDKVersionName: ").append(Build.VERSION.RELEASE);

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            builder.append("\nHeapLimit: " + am.getMemoryClass());
            builder.append(", HeapSize: " + am.getLargeMemoryClass());
            // isLowRamDevice exists only from API 19 (KITKAT).
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                builder.append(", isLowRamDevice: " + am.isLowRamDevice());
            }

            builder.append("\nExternalFilesDir: " + context.getExternalFilesDir(null).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = System.getenv();
        builder.append("\nEMULATED_STORAGE_TARGET: " + map.get("EMULATED_STORAGE_TARGET"));
        builder.append("\nEXTERNAL_STORAGE: " + map.get("EXTERNAL_STORAGE"));
        builder.append("\nSECONDARY_STORAGE: " + map.get("SECONDARY_STORAGE"));

        File emulatedRoot = new File("/storage/emulated/0");
        builder.append("\n/storage/emulated/0 exist: " + emulatedRoot.exists());

        builder.append("\nExternalStorageDirectory: " + Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append("\nExternalStorage: " + primaryStoragePath);
        builder.append("\nSecondaryStorage: " + secondaryStorageList.toString());
        // Prints existence and writability for each registered root, skipping empty entries.
        for (String path : allStorageList) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                builder.append("\n" + path);
                builder.append(" exit:" + file.exists());
                builder.append(" canWrite:" + file.canWrite());
            }
        }
        builder.append("\nStorageMap: " + storageMap.toString());
        // These two lookups can create the "Cache" and "Logs" subdirectories as a side effect of
        // building the text.
        builder.append("\nCACHE_DIR: " + getCacheSubdirectory(context, "Cache").getAbsolutePath());
        builder.append("\nLOG_DIR: " + getFilesSubdirectory(context, "Logs").getAbsolutePath());
        return builder.toString();
    }

    /**
     * Uses mkdir, not mkdirs, so a name whose parent folders are missing cannot be created. In
     * that case, or on any other mkdir failure, the root files directory comes back instead, and
     * the caller cannot tell. Example: "Logs" gives "<files>/Logs".
     */
    public static File getFilesSubdirectory(Context context, String directoryName) {
        File rootFilesDir = getFilesDirectory(context);
        File subfilesDir = new File(rootFilesDir, directoryName);
        if (subfilesDir.exists()) {
            return subfilesDir;
        } else if (subfilesDir.mkdir()) {
            return subfilesDir;
        }
        return rootFilesDir;
    }

    /**
     * Returns standard directory in which to place cache files.<br /><br />
     * 缓存文件的路径
     *
     * @param context Application context
     * @return Cache directory (e.g.,"/sdcard/Android/data/com.example.app/cache" or "context.getCacheDir()")
     */
    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    /**
     * Follows the same fallback chain as getFilesDirectory: external cache, then
     * context.getCacheDir(), then an uncreated "/data/data/<package>/cache/" File. It never
     * returns null.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        try {
            if (preferExternal) {
                appCacheDir = getExternalCacheDirectory(context);
            }
        } catch (Exception e) {
            Log.e("StoragePath", "getCacheDirectory exception: " + e.getMessage());
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.w("StoragePath", "Can't define system cache directory! " + cacheDirPath + " will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * Behaves like getFilesSubdirectory: one level is created with mkdir, and on failure the cache
     * root is returned.
     */
    public static File getCacheSubdirectory(Context context, String directoryName) {
        File rootCacheDir = getCacheDirectory(context);
        File subCacheDir = new File(rootCacheDir, directoryName);
        if (subCacheDir.exists()) {
            return subCacheDir;
        } else if (subCacheDir.mkdir()) {
            return subCacheDir;
        }
        return rootCacheDir;
    }

    /**
     * Mirrors getExternalCacheDirectory for files(null). It returns null when the directory is
     * unavailable or cannot be created, and writes ".nomedia" only on creation.
     */
    private static File getExternalFilesDirectory(Context context) {
        File dataDir = context.getExternalFilesDir(null);

        if (dataDir != null && !dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                Log.w("StoragePath", "Unable to create external files directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i("StoragePath", "Can't create \".nomedia\" file in application external files directory");
            }
        }

        return dataDir;
    }

}
