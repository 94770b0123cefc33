/*
 * Handles the store product list reply: on status "200" it hands data.products.personal to
 * ProductCacheManager, then starts order creation through syncTransactions. Errors and malformed
 * replies are only logged, and the chain stops there.
 */
package com.belvetro.main.tventerprise.utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;

final class ProductInfoCallback extends com.zhy.http.okhttp.callback.e {
    ProductInfoCallback() {
    }

    @Override // com.zhy.http.okhttp.callback.b
    public void a(String str, int i) {
        AppLogger.debug("BoughtProductUtil", "loadProductInfo onResponse:" + str + " id:" + i);

        if (str == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if ("200".equals(jsonObject.optString("status"))) {
                // Only the personal list is cached; a missing data or products object throws and
                // is caught below, while a missing personal array passes null on.
                JSONArray personalProducts = jsonObject.optJSONObject("data").optJSONObject("products").optJSONArray("personal");

                ProductCacheManager.getInstance().setProductsFromJson(personalProducts);
                // Runs after the cache update so createOrder reads the new products.
                BoughtProductUtil.syncTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("BoughtProductUtil", "onResponse Exception:" + e.getMessage());
        }
    }

    @Override // com.zhy.http.okhttp.callback.b
    public void a(Call call, Exception exc, int i) {
        AppLogger.error("BoughtProductUtil", "error:" + exc.getMessage() + " id:" + i);
    }
}
