/*
 * Flyer listener that keeps a reference to the owning GlobalApplication; onMessage returns at once
 * for null or empty messages.
 */
package com.pelnemex.baselib.tventerprise;

import android.text.TextUtils;

import com.pelnemex.common.business.flyer.FlyerListener;

class GlobalFlyerListener implements FlyerListener {
    final GlobalApplication application;

    GlobalFlyerListener(GlobalApplication application) {
        this.application = application;
    }

    @Override
    public void onMessage(String s) {
        if (TextUtils.isEmpty(s))
            return;
    }
}
