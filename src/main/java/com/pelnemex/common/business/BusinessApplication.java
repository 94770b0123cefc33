package com.pelnemex.common.business;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.ConfigUtil;
import com.pelnemex.common.business.api.ApiConfig;
import com.pelnemex.common.business.builder.AppInfoBuilder;
import com.pelnemex.common.business.builder.LabelBuilder;
import com.pelnemex.common.business.builder.SummaryBuilder;
import com.pelnemex.common.business.crasherror.CrashHandler;
import com.pelnemex.common.business.flyer.FlyerConfig;
import com.pelnemex.common.business.flyer.FlyerManager;
import com.pelnemex.common.business.utils.BusinessUtil;
import com.pelnemex.common.date.DateUtils;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.logger.FileLogAdapter;
import com.pelnemex.common.storage.StorageHelper;
import com.melvovan.SdkManager;

import java.io.File;
import java.io.IOException;

/**
 * Application-level business initialization and configuration.
 * <p>
 * This singleton class orchestrates the initialization of various business modules
 * including logging, crash reporting, analytics, and third-party SDKs. It uses
 * a builder pattern for configuration and handles privacy agreement requirements.
 * 
 * <p><b>Usage:</b></p>
 * <pre>
 * {@code
 * BusinessApplication.getInstance()
 *     .setApplication(application)
 *     .setLogConfig(new SummaryBuilder().setPrimary("TAG"))
 *     .setConfigBuilder(new AppInfoBuilder().setAppId("ID").setName("Name"))
 *     .setFlyer(new LabelBuilder().setPrimary("key"), flyerConfig)
 *     .setRequirePrivacyAgreement(true)
 *     .init();
 * }
 * </pre>
 * 
 * <p><b>Lifecycle:</b></p>
 * <ol>
 *   <li>Configuration: Set application, log config, app info, and flyer config</li>
 *   <li>Initialization: Call {@link #init()} to initialize modules</li>
 *   <li>Privacy: If privacy agreement required, call {@link #initAfterPrivacy()}</li>
 * </ol>
 */
public class BusinessApplication {
    private String tag = "CommonBusinessApplication";
    /**
     * The suffix is joined to the package name without a separator, so "com.example.app" gives the
     * preference key "com.example.appagree_privacy_key".
     */
    private final String privacyKeySuffix = "agree_privacy_key";

    /**
     * These are static, so every instance shares them, including ones made with the public
     * constructor. They stay null until setApplication runs, so init must not run before it.
     */
    private static Context appContext;
    private static Application application;

    private boolean requirePrivacyAgreement = false;

    private SummaryBuilder logConfig;
    private AppInfoBuilder configBuilder;
    private LabelBuilder flyerBuilder;
    private FlyerConfig flyerConfig;

