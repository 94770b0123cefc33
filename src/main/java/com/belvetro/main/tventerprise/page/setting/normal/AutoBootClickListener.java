/*
 * Toggles auto boot on click: reads the stored auto_boot flag, which defaults to true, and passes
 * its inverse to b_3's setAutoBoot; for example, stored true becomes false.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;

class AutoBootClickListener implements View.OnClickListener {
    final NormalSettingFragment fragment;

    AutoBootClickListener(NormalSettingFragment f) { fragment = f; }

    @Override
    public void onClick(View view) {
        boolean isAutoBoot = SPUtils.getInstance().getBoolean("auto_boot", true);
        fragment.b_3.setAutoBoot(!isAutoBoot);
    }
}
