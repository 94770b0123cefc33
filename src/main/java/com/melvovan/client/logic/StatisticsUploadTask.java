/*
 * Runnable run on the thread pool when a session starts. It sends the saved session times only
 * when a network is connected and the package is the official one; otherwise it does nothing.
 */
package com.melvovan.client.logic;

import android.content.Context;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.network.NetworkUtil;
import com.melvovan.client.net.StatisticsUploader;

final class StatisticsUploadTask implements Runnable {
    final Context context;
    final long[] times;
    
    StatisticsUploadTask(Context context, long[] times) {
        this.context = context;
        this.times = times;
    }

    @Override
    public void run() {
        if(!NetworkUtil.isNetworkConnected(context)){
            return;
        }
        if(DeviceUtil.isOfficialPackage(context)){
            StatisticsUploader.sendStatistics(times);
        }
    }
}
