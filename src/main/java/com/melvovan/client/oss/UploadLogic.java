package com.melvovan.client.oss;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.storage.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts a log file into the log storage and returns its URL (null without a file or on a refused
 * upload). The storage is the one named by -Doss.api.base (OssHelper's gateway by default); the
 * cloud SDK path of OssHelper is not taken.
 */
public class UploadLogic {
    public String uploadLogFile(Context context, String filePath) throws IOException, JSONException {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return null;
        }
        String url = System.getProperty("oss.api.base", "https://gateway.example/base/oss") + "/upload/"
                + UUID.randomUUID() + "." + FileUtil.getExtension(file.getName());
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        try (Response response = com.zhy.http.okhttp.d.c().d().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // Same reply shape as OssHelper.uploadFile: data.resource.url.
            JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
            JSONObject resource = data == null ? null : data.optJSONObject("resource");
            return resource == null ? null : resource.optString("url", null);
        }
    }
}
