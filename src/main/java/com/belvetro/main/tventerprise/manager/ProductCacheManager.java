/*
 * Holds the product list as a singleton, created on the first getInstance call through the holder
 * class, whose constructor reads the list back from the "ProductBean.cache" file through
 * CacheStorage. setProductsFromJson parses a JSONArray into beans and passes them to setProducts,
 * which replaces the list, rewrites the cache file and then notifies the Observable observers.
 */
package com.belvetro.main.tventerprise.manager;

import android.content.Context;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.storage.CacheStorage;
import com.belvetro.main.tventerprise.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;

public class ProductCacheManager extends Observable {

    private Context context;
    private List<ProductBean> products = new ArrayList<>();

    private final String cacheFileName = "ProductBean.cache";

    private List<ProductBean> cachedProducts = null;

    private void loadCache() {
        context = GlobalApplication.getAppContext();
        List<ProductBean> list = (List<ProductBean>) CacheStorage.readList(context, cacheFileName);
        // A missing or empty cache leaves cachedProducts null, so getProducts returns null until
        // setProducts receives a non-null list.
        if(list != null && list.size()>0) {
            products.addAll(list);
            cachedProducts = new ArrayList<>();
            cachedProducts.addAll(list);
        }
    }

    private boolean saveCache() {
        return CacheStorage.writeList(context, products, cacheFileName);
    }

    public List<ProductBean> getProducts() {
        return cachedProducts;
    }

    private ProductCacheManager() {
        loadCache();
    }

    public void setProductsFromJson(JSONArray array) {
        setProducts(ProductBean.fromJsonArray(array));
    }

    public void setProducts(List<ProductBean> list) {
        if(list != null) {
            products.clear();
            products.addAll(list);
            // cachedProducts is the caller's own list, while products holds a copy, and that copy
            // is what saveCache writes to disk.
            cachedProducts = list;
            saveCache();
        }
        // Observable only notifies after setChanged. This part also runs for a null list, so
        // observers fire even though nothing changed.
        setChanged();
        notifyObservers();
    }

    public static ProductCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final ProductCacheManager instance = new ProductCacheManager();
    }
}
