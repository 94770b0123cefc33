/*
 * Handles the reply to createOrder. For a "200" status it walks data.transactions and matches each
 * product_id to the first id of a cached product. On a match it stores the transaction id on that
 * product and requests its QR code text. It then writes the product list back to
 * ProductCacheManager; failures are only logged.
 */
package com.belvetro.main.tventerprise.utils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.bean.ProductBean;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;

final class CreateOrderCallback extends com.zhy.http.okhttp.callback.e {
    CreateOrderCallback() {
    }

    @Override // com.zhy.http.okhttp.callback.b
    public void a(String str, int i) {
        AppLogger.debug("BoughtProductUtil", "createOrder onResponse:" + str + " id:" + i);

        if (str == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if ("200".equals(jsonObject.optString("status"))) {
                // A missing data object throws here and is caught below; a missing transactions
                // array skips the whole update.
                JSONArray transactions = jsonObject.optJSONObject("data").optJSONArray("transactions");

                if (transactions != null) {
                    List<ProductBean> products = ProductCacheManager.getInstance().getProducts();

                    // Example: transactions for products A and B set both products' transaction
                    // ids and start two QR requests, one per matched transaction.
                    for (int i2 = 0; i2 < transactions.length(); i2++) {
                        JSONObject transaction = transactions.optJSONObject(i2);

                        String transactionId = transaction.optString("transaction_id");
                        String productId = transaction.optString("product_id");

                        for (ProductBean next : products) {
                            // Compares against the first id entry only, the same entry createOrder
                            // sent as product_id.
                            if (((ProductBean.ProductIdItem) next.getProductIds().get(0)).getProductId().equals(productId)) {
                                next.setTransactionId(transactionId);
                                // One QR text request per matched transaction; a transaction whose
                                // product_id matches no cached product is dropped.
                                BoughtProductUtil.loadQrcodeText(transactionId);
                                // Stops at the first product with that id, so later products
                                // sharing it get no transaction id.
                                break;
                            }
                        }
                    }

                    // Written back even when no transaction matched anything.
                    ProductCacheManager.getInstance().setProducts(products);
                }
            }
        } catch (Exception e) {
            // Catch-all: a malformed body, missing fields or a null product list end up here and
            // are logged instead of thrown.
            e.printStackTrace();
            AppLogger.error("BoughtProductUtil", "onResponse Exception:" + e.getMessage());
        }
    }

    @Override // com.zhy.http.okhttp.callback.b
    public void a(Call call, Exception exc, int i) {
        AppLogger.error("BoughtProductUtil", "error:" + exc.getMessage() + " id:" + i);
    }
}
