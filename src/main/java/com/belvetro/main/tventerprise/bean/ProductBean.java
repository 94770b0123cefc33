/*
 * Holds one purchasable product parsed from JSON: its prices and their display texts, its
 * descriptions, and a list of product id and provider type pairs. fromJsonArray passes each array
 * element to fromJson, which fills every field except transactionId and qrCodeUrl. Those two stay
 * null until setTransactionId and setQrCodeUrl are called after parsing. The bean and its nested
 * ProductIdItem are both Serializable, so the whole object, including its id list, can be
 * Java-serialized.
 */
package com.belvetro.main.tventerprise.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnemex.common.logger.AppLogger;

public class ProductBean implements Serializable {
    private List<ProductIdItem> productIds; //产品id和通道
    private String displayName; // 展示名称
    private String shortName; //展示短名称
    private String productDesc; //	描述文案
    private String giftPlanDesc;
    /**
     * Prices are kept as the strings found in the JSON and are never parsed as numbers here.
     */
    private String price;
    private String originalPrice;
    private String currency;
    private String currencyUnit;
    private String originalPriceText;
    private String priceText;
    private String priceDetailDesc;
    private int maxOnlineNum;
    /**
     * Int taken directly from is_range_price, and 0 when that key is absent.
     */
    private int isRangePrice;
    private int orderNum;
    /**
     * fromJson does not read this field, so it stays null until setTransactionId is called.
     */
    private String transactionId;
    private String qrCodeUrl;

    /**
     * A null array gives an empty list, never null. An element that is not an object comes back
     * null from optJSONObject, and fromJson(null) still yields a bean with every field null or 0.
     * For example, [{...}, 5] gives two beans, so the list size always equals arr.length().
     */
    public static List<ProductBean> fromJsonArray(JSONArray arr) {
        List<ProductBean> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                list.add(fromJson(obj));
            }

        }

        return list;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<ProductIdItem> getProductIds() {
        return productIds;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getShortName() {
        return shortName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceDetailDesc(String priceDetailDesc) {
        this.priceDetailDesc = priceDetailDesc;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "ProductBean{" +
                "productIds=" + productIds +
                ", displayName='" + displayName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", giftPlanDesc='" + giftPlanDesc + '\'' +
                ", price='" + price + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", currency='" + currency + '\'' +
                ", currencyUnit='" + currencyUnit + '\'' +
                ", originalPriceText='" + originalPriceText + '\'' +
                ", priceText='" + priceText + '\'' +
                ", priceDetailDesc='" + priceDetailDesc + '\'' +
                ", maxOnlineNum=" + maxOnlineNum +
                ", isRangePrice=" + isRangePrice +
                ", orderNum=" + orderNum +
                ", transactionId='" + transactionId + '\'' +
                ", qrCodeUrl='" + qrCodeUrl + '\'' +
                '}';
    }

    public void setMaxOnlineNum(int maxOnlineNum) {
        this.maxOnlineNum = maxOnlineNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setGiftPlanDesc(String giftPlanDesc) {
        this.giftPlanDesc = giftPlanDesc;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setOriginalPriceText(String originalPriceText) {
        this.originalPriceText = originalPriceText;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * For a non-null object, strings are read with optString, so a missing key becomes an empty
     * string rather than null, and ints are read with optInt, so a missing key becomes 0. Example:
     * {"price":"9.9","product_ids":[{"product_id":"a","provider_type":2}]} gives price "9.9", one
     * item (a, 2), shortName "" and orderNum 0. A null object returns a bean with every field left
     * null or 0.
     */
    public static ProductBean fromJson(JSONObject obj) {
        ProductBean inst = new ProductBean();
        if (obj != null) {
            // A missing product_ids key, or one that is not an array, leaves productIds null
            // rather than empty, so callers of getProductIds must check for null.
            JSONArray array = obj.optJSONArray("product_ids");
            if (array != null) {
                List<ProductIdItem> idItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    ProductIdItem item = ProductIdItem.fromJson(o);
                    idItems.add(item);
                }
                inst.setProductIds(idItems);
            } else {
                inst.setProductIds(null);
            }

            // This key is camelCase, while the keys around it are snake_case, so only a field
            // named exactly displayName is read.
            inst.setDisplayName(obj.optString("displayName"));
            inst.setShortName(obj.optString("short_name"));
            inst.setProductDesc(obj.optString("product_desc"));
            inst.setPrice(obj.optString("price"));
            inst.setOriginalPrice(obj.optString("original_price"));
            inst.setGiftPlanDesc(obj.optString("gift_plan_desc"));
            inst.setCurrency(obj.optString("currency"));
            inst.setCurrencyUnit(obj.optString("currency_unit"));
            inst.setOriginalPriceText(obj.optString("original_price_text"));
            inst.setPriceText(obj.optString("price_text"));
            inst.setPriceDetailDesc(obj.optString("price_detail_desc"));
            inst.setMaxOnlineNum(obj.optInt("max_online_num"));
            inst.setRangePrice(obj.optInt("is_range_price"));
            inst.setOrderNum(obj.optInt("order_num"));

        }

        // Runs for every call, including the bean built from a null object.
        AppLogger.log("productBean:" + inst.toString());

        return inst;
    }

    public void setProductIds(List<ProductIdItem> productIds) {
        this.productIds = productIds;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPriceText() {
        return priceText;
    }

    /**
     * Stores into isRangePrice; the setter's name leaves out the is prefix.
     */
    public void setRangePrice(int rangePrice) {
        isRangePrice = rangePrice;
    }

    /**
     * One entry of product_ids: a product id string paired with the integer provider type from the
     * same JSON element.
     */
    public static class ProductIdItem implements Serializable {
        private String productId;
        private int providerType;

        /**
         * Reads product_id with optString and provider_type with optInt, so absent keys give an
         * empty string and 0. The object passed in must be non-null, because its methods are
         * called directly.
         */
        public static ProductIdItem fromJson(JSONObject obj) {
            ProductIdItem item = new ProductIdItem();
            item.setProductId(obj.optString("product_id"));
            item.setProviderType(obj.optInt("provider_type"));
            return item;
        }


        public int getProviderType() {
            return providerType;
        }

        /**
         * ProductBean's toString prints its list through these strings, so each entry appears
         * there as ProductIds{...}.
         */
        @Override
        public String toString() {
            return "ProductIds{" +
                    "productId='" + productId + '\'' +
                    ", providerType=" + providerType +
                    '}';
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProviderType(int providerType) {
            this.providerType = providerType;
        }
    }
}
