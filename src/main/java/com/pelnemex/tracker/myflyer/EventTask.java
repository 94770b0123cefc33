/*
 * Holds one tracked action, its optional data map and its callback, and runs
 * MyFlyerClient.sendEvent with them on whichever pool thread executes it.
 */
package com.pelnemex.tracker.myflyer;

import java.util.Map;

final class EventTask implements Runnable {

        final MyFlyerClient.Action action;
        final Map data;
        final MyFlyerClient.Callback2 callback;

        EventTask(MyFlyerClient.Action action, Map data, MyFlyerClient.Callback2 callback) {
            this.action = action;
            this.data = data;
            this.callback = callback;
        }

        @Override
        public void run() {
            MyFlyerClient.sendEvent(action, data, callback);
        }
    }
