/*
 * Handles a click on the network-test menu item: focus moves to llNetTest, it becomes focusedView,
 * and the click is passed to the menu listener if one is set.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.view.View;

import com.belvetro.main.tventerprise.databinding.SettingFunctionBinding;

class NetTestClickListener implements View.OnClickListener {
    final SettingFunctionFragment fragment;

    NetTestClickListener(SettingFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.focusedView = fragment.a_4.llNetTest;
        fragment.focusedView.requestFocus();
        // Set after requestFocus, so the next focus gain seen by FunctionFocusListener skips its
        // scale-up and clears the flag.
        fragment.skipNextFocusAnim = true;
        if (fragment.menuListener != null) {
            fragment.menuListener.onNetTestSelected(v);
        }
    }
}
