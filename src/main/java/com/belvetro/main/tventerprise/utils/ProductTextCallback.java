/*
 * Stores QR code text for one transaction: from a "200" reply it reads data.text, puts it on the
 * cached product whose transaction id matches, and writes the list back to ProductCacheManager.
 * Error replies are only logged.
 */
package com.belvetro.main.tventerprise.utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.bean.ProductBean;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;

final class ProductTextCallback extends com.zhy.http.okhttp.callback.e {
    /**
     * Holds the transaction id that loadQrcodeText passes in, compared below with each product's
     * getTransactionId.
     */
    final String productId;

    ProductTextCallback(String productId) {
        this.productId = productId;
    }


    // 解析二维码文本，保存到对应交易的产品
    @Override
    public void a(String response, int id) {
        AppLogger.debug("BoughtProductUtil", "onResponse:" + response + " id:" + id);

        if (response == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("200".equals(jsonObject.optString("status"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return;
                }
                // optString gives "" when text is missing, so a product can be updated with empty
                // text.
                String text = data.optString("text");

                List<ProductBean> products = ProductCacheManager.getInstance().getProducts();
                if (products == null) {
                    return;
                }

                for (ProductBean productBean : products) {
                    // Null products and products without a transaction id are skipped; only the
                    // first match is updated.
                    if (productBean != null && productBean.getTransactionId() != null && productBean.getTransactionId().equals(this.productId)) {
                        productBean.setQrCodeUrl(text);
                        break;
                    }
                }

                // Written back even when no product matched.
                ProductCacheManager.getInstance().setProducts(products);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught; other runtime exceptions propagate out of this method.
            e.printStackTrace();
        }
    }

    @Override // com.zhy.http.okhttp.callback.b
    public void a(Call call, Exception exc, int i) {
        AppLogger.error("BoughtProductUtil", "error:" + exc.getMessage() + " id:" + i);
    }
}
