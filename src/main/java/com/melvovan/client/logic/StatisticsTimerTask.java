/*
 * Timer callback that, on each period, overwrites the stored run time with the current session's
 * elapsed time.
 */
package com.melvovan.client.logic;

import android.content.Context;

import java.util.TimerTask;

final class StatisticsTimerTask extends TimerTask {
    final Context context;

    StatisticsTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ActionStatistics.saveRunTime(context,ActionStatistics.getElapsedTime());
    }
}
