/*
 * Obtains temporary upload credentials from a gateway and uploads files with them through the
 * Alibaba OSS SDK. getOssConfig sends the parameters from getOssConfigParams to the address from
 * getUrl, with the caller's token as a Bearer header, and parses the reply into an OssBean.
 * uploadFileBase stores a file using a DataBean's key, secret, security token, endpoint, bucket,
 * path prefix and callback settings, and uploadFile reads the stored url from the callback reply.
 * Failures return null rather than throwing.
 */
package com.melvovan.client.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelnemex.common.storage.FileUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.a;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class OssHelper {
    private static final String BASE_URL = "https://gateway.example/base/oss";
    private static String TAG = "OssHelper";

    /**
     * Blocks until the network reply arrives; any exception while requesting, reading or parsing
     * yields null.
     */
    public static OssBean getOssConfig(String token, String bucket) {
        try {
            String url = getUrl("/upload/authentications");
            Map<String, String> params = getOssConfigParams(bucket);

            a builder = OkHttpUtils.a();
            builder.a(url);
            builder.a("Authorization", "Bearer " + token);
            builder.a("Content-Type", "application/json");
            builder.a(params);
            RequestCall call = builder.a();
            String jsonString = call.b().body().string();
            return JSON.parseObject(jsonString, OssBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Insertion order is kept. The bucket is added only when non-empty, so null or "" gives four
     * entries and "media" gives five, with bucket last.
     */
    public static Map<String, String> getOssConfigParams(String bucket) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("region", "hk");
        params.put("is_sts", "1");
        params.put("user_id", "0");
        params.put("x:from", "render");
        if (!TextUtils.isEmpty(bucket)) {
            params.put("bucket", bucket);
        }
        return params;
    }

    /**
     * The system property oss.api.base, when set, replaces the default base. The path is appended
     * as is, so it must carry its own leading slash.
     */
    public static String getUrl(String path) {
        return System.getProperty("oss.api.base", BASE_URL) + path;
    }

    /*upload file*/
    public static String uploadFile(Context context, @NonNull OssBean.DataBean bean, @NonNull File file) {
        JSONObject jsonObject = uploadFileBase(context, bean, file);
        if (jsonObject != null) {
            try {
                String url = jsonObject.optJSONObject("data")
                        .optJSONObject("resource")
                        .optString("url");
                Log.e(TAG, "uploadFile url=" + url);
                return url;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Blocks until the object is stored and the server callback answers. A null field such as
     * bean.callback, or a failed upload, ends in the catch and returns null.
     */
    public static JSONObject uploadFileBase(Context mContext, @NonNull OssBean.DataBean bean, @NonNull File file) {
        try {
            String accessKeyId = bean.access_id;
            String accessKeySecret = bean.access_secret;
            String securityToken = bean.security_token;

            // Initialize the credential provider
            OSSStsTokenCredentialProvider credentialProvider =
                    new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

            // Client configuration
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);

            OSS oss = new OSSClient(mContext, bean.endpoint, credentialProvider, conf);

            // The prefix, a random UUID and the extension are joined directly, so any separator
            // must already end the prefix. For example, photo.png becomes prefix + uuid + ".png",
            // a fresh name on each upload.
            String objectName = bean.path.resources + UUID.randomUUID().toString() + "." + FileUtil.getExtension(file.getName());
            PutObjectRequest put = new PutObjectRequest(bean.bucket, objectName, file.getAbsolutePath());

            // Callback parameters
            HashMap<String, String> callbackParam = new HashMap<String, String>();
            callbackParam.put("callbackUrl", bean.callback.callbackUrl);
            callbackParam.put("callbackBody", bean.callback.callbackBody);
            callbackParam.put("callbackBodyType", bean.callback.callbackBodyType);
            put.setCallbackParam(callbackParam);

            PutObjectResult bo = oss.putObject(put);

            // Unless the callback reply is a JSON object, the constructor throws into the catch
            // and null is returned.
            return new JSONObject(bo.getServerCallbackReturnBody());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
