/*
 * Posts the usage statistics of a finished session to the collections endpoint and reports whether
 * the server accepted them.
 */
package com.melvovan.client.net;

import android.text.TextUtils;

import com.pelnemex.common.logger.AppLogger;
import com.melvovan.client.data.ReportData;
import com.melvovan.client.facade.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Response;

import org.json.JSONObject;

public class StatisticsUploader {

    private static String TAG = "HttpPostStatistics";

    public static boolean sendStatistics(long[] times) {
        try {
            // times holds {start, runTime} from ActionStatistics, so the end is the start plus the
            // run time. For example, {1000000, 125000} gives an end of 1125000 and an
            // elapse_seconds of 125.
            String json = ReportData.buildStatisticsJson(times[0], times[0] + times[1]);
            if (TextUtils.isEmpty(json)) {
                return false;
            }

            PostStringBuilder builder = OkHttpUtils.postString();
            builder.url(ApiUrls.getCollectionsUrl());
            builder.addHeader("Content-Type", "application/json");
            builder.content(json);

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

    /**
     * Returns true only when the body parses as JSON whose status reads "200". An unparsable body
     * is logged under TAG and counts as a failure.
     */
    private static boolean isSuccessResponse(String jsonString) {
        if (null == jsonString) {
            return false;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            String status = jsonObj.optString("status");
            return status.equals("200");

        } catch (Exception e) {
            AppLogger.logError(TAG, "isSuccess");
        }

        return false;
    }

}
