package com.melvovan.client.oss;

import android.content.Context;
import android.text.TextUtils;

import com.melvovan.SdkManager;

import java.io.File;

/**
 * Puts a log file into the cloud storage through OssHelper and returns its URL: the upload
 * authorization (STS keys, endpoint, bucket) is asked for with the app's access token, then the
 * storage SDK puts the file. Null without a file, or when the authorization or the upload fails.
 */
public class UploadLogic {
    public String uploadLogFile(Context context, String filePath) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return null;
        }
        OssBean bean = OssHelper.getOssConfig(SdkManager.getInstance().getAccessToken(), null);
        if (bean == null || bean.data == null) {
            return null;
        }
        return OssHelper.uploadFile(context, bean.data, file);
    }
}
