/*
 * Sends attribution and event requests to the attribution server through OkHttpUtils. The public
 * post and track methods only enqueue AttributionTask or EventTask, and those tasks call
 * sendAttribution or sendEvent, which execute the request synchronously. Both parse the body with
 * Gson into AttributionResponse and route it through handleResponse to a Callback2. Sending an
 * event depends on MyFlyerHelper already holding attribution data with a valid id, which goes into
 * the request path; without it the event is dropped and the callback, if any, is told it failed.
 */
package com.pelnemex.tracker.myflyer;

import android.text.TextUtils;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.tracker.bean.AttributionResponse;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyFlyerClient {

    /**
     * Receives the outcome of a request on the pool thread that sent it. A null error means a
     * transport, parse or precondition failure, while the string attribution_does_not_exist marks
     * a 402 status.
     */
    public interface Callback2 {

        /**
         * 数据读取成功
         *
         * @param data 自定义 object
         */
        void onConversionData(AttributionResponse.DataBean data);

        /**
         * 数据读取失败
         *
         * @param error error 错误信息
         */
        void onConversionDataFail(String error);
    }

    /**
     * The constant name is sent verbatim as the action field, so renaming a constant changes what
     * the server receives.
     */
    public enum Action{
        /**
         * 打开
         */
        activate,

        /**
         * 注册
         */
        register,

        /**
         * 登录
         */
        login,

        /**
         * 加入购物车
         */
        cart,

        /**
         * 结算
         */
        checkout,
        /**
         * 购买
         */
        purchase
    }


    /**
     * 发送手机基本信息
     *
     * @param jsonContent
     * @param callback
     */
    public static void postAttribution(final String jsonContent, final Callback2 callback) {
        enqueueAttribution(jsonContent, callback);
    }

    private static void enqueueAttribution(String jsonContent, final Callback2 callback) {
        // Attribution requests use their own named pool, separate from the fixed pool that carries
        // events and phone-info loading.
        ThreadPoolManager.getPool("MyFlyerClient")
                .execute(new AttributionTask(jsonContent, callback));
    }

    static void sendAttribution(String jsonContent, final Callback2 callback) {
        String url = buildUrl("/attributions/client");
        PostStringBuilder requestBuilder = OkHttpUtils.postString()
                .url(url)
                .content(jsonContent);
        String responseBodyStr = null;
        // Any failure while sending, reading the body or parsing lands in the catch, which reports
        // a null error. responseBodyStr is logged there and stays null if the body was never read.
        try {
            Response response = requestBuilder
                    .build()
                    .execute();
            ResponseBody responseBody = response.body();
            responseBodyStr = responseBody.string();
            AttributionResponse attributionResponse = new Gson().fromJson(responseBodyStr, AttributionResponse.class);
            AppLogger.debug("MyFlyerClient", "postAttribution response: " + responseBodyStr);

            handleResponse(attributionResponse, callback);
        } catch (Exception e) {
            AppLogger.error(e, "MyFlyerClient postAttribution fail: " + responseBodyStr);
            if (callback != null) {
                callback.onConversionDataFail(null);
            }
        }
    }

    /**
     * 发送激活/注册/登录/购买等行为信息
     *
     * @param action
     * @param param
     * @param callback
     */
    public static void postEvent(Action action, final Map<String, Object> param, final Callback2 callback) {
        enqueueEvent(action, param, callback);
    }

    private static void enqueueEvent(Action action, final Map<String, Object> data, final Callback2 callback) {
        ThreadPoolManager.getFixedPool()
                .execute(new EventTask(action, data, callback));
    }

    // -Dtracker.api.base points the client at another attribution server (the runs and tests set it to the stand-in, see README).
    public static String buildUrl(String path) {
        // Only the host part is swapped: when the property is set, the result is its value
        // followed by /base/flyer and then path, so the path /attributions/client always ends the
        // URL with /base/flyer/attributions/client.
        String base = System.getProperty("tracker.api.base");
        return base == null ? "https://aw.aoscdn.com/base/flyer" + path : base + "/base/flyer" + path;
    }


    private static String buildParamJson(Action action, Map<String, Object> data) {
        try {
            JSONObject event = new JSONObject();
            event.put("action", action.name());
            // The data object is added only for a non-empty map, so purchase with an empty map
            // serializes to {"action":"purchase"} with no data key.
            if (data != null && data.size() > 0) {
                JSONObject objData = new JSONObject();
                for (Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> enty = it.next();
                    String key = enty.getKey();
                    Object value = enty.getValue();
                    objData.put(key, value);
                }
                event.put("data", objData);
            }
            return event.toString();
        } catch (Exception e) {
            AppLogger.debug("MyFlyerClient", "getParamJson fail:" + e.getMessage());
        }
        // Null is returned only if JSONObject.put rejects a value, such as a non-finite double,
        // and sendEvent treats that as a failure.
        return null;
    }


    /**
     * 激活事件
     */
    public static void activate(Callback2 callback) {
        postEvent(Action.activate, null, callback);
    }

    /**
     * These are fire-and-forget variants: with no callback, any failure is visible only in the
     * log.
     */
    public static void trackEvent(Action action) {
        enqueueEvent(action, null, null);
    }
    public static void trackEvent(Action action, Map<String, Object> param) {
        enqueueEvent(action, param, null);
    }

    private static void handleResponse(AttributionResponse attributionResponse, Callback2 callback) {
        if (callback == null) {
            return;
        }
        // A 402 status becomes the attribution_does_not_exist error, which makes
        // ConversionCallbackImpl clear the stored record. Any other status is passed on as success
        // with its data.
        if (attributionResponse == null) {
            callback.onConversionDataFail(null);
        } else if (attributionResponse.status == 402) {
            callback.onConversionDataFail("attribution_does_not_exist");
        } else {
            //success
            callback.onConversionData(attributionResponse.data);
        }
    }

    static void sendEvent(Action action, Map<String, Object> data, Callback2 callback) {
        // Reads the helper singleton's in-memory data, so events go out only after
        // MyFlyerHelper.start has loaded a cached record or an attribution response has filled it.
        AttributionResponse.DataBean attributionData = MyFlyerHelper.getInstance().getAttributionData();
        final boolean isAttributeSuccess = attributionData != null && attributionData.isIdValid();

        if (!isAttributeSuccess) {
            if (callback != null) {
                callback.onConversionDataFail(null);
            }
            return;
        }

        // The attribution id becomes the last path segment, e.g. id abc posts to
        // /base/flyer/attributions/client/abc.
        final String appType = attributionData.id;

        String paramJson = buildParamJson(action, data);
        if (TextUtils.isEmpty(paramJson)) {
            //数据为空是不会出现的
            if (callback != null) {
                callback.onConversionDataFail(null);
            }
            return;
        }
        AppLogger.debug("MyFlyerClient", "postEvent action: " + paramJson);
        final String url = MyFlyerClient.buildUrl("/attributions/client/" + appType);
        PostStringBuilder requestBuilder = OkHttpUtils.postString()
                .url(url)
                .content(paramJson);
        String responseBodyStr = null;
        try {
            Response response = requestBuilder
                    .build()
                    .execute();
            okhttp3.ResponseBody responseBody = response.body();
            responseBodyStr = responseBody.string();
            AttributionResponse attributionResponse = new Gson().fromJson(responseBodyStr, AttributionResponse.class);
            AppLogger.debug("MyFlyerClient", "postEvent response: " + responseBodyStr);

            handleResponse(attributionResponse, callback);
        } catch (Exception e) {
            AppLogger.error(e, "MyFlyerClient postEvent fail: " + responseBodyStr);
            if (callback != null) {
                callback.onConversionDataFail(null);
            }
        }
    }
}
