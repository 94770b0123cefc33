/*
 * Runs an activation request for a product and app category, stores the response text
 * Base64-encoded in ActiveSpStore under the key productId + appCategory, and later answers
 * activation and feature questions from that stored copy without a new request. Reads and writes
 * depend on the context that the constructor hands to ActiveSpStore; until it is set, reads return
 * null and writes are dropped. active performs the request through WXActive and stores only
 * non-empty results, while isActive and containsFunction decode the stored entry, parse it with
 * ActiveResponseParser and check status, expiry or function names.
 */
package com.pelnemex.sdk.manager;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pelnemex.sdk.active.WXActive;
import com.pelnemex.sdk.model.ActiveFunction;
import com.pelnemex.sdk.model.ActiveResponse;
import com.pelnemex.sdk.utils.ActiveResponseParser;
import com.pelnemex.sdk.utils.ActiveSpStore;
import com.pelnemex.sdk.utils.DeviceIdHelper;

import java.util.List;

public class WxActiveManager {
    /**
     * Joined directly to Build.VERSION.RELEASE with no separator to form the OS string sent on
     * activation, so release "9" becomes "Android9".
     */
    public static final String PLATFORM = "Android";
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private volatile static WxActiveManager instance;
    private Application application;

    private WxActiveManager(Context context) {
        ActiveSpStore.getInstance().setContext(context);
    }

    /**
     * Returns null when nothing is stored, because the empty default and a null from getString4
     * both fail the isEmpty check. Keys are plain concatenation, so product "ab" with category "c"
     * and product "a" with category "bc" share one entry.
     */
    private ActiveResponse getActiveInfo(String productId, String appCategory) {
        String base64 = ActiveSpStore.getInstance().getString4(productId + appCategory, "");
        if (!TextUtils.isEmpty(base64)) {
            String activeResponse = new String(android.util.Base64.decode(base64.getBytes(), android.util.Base64.DEFAULT));
            return ActiveResponseParser.parse(activeResponse);
        }
        return null;
    }

    /**
     * Resolves the app label through its resource id; when the label is not a resource, labelRes
     * is 0 and getString throws, so the method prints the trace and returns null.
     */
    public static synchronized String getAppName(Context context) {
        int labelRes = 0;
        try {
            labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the context of the first call reaches ActiveSpStore; contexts passed on later calls are
     * ignored.
     */
    public static WxActiveManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WxActiveManager.class) {
                if (instance == null) {
                    instance = new WxActiveManager(context);
                }
            }
        }
        return instance;
    }

    private static boolean isConnectNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else {
            return networkInfo.isConnected();
        }
    }

    /**
     * @param application
     * @param uuid
     * @param productId
     * @param appCategory appType
     */
    public void active(Application application, String uuid, String productId, String appCategory, String activeUrl) {
        // Gathers the device id, OS string, app name and package and passes them with the caller's
        // values to WXActive. A null or empty result leaves any earlier stored entry untouched, so
        // a failed call does not erase a prior activation.
        Log.d("WxActive", "active");
        this.application = application;
        String result;
        String appPkg = application.getPackageName();
        result = WXActive.WXActive(uuid, productId, DeviceIdHelper.getDeviceId(application), appCategory, PLATFORM + android.os.Build.VERSION.RELEASE, activeUrl, getAppName(application), appPkg);
        if (!TextUtils.isEmpty(result)) {
            ActiveSpStore.getInstance().putString(productId + appCategory, android.util.Base64.encodeToString(result.getBytes(), android.util.Base64.DEFAULT));
        }
    }

    /**
     * Delegates straight to active with the same arguments and does no connectivity check of its
     * own.
     */
    public void activeHasNet(Application application, String uuid, String productId, String appCategory, String activeUrl) {
        this.application = application;
        active(application, uuid, productId, appCategory, activeUrl);
    }

    /**
     * @param function
     * @return true:包含；false:不包含
     */
    public boolean containsFunction(String function, String productId, String appCategory) {
        // Answers from the stored response only and checks neither status nor expiry. For a
        // non-200 response getData() is null, the resulting exception is caught, and the answer is
        // false; a match needs an exact, case-sensitive name.
        try {
            ActiveResponse activeInfo = getActiveInfo(productId, appCategory);
            List<ActiveFunction> functionList = null;
            if (activeInfo != null) {
                functionList = activeInfo.getData().getFunctions();
            }
            if (functionList != null) {
                for (ActiveFunction activeFunction : functionList) {
                    if (activeFunction.getName().equals(function)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isActive(String productId, String appCategory) {
        /**
         * 返回值解析方式
         {
         "status": 201,
         "message": "error",
         "data": {
         "expire_time": 1528551915,
         "functions": [
         {
         "name": "com.xx.xx",
         "extra": "extra"
         },
         {
         "name": "com.xx.xx",
         "extra": "extra"
         }
         ]
         }
         }
         */
        ActiveResponse activeInfo = getActiveInfo(productId, appCategory);
        // Fails when nothing is stored or the status differs from 200, logging the server message
        // when a response exists.
        if (activeInfo == null || activeInfo.getStatus() != 200) {
            Log.e("WxActive", "SDK激活出错" + (activeInfo != null ? activeInfo.getMessage() : " "));
            return false;
        } else {
            // expire_time is in epoch seconds, hence the division; the test is strict, so an
            // expire_time equal to the current second already counts as expired.
            long nowTime = System.currentTimeMillis() / 1000;
            if (activeInfo.getData().getExpire_time() > nowTime) { // 未失效状态可以使用
                return true;
            }
        }
        Log.e("WxActive", "SDK激活码过期");
        return false;
    }
}
