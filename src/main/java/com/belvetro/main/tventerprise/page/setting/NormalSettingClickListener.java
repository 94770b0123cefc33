/*
 * Handles a click on the normal-setting menu item: focus moves to llNormalSetting, it becomes
 * focusedView, and the click is passed to the menu listener if one is set.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.view.View;

import com.belvetro.main.tventerprise.databinding.SettingFunctionBinding;

class NormalSettingClickListener implements View.OnClickListener {
    final SettingFunctionFragment fragment;

    NormalSettingClickListener(SettingFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.focusedView = fragment.a_4.llNormalSetting;
        fragment.focusedView.requestFocus();
        // Set after requestFocus, so any focus callback from that call still animates; only the
        // next focus gain is skipped.
        fragment.skipNextFocusAnim = true;
        if (fragment.menuListener != null) {
            fragment.menuListener.onNormalSettingSelected(v);
        }
    }
}
