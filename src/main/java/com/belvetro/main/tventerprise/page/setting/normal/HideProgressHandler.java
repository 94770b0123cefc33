/*
 * Hides the reset tip when message 1 arrives; ResetClickListener schedules this 2000 ms after a
 * reset, and INVISIBLE keeps the tip's layout space.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideProgressHandler extends Handler {
    final NormalSettingFragment fragment;

    HideProgressHandler(NormalSettingFragment f) { fragment = f; }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.a_4.resetTipView.setVisibility(View.INVISIBLE);
        }
    }
}
