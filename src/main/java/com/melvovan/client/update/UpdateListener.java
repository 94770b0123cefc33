/*
 * Callbacks that UpdateHandler invokes on the main thread for each update-check and download
 * message code.
 */
package com.melvovan.client.update;

public interface UpdateListener {
    void onCheckStart();

    void onCheckResult(int result, Object value);

    void onNoUpdate();

    void onDownloadStart();

    void onDownloadProgress(int current, int total);

    void onDownloadComplete();

    void onDownloadReady();

    void onDownloadFailed();
}
