/*
 * Singleton that stores the Application in static fields via attach, then sets up StorageManager
 * and ApiConfig with it in init. attach (or create) must run before init and getContext, and both
 * return the instance for chaining.
 */
package com.pelnemex.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pelnemex.common.business.api.ApiConfig;
import com.pelnemex.common.storage.StorageManager;

/**
 * 公共模块初始化与管理
 */
public class CommonApplication {

    protected static Context appContext;
    private static Application application;

    private static class CommonApplicationHolder {
        public static final CommonApplication instance = new CommonApplication();
    }

    public static Context getContext() {
        return appContext;
    }

    public static CommonApplication getInstance() {
        return CommonApplicationHolder.instance;
    }

    private void initBusinessApi() {
        ApiConfig.init(application);
    }

    /**
     * Storage is initialized before the API config; calling init before attach passes a null
     * application to both.
     */
    public CommonApplication init() {
        StorageManager.getInstance().init(application);
        initBusinessApi();
        Log.d("CommonApplication", "init over!");
        return this;
    }

    public CommonApplication create(Application application) {
        return attach(application);
    }

    public CommonApplication attach(Application application) {
        CommonApplication.appContext = application.getApplicationContext();
        CommonApplication.application = application;
        return this;
    }
}
