package com.melvovan.client.facade;

public class ApiUrls {

    /**
     * Switches every endpoint between the dev and production gateways. This class has no setter.
     */
    private static boolean useDevServer = false;

    /**
     * The path is appended directly to the base, so it must start with "/".
     */
    private static String buildUrl(String url) {
        if (useDevServer) {
            url = "https://devgw.gateway.example/base/support" + url;
        } else {
            url = "https://gw.gateway.example/base/support" + url;
        }
        return url;
    }

    /**
     * build server api url
     */
    public static String getUpdatesUrl(String product_id) {
        // The product id is appended without encoding.
        String url = "/client/updates/" + product_id;
        // -Dupdate.api.base points the check at another server (default: the gateway of buildUrl).
        return System.getProperty("update.api.base", buildUrl("")) + url;
    }

    /**
     * build server api url
     */
    public static String getFeedbackUrl() {
        String url = "/client/feedback";
        // -Dfeedback.api.base points the feedback at another server (default: the gateway of buildUrl).
        return System.getProperty("feedback.api.base", buildUrl("")) + url;
    }

    /**
     * build server api url
     */
    public static String getCollectionsUrl() {
        String url = "/client/collections";
        return buildUrl(url);
    }

}
