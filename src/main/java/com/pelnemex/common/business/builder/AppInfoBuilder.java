package com.pelnemex.common.business.builder;

/**
 * Application information builder for configuring app identity.
 * <p>
 * This builder holds the identification information that is passed to
 * the SDK manager and used as the metadata channel.
 * 
 * <p><b>Usage:</b></p>
 * <pre>
 * {@code
 * AppInfoBuilder builder = new AppInfoBuilder()
 *     .setAppId("app_id")
 *     .setName("SuperApp")
 *     .setVersionCode(100);
 * }
 * </pre>
 */
public class AppInfoBuilder {

    /**
     * Application identifier.
     */
    private String appId;

    /**
     * Application name.
     */
    private String name;

    /**
     * Version code of the application.
     */
    private int versionCode;


    /**
     * Gets the application name.
     *
     * @return Application name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the application identifier.
     *
     * @param appId Application identifier
     * @return This builder instance for method chaining
     */
    public AppInfoBuilder setAppId(String appId) {
        // appId serves twice: when non-empty it becomes the metadata channel, and it is passed to
        // SdkManager.initClient.
        this.appId = appId;
        return this;
    }

    /**
     * Gets the application identifier.
     *
     * @return Application identifier
     */
    public String getAppId() {
        return appId;
    }


    /**
     * Sets the application name.
     *
     * @param name Application name
     * @return This builder instance for method chaining
     */
    public AppInfoBuilder setName(String name) {
        // The name becomes the SdkManager channel.
        this.name = name;
        return this;
    }


    /**
     * Gets the application version code.
     *
     * @return Version code
     */
    public int getVersionCode() {
        return versionCode;
    }


    /**
     * Sets the application version code.
     *
     * @param versionCode Version code
     * @return This builder instance for method chaining
     */
    public AppInfoBuilder setVersionCode(int versionCode) {
        // Passed to SdkManager.setMode, not compared with the package version. It is 0 when never
        // set.
        this.versionCode = versionCode;
        return this;
    }
}
