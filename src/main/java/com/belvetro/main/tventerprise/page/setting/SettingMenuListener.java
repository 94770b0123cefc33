/*
 * Turns each menu pick into a page change in SettingFragment. It sets the title, hides the
 * function menu, adds a new instance of the chosen page to fl_content under a fixed tag, and
 * records that page as currentFragment. The menu is hidden rather than removed, so it keeps its
 * state and the back handling can remove the page and show the menu again. Every pick creates a
 * new page instance.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.SettingFragmentBinding;
import com.belvetro.main.tventerprise.page.setting.about.AboutFragment;
import com.belvetro.main.tventerprise.page.setting.nettest.NetworkTestFragment;
import com.belvetro.main.tventerprise.page.setting.normal.NormalSettingFragment;

class SettingMenuListener implements SettingFunctionFragment.MenuSelectListener {
    final SettingFragment fragment;

    SettingMenuListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetTestSelected(View view) {
        fragment.a_4.tvTitle.setText(fragment.getString(StringRes.network_test));
        FragmentTransaction beginTransaction = fragment.getChildFragmentManager().beginTransaction();
        NetworkTestFragment networkTestFragment = new NetworkTestFragment();
        // commitAllowingStateLoss applies the change even after the host's state has been saved,
        // accepting that the change can be lost if that state is later restored.
        beginTransaction.hide(fragment.functionFragment).add(IdRes.fl_content, networkTestFragment, "networkTestFragment").commitAllowingStateLoss();
        // Recorded right after the commit is scheduled, so back handling that reads
        // currentFragment removes this page.
        fragment.currentFragment = networkTestFragment;
    }

    @Override
    public void onNormalSettingSelected(View view) {
        fragment.a_4.tvTitle.setText(fragment.getString(StringRes.normal_setting));
        FragmentTransaction beginTransaction = fragment.getChildFragmentManager().beginTransaction();
        NormalSettingFragment settingFragment = new NormalSettingFragment();
        beginTransaction.hide(fragment.functionFragment).add(IdRes.fl_content, settingFragment, "normalSettingFragment").commitAllowingStateLoss();
        fragment.currentFragment = settingFragment;
    }

    @Override
    public void onAboutSelected(View view) {
        fragment.a_4.tvTitle.setText(fragment.getString(StringRes.about));
        FragmentTransaction beginTransaction = fragment.getChildFragmentManager().beginTransaction();
        AboutFragment aboutFragment = new AboutFragment();
        beginTransaction.hide(fragment.functionFragment).add(IdRes.fl_content, aboutFragment, "aboutFragment").commitAllowingStateLoss();
        fragment.currentFragment = aboutFragment;
    }
}
