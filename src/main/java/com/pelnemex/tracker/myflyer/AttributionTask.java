/*
 * Wraps one attribution request body and its callback so that MyFlyerClient can run the blocking
 * send on a pool thread rather than on the caller's thread.
 */
package com.pelnemex.tracker.myflyer;

final class AttributionTask implements Runnable {

        final String body;
        final MyFlyerClient.Callback2 callback;

        AttributionTask(String body, MyFlyerClient.Callback2 callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void run() {
            MyFlyerClient.sendAttribution(body, callback);
        }
    }
