/*
 * Phone mirroring tip screen with three focusable tabs that switch a child area between a search
 * tip, a code tip and a DLNA tip fragment. f builds the three children in tab order and wires the
 * tabs. Focus changes go through PhoneTabFocusListener, which updates backgrounds and currentTab
 * and then calls selectTab; tab clicks call selectTab directly. showFragment keeps one child
 * visible, adding each child on first use under its index as tag. Confirm clicks go to an outside
 * PhoneTipListener.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.DrawableIds;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.PhoneTipBinding;
import com.belvetro.main.tventerprise.page.mirrortip.phone.CodeTipFragment;
import com.belvetro.main.tventerprise.page.mirrortip.phone.SearchTipFragment;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class PhoneTipFragment extends o<PhoneTipBinding, BaseViewModel> {

    /**
     * One instance shared by all three tabs; it reads and writes currentTab.
     */
    View.OnFocusChangeListener focusListener = new PhoneTabFocusListener(this);
    /**
     * The tab whose background is the focused drawable; it is null only briefly at the start of
     * focusDefaultTab.
     */
    View currentTab;
    /**
     * Index of the child shown last; -1 means none yet, so the first selectTab always proceeds.
     */
    private int selectedIndex = -1;
    private SearchTipFragment searchFragment;
    private CodeTipFragment codeFragment;
    private DlnaTipFragment dlnaFragment;
    private Fragment currentFragment;
    /**
     * Children in tab order: position i matches tab tag i and fragment tag "i", so valid indexes
     * are 0 to 2.
     */
    private List<Fragment> fragments;

    private void hideAllFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Looks up by tag rather than using the list, so only children already added get hidden;
        // the hides go in their own commit, before showFragment's transaction.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(i + "");
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void setupTabs() {
        a_4.btnConfirm.setOnClickListener(new PhoneTipConfirmListener(this));
        a_4.tabLeft.setOnClickListener(new PhoneTabZeroClickListener(this));
        a_4.tabCenter.setOnClickListener(new PhoneTabOneClickListener(this));
        a_4.tabRight.setOnClickListener(new PhoneTabTwoClickListener(this));
        a_4.tabLeft.setTag(0);
        a_4.tabCenter.setTag(1);
        a_4.tabRight.setTag(2);
        a_4.tabLeft.setOnFocusChangeListener(focusListener);
        a_4.tabCenter.setOnFocusChangeListener(focusListener);
        a_4.tabRight.setOnFocusChangeListener(focusListener);
        focusDefaultTab();
    }

    private void focusDefaultTab() {
        currentTab = null;
        a_4.tabLeft.setBackground(getResources().getDrawable(DrawableIds.bg_phone_tab_left_focused));
        a_4.tabCenter.setBackground(getResources().getDrawable(DrawableIds.bg_phone_tab_center_normal));
        a_4.tabRight.setBackground(getResources().getDrawable(DrawableIds.bg_phone_tab_right_normal));
        // requestFocus can trigger PhoneTabFocusListener, which skips the reset step because
        // currentTab is null and then selects tab 0; currentTab is set again afterwards so it
        // holds the left tab whether or not the listener ran.
        a_4.tabLeft.requestFocus();
        currentTab = a_4.tabLeft;
    }

    @Override
    public void f() {
        super.f();
        searchFragment = new SearchTipFragment();
        codeFragment = new CodeTipFragment();
        dlnaFragment = new DlnaTipFragment();
        fragments = new ArrayList<>();
        fragments.add(searchFragment);
        fragments.add(codeFragment);
        fragments.add(dlnaFragment);
        // The list must be filled before setupTabs, because focusDefaultTab can lead to selectTab
        // and showFragment reading fragments.
        setupTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppLogger.log("PhoneTipFragment", "onHiddenChanged false");
            // Each time the fragment is shown again, the left tab is focused and highlighted,
            // which can switch the content back to tab 0.
            focusDefaultTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    void selectTab(int index) {
        // Selecting the index already shown, for example a click after focus has chose that tab,
        // is ignored.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        showFragment(selectedIndex);
    }

    // Child fragments are tagged with their tab index
    private void showFragment(int index) {
        hideAllFragments();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Trace: the first selection of 1 finds no tag "1", so codeFragment is added under "1";
        // selecting 1 later, after another tab, finds it and only shows it.
        currentFragment = getChildFragmentManager().findFragmentByTag(index + "");
        if (currentFragment != null) {
            transaction.show(currentFragment);
        } else {
            currentFragment = fragments.get(index);
            transaction.add(IdRes.fl_content, currentFragment, index + "");
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_phone_tip;
    }

    @Override
    public int d() {
        return 0;
    }

    PhoneTipListener listener;

    @Override
    public boolean a(int position, KeyEvent keyEvent) {
        return super.a(position, keyEvent);
    }

    public void setListener(PhoneTipListener listener) {
        this.listener = listener;
    }

    public interface PhoneTipListener {
        void onTipClick();
    }
}