    /**
     * Gets the application context.
     *
     * @return The application context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Gets the singleton instance using holder pattern.
     *
     * @return The singleton instance
     */
    public static BusinessApplication getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Creates a new instance; {@link #getInstance()} returns the shared one.
     */
    public BusinessApplication() {
    }

    /**
     * Static holder for singleton instance.
     * 
     * <p>Uses lazy initialization holder pattern for thread-safe singleton.
     */
    private static class InstanceHolder {
        private static final BusinessApplication instance = new BusinessApplication();
    }

    /**
     * Creates log file path for the current session.
     *
     * @return Path to the running log file
     */
    private String createLogFilePath() {
        String dateTag = DateUtils.getCurrentDate();
        // One directory per day under LOG_DIR, so each date gets its own running_log.txt.
        String logBaseFilePath = BusinessUtil.LOG_DIR + File.separator + dateTag;
        BusinessUtil.makeDirs(logBaseFilePath);
        String logPath = logBaseFilePath + File.separator + "running_log.txt";
        File file = new File(logPath);
        if (!file.exists()) {
            try {
                // A creation failure is only printed; the path is returned anyway and the file
                // adapter receives it as is.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logPath;
    }

    /**
     * Prepares environment before initialization.
     * 
     * <p>Currently does nothing.
     */
    private void prepare() {

    }

    /**
     * Initializes crash reporter if not in debug mode.
     */
    private void initCrashReporter() {
        // Reads the manifest flag loaded by ApiConfig.init. Before that call the flag defaults to
        // true, so the crash reporter is skipped.
        boolean isDebug = ApiConfig.getMetaData().isDebug();
        if (!isDebug) {
            CrashHandler crashReporter = CrashHandler.getInstance();
            crashReporter.setAppType(ApiConfig.getMetaData().getBuildInAppType());
            crashReporter.setBuildDate(ApiConfig.getMetaData().getBuildDate());

            final String fileName = "/crash_log.txt";
            String crashToasterLogPath = BusinessUtil.LOG_DIR + fileName;
            // 4 days = 345,600,000 ms, the age limit passed to deleteExpiredFile for the crash
            // log.
            BusinessUtil.deleteExpiredFile(crashToasterLogPath, 4 * 24 * 60 * 60 * 1000L);
            crashReporter.init(getAppContext(), crashToasterLogPath);
        }
    }

    /**
     * Initializes the logging system.
     * 
     * <p>Creates log directory, initializes AppLogger with configuration,
     * and logs app information.
     */
    private void initLogger() {
        // The dated file is always created, even when a non-empty secondary then replaces logPath
        // with another path.
        String logPath = createLogFilePath();
        // Tag used when no log config is given or its primary is null or empty.
        String primary = "app_log";
        if (logConfig != null) {
            if (!TextUtils.isEmpty(logConfig.getPrimary())) {
                primary = logConfig.getPrimary();
            }
            if (!TextUtils.isEmpty(logConfig.getSecondary())) {
                logPath = logConfig.getSecondary();
            }
        }
        AppLogger
                .init(primary)
                .addLogAdapter(new FileLogAdapter(logPath, ApiConfig.getMetaData().isDebug(), true));
        AppLogger.log("logPath:" + logPath);
        AppLogger.log("versionName=" + ApiConfig.getAppInfo().getVersionName() + ", versionCode=" + ApiConfig.getAppInfo().getVersionCode() + ", buildDate=" + ApiConfig.getMetaData().getBuildDate());
        AppLogger.log(StorageHelper.getStorageInfo(getAppContext()));
    }

    /**
     * Initializes all SDKs and modules.
     * 
     * <p>First initializes logging and crash reporter, then initializes
     * business modules after privacy agreement if required.
     */
    private void initSdk() {
        initLogger();
        initCrashReporter();
        // Without prior agreement, nothing past the logger and crash reporter starts here, and the
        // host must call initAfterPrivacy once the user agrees. That call stores the flag, so
        // later launches initialize on their own.
        if (requirePrivacyAgreement) {
            boolean isAgree = ConfigUtil.getBoolean(appContext, appContext.getPackageName() + privacyKeySuffix, false);
            if (isAgree) {
                initAfterPrivacy();
            }
        } else {
            initAfterPrivacy();
        }
    }

    /**
     * Applies channel information from configuration.
     * 
     * <p>Sets the metadata channel to the configured app ID if available.
     */
    private void applyChannel() {
        // A null or empty appId leaves the channel at its current value, empty by default.
        if (configBuilder != null && !TextUtils.isEmpty(configBuilder.getAppId())) {
            ApiConfig.getMetaData().setChannel(configBuilder.getAppId());
        }
    }

    /**
     * Performs main initialization: prepare, apply channel, and init SDK.
     *
     * @return This instance for method chaining
     */
    public BusinessApplication init() {
        try {
            this.prepare();
            applyChannel();
            initSdk();
        } catch (Exception e) {
            AppLogger.error(e, "CommonBusinessApplication initModel ex");
        }
        return this;
    }

    /**
     * Initializes modules after privacy agreement given.
     * 
     * <p>Called either immediately if no privacy required, or after
     * user agrees to privacy policy. Stores the agreement flag.
     */
    public void initAfterPrivacy() {
        Log.d(tag, "initAfterAgreePrivacy");
        // Agreement is stored before any module starts, so calling this method itself counts as
        // consent for future init calls.
        ConfigUtil.putBoolean(appContext, appContext.getPackageName() + privacyKeySuffix, true);
        com.google.firebase.FirebaseApp.initializeApp(appContext);

        //初始化
        configureModule();

        //初始化 flyer
        FlyerManager flyer = FlyerManager.getInstance();
        // flyerBuilder and flyerConfig are passed as is, and they are null if setFlyer was never
        // called.
        flyer.init(application);
        flyer.setAppType(ApiConfig.getMetaData().getBuildInAppType());
        flyer.setConfig(flyerBuilder, flyerConfig);
        flyer.start();
    }

    /**
     * Sets log configuration.
     *
     * @param logConfig Log configuration builder
     * @return This instance for method chaining
     */
    public BusinessApplication setLogConfig(SummaryBuilder logConfig) {
        this.logConfig = logConfig;
        return this;
    }

    /**
     * Sets application info configuration.
     *
     * @param configBuilder App info builder
     * @return This instance for method chaining
     */
    public BusinessApplication setConfigBuilder(AppInfoBuilder configBuilder) {
        this.configBuilder = configBuilder;
        return this;
    }

    /**
     * Sets flyer configuration.
     *
     * @param flyerBuilder Label builder passed to the flyer module
     * @param flyerConfig Flyer configuration
     * @return This instance for method chaining
     */
    public BusinessApplication setFlyer(LabelBuilder flyerBuilder, FlyerConfig flyerConfig) {
        this.flyerBuilder = flyerBuilder;
        this.flyerConfig = flyerConfig;
        return this;
    }

    /**
     * Sets whether privacy agreement is required before initialization.
     *
     * @param requirePrivacyAgreement True if privacy agreement required
     * @return This instance for method chaining
     */
    public BusinessApplication setRequirePrivacyAgreement(boolean requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
        return this;
    }

    /**
     * Sets the application instance.
     * 
     * <p>Required for initializing SDKs and accessing application context.
     *
     * @param application The application instance
     * @return This instance for method chaining
     */
    public BusinessApplication setApplication(Application application) {
        // A null application throws NullPointerException here.
        appContext = application.getApplicationContext();
        BusinessApplication.application = application;
        return this;
    }

    /**
     * Configures business modules with app information.
     * 
     * <p>Initializes the SDK manager with app ID, channel, and mode.
     */
    private void configureModule() {
        // Without an AppInfoBuilder the SDK gets an empty appid and channel and mode 0. The
        // builder's appId goes to initClient, while setAppId receives BusinessUtil.APP_ID.
        String appid = configBuilder == null ? "" : configBuilder.getAppId();
        String channel = configBuilder == null ? "" : configBuilder.getName();
        int mode = configBuilder == null ? 0 : configBuilder.getVersionCode();
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.init(application);
        sdkManager.initClient(appid);
        sdkManager.setChannel(channel);
        sdkManager.setAppId(BusinessUtil.APP_ID);
        sdkManager.setMode(mode);
    }
}
