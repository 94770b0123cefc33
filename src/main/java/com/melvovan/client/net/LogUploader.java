/*
 * Sends user feedback to the feedback endpoint as JSON built by ReportData.buildFeedbackJson.
 * sendLogWithFile first uploads a local log through UploadLogic and passes the returned URL along,
 * while sendLog sends without one. Both block on the HTTP call. They return true only when the
 * response body carries status "200", and any exception yields false.
 */
package com.melvovan.client.net;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.logger.AppLogger;
import com.melvovan.SdkManager;
import com.melvovan.client.data.ReportData;
import com.melvovan.client.facade.ApiUrls;
import com.melvovan.client.oss.UploadLogic;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Response;

import org.json.JSONObject;

public class LogUploader {

    private static String TAG = "HttpPostLog";

    public static boolean sendLog(String contact, String content, boolean positive) {
        return postLog(contact, content, null, positive);
    }

    private static boolean postLog(String contact, String content, String logFileUrl, boolean positive) {
        try {
            String json = ReportData.buildFeedbackJson(contact, content, logFileUrl, positive);
            // A null payload means JSONObject rejected a value, so nothing is sent.
            if (TextUtils.isEmpty(json)) {
                return false;
            }

            PostStringBuilder builder = OkHttpUtils.postString();
            builder.url(ApiUrls.getFeedbackUrl());
            builder.addHeader("Content-Type", "application/json");
            builder.content(json);

            // execute() runs the request synchronously, blocking the calling thread until the
            // response arrives.
            Response response = builder.build().execute();
            if (response != null) {
                String jsonResult = response.body().string();
                return isSuccessResponse(jsonResult);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean sendLogWithFile(final String contact, final String content, String logFilePath, boolean positive) {
        try {
            Context context = SdkManager.getAppContext();
            // If the upload returns a null or empty URL, the feedback still goes out, just without
            // the log_file_url key.
            String logFileUrl = new UploadLogic().uploadLogFile(context, logFilePath);
            return postLog(contact, content, logFileUrl, positive);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean isSuccessResponse(String jsonString) {
        if (null == jsonString) {
            return false;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            // optString turns a numeric 200 into "200" and a missing key into "", so only a status
            // of 200 counts. The HTTP status code itself is not consulted.
            String status = jsonObj.optString("status");
            return status.equals("200");

        } catch (Exception e) {
            AppLogger.logError(TAG, "isSuccess");
        }

        return false;
    }

}
