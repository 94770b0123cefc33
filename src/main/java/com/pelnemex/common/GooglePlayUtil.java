/*
 * Opens external targets through ACTION_VIEW intents: a store page by package name with a web
 * fallback, any URL, or a local file by MIME type. Each is started with NEW_TASK, so a
 * non-Activity context can be used.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pelnemex.common.logger.AppLogger;

import java.io.File;

/**
 * Google Play 相关工具类。
 * 提供打开应用商店、网页及外部资源的方法
 */
public class GooglePlayUtil {

    public static void openMarketPage(Context context, String packageName) {
        try {
            // If no app handles the market scheme, startActivity throws and the https store page
            // opens instead; for package com.example.app the fallback URL ends in
            // details?id=com.example.app.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            // fallback to web
            openWebStore(context, packageName);
        }
    }

    public static void openWebStore(Context context, String packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openUrl(Context context, String url) {
        // A null URL is ignored, and failures to start an activity are printed and swallowed.
        if (url == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public static void openFileWithMime(Context context, File path, String mime) {
        if (path == null || !path.exists()) {
            AppLogger.error("GooglePlayUtil", "file not exists.");
            return;
        }

        Uri fileuri;
        // From API 24 a FileProvider content URI is used; getUriForFile is outside any try, so a
        // file outside the provider's configured paths throws to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileuri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), path);
        } else {
            fileuri = Uri.fromFile(path);
        }
        openUri(context, fileuri, mime);
    }

    public static void openUri(Context context, Uri fileuri, String mime) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The grant flags let the receiving app read and write the content URI built
                // above.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(fileuri, mime);
            context.startActivity(intent);
        } catch (Exception ex) {
            AppLogger.logException(ex, "GooglePlayUtil openFile file ex.");
        }
    }

    public static void openApk(Context context, File path) {
        openFileWithMime(context, path, "application/vnd.android.package-archive");
    }

    public static String getFileProviderAuthority(Context context) {
        // Must match the FileProvider authority declared for this app; for package com.example.app
        // it is com.example.app.fileProvider.
        return context.getPackageName() + ".fileProvider";
    }
}
