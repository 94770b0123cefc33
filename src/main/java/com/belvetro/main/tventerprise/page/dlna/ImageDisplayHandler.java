/*
 * Runs the image slideshow timer. On message 1000 it asks the activity to advance with showNext.
 * When that returns false it posts message 1000 again on the activity's handler after the
 * configured slide time, which is raised to at least 5 seconds. A true result stops the
 * re-posting, so the loop ends.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.os.Handler;
import android.os.Message;

import com.pelnemex.dlnasdk.manager.SettingManager;

class ImageDisplayHandler extends Handler {
    final ImageDisplayActivity activity;

    /**
     * @param imageDisplayActivity 父Activity
     */
    ImageDisplayHandler(ImageDisplayActivity imageDisplayActivity) {
        activity = imageDisplayActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        //noinspection SwitchStatementWithTooFewBranches
        switch (msg.what) {
            case 1000:
                if (!activity.showNext()) {
                    int imageSlideTime = SettingManager.getInstance().getImageSlideTime(activity.context);
                    // For example, a stored slide time of 3 becomes 5, so the next message is
                    // delayed 5000 ms.
                    if(imageSlideTime < 5){
                        imageSlideTime = 5;
                    }
                    activity.handler.sendEmptyMessageDelayed(1000, imageSlideTime * 1000);
                }
                break;
            default:
        }
    }
}
