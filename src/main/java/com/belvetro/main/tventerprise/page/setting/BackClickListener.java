/*
 * Click handler for the settings back button. On a sub-page it restores the settings title,
 * removes the sub-page and shows the function menu again; on the menu itself it calls the close
 * listener, if one is set.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.view.View;

import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.SettingFragmentBinding;

class BackClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    BackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Sub-pages are removed, not hidden, so the next menu pick creates a fresh instance, while
        // the menu is only shown again and keeps its own state.
        if (fragment.currentFragment != fragment.functionFragment) {
            fragment.a_4.tvTitle.setText(fragment.getString(StringRes.setting));
            fragment.getChildFragmentManager().beginTransaction().
                    remove(fragment.currentFragment).show(fragment.functionFragment).commitAllowingStateLoss();
            fragment.currentFragment = fragment.functionFragment;
        } else {
            if (fragment.closeListener != null) {
                fragment.closeListener.onClose();
            }
        }
    }
}
