/*
 * Application that, on creation, stores itself and its context in statics, measures the full
 * display, and then configures the shared business module with product, app and flyer settings.
 * The app key taken from ApiConfig metadata is stored in AppKeyHolder and decides whether a
 * privacy agreement is required. Only when it is not required are the base and feature modules
 * initialised from here; otherwise initLibraries is not called during startup. The static getters
 * return null until onCreate has run.
 */
package com.pelnemex.baselib.tventerprise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.pelnemex.baselib.tventerprise.init.InitManager;
import com.pelnemex.baselib.tventerprise.utils.RegionUtil;
import com.pelnemex.common.business.BusinessApplication;
import com.pelnemex.common.business.api.ApiConfig;
import com.pelnemex.common.business.builder.AppInfoBuilder;
import com.pelnemex.common.business.builder.LabelBuilder;
import com.pelnemex.common.business.builder.SummaryBuilder;
import com.pelnemex.common.business.flyer.FlyerListener;
import com.pelnemex.common.logger.AppLogger;

import me.goldze.mvvmhabit.base.BaseApplication;

public class GlobalApplication extends BaseApplication {

    private static Context appContext;
    private final String tag = "GlobalApplication";
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Built during field initialisation with this instance, and handed to the business module as
     * its flyer callback.
     */
    private final FlyerListener flyerListener = new GlobalFlyerListener(this);

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    private static GlobalApplication instance;

    /**
     * Relies on appContext being set by initApp; it returns null if the package lookup fails.
     */
    public static String getVersionName() {
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public void initApp() {
        // Set before appContext because the context is read through the instance.
        instance = this;
        appContext = instance.getApplicationContext();
        initScreenMetrics();

        // A failure is logged but not rethrown, so startup goes on with business setup and
        // libraries possibly incomplete.
        try {
            initBusiness();
        } catch (Exception ex) {
            AppLogger.error(ex, "GlobalApplication initModel ex");
        }
    }

    private void initBusiness() {
        SummaryBuilder summaryBuilder = new SummaryBuilder();
        summaryBuilder.setProductName("ApowerMirrorTv");

        AppInfoBuilder appInfoBuilder = new AppInfoBuilder();
        appInfoBuilder.setAppId("419");
        appInfoBuilder.setName(getString(StringResources.letsView));
        appInfoBuilder.setVersionCode(LogoResources.ic_logo);

        LabelBuilder labelBuilder = new LabelBuilder();
        labelBuilder.setPrimary("419");

        // Must run before getMetaData, which reads the key from the configuration loaded here.
        ApiConfig.init(instance);
        AppKeyHolder.appKey = ApiConfig.getMetaData().getAppKey();
        boolean isShowPrivacy = RegionUtil.shouldShowPrivacyPolicy(getApplicationContext(), AppKeyHolder.appKey);

        BusinessApplication application = BusinessApplication.getInstance();
        application.setApplication(this);
        application.setLogConfig(summaryBuilder);
        application.setConfigBuilder(appInfoBuilder);
        application.setFlyer(labelBuilder, flyerListener);
        application.setRequirePrivacyAgreement(isShowPrivacy);
        // Called after every setter, so init sees the full configuration, including the privacy
        // requirement.
        application.init();
        if (!isShowPrivacy) {
            initLibraries();
        }
    }

    @SuppressLint("NewApi")
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // getRealMetrics exists only from API 17. Below that, getMetrics gives the size without
        // system decoration areas, so values can be smaller.
        if (Build.VERSION.SDK_INT < 17) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        }

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void initLibraries() {
        InitManager.getInstance().initBase(this);
        InitManager.getInstance().initModules(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base class is created, so the whole business setup happens once per
        // process start.
        initApp();
    }

    public void cleanup() {
    }
}
