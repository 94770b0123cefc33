/*
 * Builds the request payloads the client sends: a flat parameter map, plus two JSON strings, one
 * for usage statistics and one for user feedback. All three read the single static ProductInfo, so
 * setProductInfo should run before any builder, or the product fields come out null. The uploaders
 * call the JSON builders and treat a null or empty result as a failure to send.
 */
package com.melvovan.client.data;

import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.LanguageUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.date.DateUtils;
import com.melvovan.SdkManager;
import com.melvovan.client.facade.AppRegistry;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {

    //================ property ==============================

    private static ProductInfo productInfo = new ProductInfo();

    /**
     * base request params
     */
    public static Map<String, String> buildBaseParams() {
        // LinkedHashMap keeps keys in insertion order, so the parameters come out in the order
        // they are put here. Unset product fields are stored as null values rather than dropped.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pro_id", productInfo.productId);
        params.put("pro_name", productInfo.productName);
        params.put("pro_type", SdkManager.getInstance().getAccessToken());
        params.put("pro_language", LanguageUtil.toPlatformCode(LocaleUtil.getLocaleString()));
        params.put("pro_version", productInfo.productVersion);
        params.put("platform", "android");
        params.put("protocol_version", String.valueOf(2));
        return params;
    }

    public static void setProductInfo(ProductInfo info) {
        productInfo = info;
    }

    public static ProductInfo getProductInfo() {
        return productInfo;
    }

    //================ statistics ==============================

    /**
     * build statistics json data
     */
    public static String buildStatisticsJson(long startTime, long endTime) {
        // Stays null if JSONObject rejects a value. The caller sees that as an empty payload and
        // skips sending.
        String ret = null;
        try {
            long time = System.currentTimeMillis();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("brand", "ExampleBrand");
            jsonObj.put("platform", "android");
            // Android's JSONObject.put removes the key when the value is null, so unset
            // ProductInfo fields are left out of the JSON instead of being written as null.
            jsonObj.put("product_id", productInfo.productId);
            jsonObj.put("product_name", productInfo.productName);
            jsonObj.put("old_device_hash", productInfo.deviceHash);
            jsonObj.put("new_device_hash", productInfo.deviceHash);
            jsonObj.put("user_id", 0);
            jsonObj.put("email", "");
            jsonObj.put("app_type", SdkManager.getInstance().getAccessToken());
            // Version and build are joined with no separator: version "1.2.0" with build "5" gives
            // "v1.2.05".
            jsonObj.put("app_version", "v" + productInfo.productVersion + productInfo.buildNumber);
            jsonObj.put("start_time", DateUtils.formatDate(startTime));
            jsonObj.put("end_time", DateUtils.formatDate(endTime));
            // Integer division truncates: 125999 ms between start and end gives 125.
            jsonObj.put("elapse_seconds", (endTime - startTime) / 1000);
            jsonObj.put("os_version", productInfo.osVersion);
            jsonObj.put("os_language", LocaleUtil.getLocaleString());
            jsonObj.put("os_64bit", "1");
            jsonObj.put("ui_language_code", LanguageUtil.toPlatformCode(LocaleUtil.getLocaleString()));
            // Unix seconds of the moment the payload was built, taken from the time read at the
            // top.
            jsonObj.put("time_stamp", time / 1000);
            ret = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    //================ feedback ==============================

    /**
     * build feedback json data
     */
    public static String buildFeedbackJson(String contact, String content, String logUrl, boolean positive) {
        String jsonString = null;
        try {
            // This uses a language name from the default locale, while buildBaseParams sends a
            // platform code for the language.
            String lang = LanguageUtil.getLanguageName(Locale.getDefault().getLanguage());
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("pro_id", productInfo.productId);
            jsonObj.put("pro_name", productInfo.productName);
            jsonObj.put("pro_version", "v" + productInfo.productVersion + productInfo.buildNumber);
            jsonObj.put("pro_language", lang);
            jsonObj.put("os_version", productInfo.osVersion);
            jsonObj.put("os_language", LocaleUtil.getLocaleString());
            jsonObj.put("os_resolution", productInfo.resolution);
            jsonObj.put("contact", contact);
            // 0 marks positive feedback, and 1 marks anything else.
            jsonObj.put("type", positive ? 0 : 1);
            jsonObj.put("description", content);
            // The key is left out entirely when there is no log URL; for example, sendLog passes
            // null.
            if (!TextUtils.isEmpty(logUrl)) {
                jsonObj.put("log_file_url", logUrl);
            }
            jsonString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    //================ struct ==============================

    public static class ProductInfo {
        public String deviceHash;
        public String productId;
        public String productName;
        public String productVersion;
        public String buildNumber;
        public String osVersion;
        public String resolution;

        /**
         * Leaves every field null, which is the same state as the initial default.
         */
        public ProductInfo() {
        }

        /**
         * Product name and OS version are derived rather than passed in. The name comes from
         * AppRegistry and is null for an id it lacks, and osVersion reads, for example, "Android
         * 13".
         */
        public ProductInfo(String deviceHash, String productId, String productVersion, String buildNumber, String resolution) {
            this.deviceHash = deviceHash;
            this.productId = productId;
            this.productName = AppRegistry.getProductName(productId);
            this.productVersion = productVersion;
            this.buildNumber = buildNumber;
            this.osVersion = "Android " + Build.VERSION.RELEASE;
            this.resolution = resolution;
        }
    }

}
