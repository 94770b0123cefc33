/*
 * On each shake, calls the owning activity's showNext and ignores its result, so no timer message
 * is posted from here.
 */
package com.belvetro.main.tventerprise.page.dlna;

import com.pelnemex.dlnasdk.util.ShakeDetector;

class ImageDisplayListener implements ShakeDetector.ShakeListener {
    final ImageDisplayActivity activity;

    ImageDisplayListener(ImageDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        activity.showNext();
    }
}
