/*
 * Client for a payment and VIP server whose base address comes from apiBase. The purchase flow is
 * chained through callbacks: syncProductInfo fetches store products, ProductInfoCallback caches
 * them and calls syncTransactions, createOrder posts one order for all cached products,
 * CreateOrderCallback stores each returned transaction id and calls loadQrcodeText, and
 * ProductTextCallback saves the QR code text on the matching product. authorizeDevice and
 * activateDevice report VIP state through VipStatusListener while their callbacks persist it in
 * SPUtils, which getExpireTime, isActivated and getDeviceId read back.
 */
package com.belvetro.main.tventerprise.utils;

import android.annotation.SuppressLint;
import android.os.Build;

import com.pelnemex.baselib.tventerprise.AppKeyHolder;
import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.DeviceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.belvetro.main.tventerprise.bean.ProductBean;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class BoughtProductUtil {

    // The payment/VIP server; -Dpayment.api.base points the client at another one (e.g. the stand-in, see README).
    private static String apiBase() {
        // Read again on every call, so changing the property affects the next request built.
        return System.getProperty("payment.api.base", "https://api.product.example");
    }

    // 为缓存的产品创建交易
    static void syncTransactions() {
        // Package-visible step that ProductInfoCallback calls once the product cache has been
        // filled.
        fetchTransactions();
    }

    // 请求商店产品列表，通过回调函数处理
    private static void fetchStoreProducts(com.zhy.http.okhttp.callback.b callback) {
        // The two %s slots take the product id string and LanguageUtils.getLanguageCode(), in that
        // order.
        String fetchProductsUrl = String.format(apiBase() + "/base/payment/products/%s/store-products?language=%s", "YOUR_PRODUCT_ID", LanguageUtils.getLanguageCode());

        com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.a();
        requestBuilder.a(fetchProductsUrl);
        ((com.zhy.http.okhttp.builder.a) requestBuilder).a().b(callback);
    }

    public static String getExpireTime() {
        // Defaults to 0 when nothing is stored, so before any VIP reply this returns the epoch's
        // day in the device time zone rather than an empty string.
        long expire_time = SPUtils.getInstance().getLong("sp_expire_time", 0);
        @SuppressLint("SimpleDateFormat") Format format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(expire_time));
    }

    public static boolean isActivated() {
        // False until a VIP or activation reply has stored the flag.
        return SPUtils.getInstance().getBoolean("sp_is_activate", false);
    }

    // 从API获取产品信息，并解析响应数据更新缓存
    public static void syncProductInfo() {
        // Starts the whole purchase chain; results land in ProductCacheManager asynchronously,
        // never in a return value.
        fetchStoreProducts(new ProductInfoCallback());
    }

    // 创建交易，通过回调函数处理
    private static void fetchTransactions() {
        createOrder(new CreateOrderCallback());
    }

    // 创建订单
    private static void createOrder(com.zhy.http.okhttp.callback.b callback) {
        String createOrderUrl = apiBase() + "/base/payment/transactions";
        // The builder is made before the product check below, so with an empty cache it is simply
        // dropped.
        com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.e();
        requestBuilder.a(createOrderUrl);
        com.zhy.http.okhttp.builder.d postBuilder = (com.zhy.http.okhttp.builder.d) requestBuilder;
        postBuilder.a(MediaType.parse("application/json"));

        List<ProductBean> products = ProductCacheManager.getInstance().getProducts();
        List<Map<String,Object>> productJsonList = new ArrayList<>();
        // With a null or empty cache nothing is sent, so CreateOrderCallback and the QR requests
        // never run.
        if (products == null || products.size() == 0) {
            return;
        }
        String deviceUUID = DeviceUtil.getUniqueDeviceId(GlobalApplication.getAppContext());

        for(ProductBean bean : products) {
            Map<String, Object> productJson = new HashMap<>();
            String productId = "";
            if (bean.getProductIds() != null) {
                // Only the first id entry of each product is used; a product whose id list is null
                // goes out with product_id "".
                productId = ((ProductBean.ProductIdItem) bean.getProductIds().get(0)).getProductId();
            }
            productJson.put("product_id", productId);
            // Every product is ordered once, e.g. three cached products give three entries each
            // with quantity 1.
            productJson.put("quantity", 1);
            productJsonList.add(productJson);
        }

        Map<String, Object> bodyJson = new HashMap<>();
        bodyJson.put("product", productJsonList);
        int providerType = 1;
        // The first product alone decides the provider type for the whole order, with 1 when that
        // product has no ids.
        if (products.get(0).getProductIds() != null) {
            providerType =  ((ProductBean.ProductIdItem) products.get(0).getProductIds().get(0)).getProviderType();
        }
        bodyJson.put("provider_type", providerType);

        bodyJson.put("pro_id", "YOUR_PRODUCT_ID");
        bodyJson.put("device_hash", deviceUUID);
        bodyJson.put("apptype", AppKeyHolder.appKey);
        bodyJson.put("gaid", "");                 // 广告ID
        bodyJson.put("language", LanguageUtils.getLanguageCode());

        // 将bodyJson转换为JSON字符串
        String bodyJsonStr = com.alibaba.fastjson.JSON.toJSONString(bodyJson);
        // fastjson keeps the Java types, so quantity and provider_type appear as JSON numbers and
        // the rest as strings.
        postBuilder.b(bodyJsonStr);

        postBuilder.a().b(callback);

    }

    public static String getDeviceId() {
        // Returns the device_id that VipInfoCallback stores from an authorization reply.
        return SPUtils.getInstance().getString("sp_device_id");
    }

    public static void loadQrcodeText(String transactionId) {
        // Requests the QR code as text for one transaction; ProductTextCallback gets the same id
        // so it can find the product afterwards.
        String qrrequestUrl = String.format(apiBase() + "/base/payment/providers/qrcode/transactions/%s?payment_account=vendor&response_type=text", new Object[]{transactionId});

        com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.a();
        requestBuilder.a(qrrequestUrl);

        ((com.zhy.http.okhttp.builder.a) requestBuilder).a().b(new ProductTextCallback(transactionId));
    }

    /**
     * The caller supplies the callback, so the reply is handled outside this class.
     */
    public static void queryTransaction(String transactionId, com.zhy.http.okhttp.callback.b callback) {
        String UUID = transactionId;
        String queryUrl = String.format(apiBase() + "/base/payment/transactions/%s", UUID);

        com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.a();
        requestBuilder.a(queryUrl);

        ((com.zhy.http.okhttp.builder.a) requestBuilder).a().b(callback);
    }

    // 授权检测VIP
    public static void authorizeDevice(VipStatusListener listener) {
        // Sends the same device fields as activateDevice minus license_code; VipInfoCallback also
        // stores the device_id the reply carries.
        String authUrl = apiBase() + "/base/vip/client/authorizations";
        com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.e();
        requestBuilder.a(authUrl);
        com.zhy.http.okhttp.builder.d postBuilder = (com.zhy.http.okhttp.builder.d) requestBuilder;
        postBuilder.a(MediaType.parse("application/json"));
        // The DeviceUtil hash identifies this device in both VIP requests and in orders.
        String deviceUUID = DeviceUtil.getUniqueDeviceId(GlobalApplication.getAppContext());
        // 构建JSON参数
        Map<String, Object> paramsJson = new HashMap<>();
        paramsJson.put("platform", "android");
        paramsJson.put("product_id", "YOUR_PRODUCT_ID");
        paramsJson.put("device_hash", deviceUUID);
        paramsJson.put("app_type", AppKeyHolder.appKey);
        // "Android " followed by the Build.VERSION.RELEASE string.
        paramsJson.put("os_version", "Android " + Build.VERSION.RELEASE);

        // 将paramsJson转换为JSON字符串
        String paramsJsonStr = com.alibaba.fastjson.JSON.toJSONString(paramsJson);
        postBuilder.b(paramsJsonStr);

        postBuilder.a().b(new VipInfoCallback(listener));

    }

    // 激活序列号
    public static void activateDevice(String licenseCode, VipStatusListener listener) {
        String activateUrl = apiBase() + "/base/vip/client/activations";
        com.zhy.http.okhttp.builder.c requestBuilder = com.zhy.http.okhttp.d.e();
        requestBuilder.a(activateUrl);
        com.zhy.http.okhttp.builder.d postBuilder = (com.zhy.http.okhttp.builder.d) requestBuilder;
        postBuilder.a(MediaType.parse("application/json"));

        String deviceUUID = DeviceUtil.getUniqueDeviceId(GlobalApplication.getAppContext());    // 调用DeviceUtil获取唯一的设备号
        // 构建JSON参数
        Map<String, Object> paramsJson = new HashMap<>();
        // The license code is sent exactly as passed in.
        paramsJson.put("license_code", licenseCode);
        paramsJson.put("platform", "android");
        paramsJson.put("product_id", "YOUR_PRODUCT_ID");
        paramsJson.put("device_hash", deviceUUID);
        paramsJson.put("app_type", AppKeyHolder.appKey);
        paramsJson.put("os_version", "Android " + Build.VERSION.RELEASE);

        // 将paramsJson转换为JSON字符串
        String paramsJsonStr = com.alibaba.fastjson.JSON.toJSONString(paramsJson);
        postBuilder.b(paramsJsonStr);

        // Besides notifying the listener, ActivationCallback updates SPUtils and both mirror
        // managers.
        postBuilder.a().b(new ActivationCallback(listener));
    }

    // VIP信息状态回调接口
    public interface VipStatusListener {
        /**
         * devicedesc is "" after activation and the server's device_id after authorization;
         * expireTime is formatted yyyy-MM-dd.
         */
        void onSuccess(boolean isActivate, String devicedesc, String expireTime);

        void onError(String errorMsg);
    }
}
