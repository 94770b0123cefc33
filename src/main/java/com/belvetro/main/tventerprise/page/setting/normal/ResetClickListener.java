/*
 * Resets the settings and shows the tip for 2000 ms; clearing pending message 1 first restarts the
 * timer, so a click 1500 ms after another keeps the tip up for a further 2000 ms.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final NormalSettingFragment fragment;
    ResetClickListener(NormalSettingFragment f) { fragment = f; }

    @Override
    public void onClick(View view) {
        // 重置
        fragment.hideHandler.removeMessages(1);
        fragment.b_3.resetDefaults();
        fragment.a_4.resetTipView.setVisibility(View.VISIBLE);
        fragment.hideHandler.sendEmptyMessageDelayed(1, 2000);
    }
}
