/*
 * Shows the settings menu of three items and reports which one the user picks. All items share one
 * focus listener that enlarges the focused item and records it in focusedView, which onResume and
 * onHiddenChanged refocus when the menu comes back. A pick comes either from an item's click
 * listener or from a center/enter key-up on focusedView. Both paths refocus the item, set
 * skipNextFocusAnim and call the MenuSelectListener the parent has set. An IntHolder event also
 * sets skipNextFocusAnim.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.SettingFunctionBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.belvetro.main.tventerprise.bean.IntHolder;

public class SettingFunctionFragment extends o<SettingFunctionBinding, BaseViewModel> {
    /**
     * Set by the parent during its setup; every call site checks it for null, so picks made before
     * then are ignored.
     */
    MenuSelectListener menuListener;
    /**
     * Assigned during setup; onResume and onHiddenChanged call requestFocus on it directly, so it
     * must be set before either runs.
     */
    View focusedView;
    /**
     * One-shot flag: FunctionFocusListener reads it on the next focus gain, skips that animation
     * and clears it. It is set after each menu pick and on an IntHolder event.
     */
    boolean skipNextFocusAnim;
    /**
     * A single instance serves all three items, so each of them reports into this fragment's
     * focusedView.
     */
    View.OnFocusChangeListener focusChangeListener = new FunctionFocusListener(this);

    /**
     * Each click listener repeats handleMenuClick's steps for its own item, so a click and a
     * center/enter key press end in the same menu callback.
     */
    private void setupClickListeners() {
        a_4.llNormalSetting.setOnClickListener(new NormalSettingClickListener(this));
        a_4.llNetTest.setOnClickListener(new NetTestClickListener(this));
        a_4.llAbout.setOnClickListener(new AboutClickListener(this));
    }

    /**
     * Lifecycle onDestroy: unregister EventBus subscriber and cleanup as usual.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lifecycle Hidden: when fragment becomes visible, request focus on previous view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Returns focus to the item chosen before a sub-page hid the menu.
            focusedView.requestFocus();
        }
    }

    /**
     * EventBus subscriber callback: skip the next focus animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder intHolder) {
        // Only sets the flag; the next focus gain then skips its scale-up and leaves focusedView
        // unchanged.
        skipNextFocusAnim = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        focusedView.requestFocus();
    }

    @Override
    public void f() {
        super.f();
        EventBus.getDefault().register(this);
        // Focus listeners are attached before requestFocus, so the first item's initial focus gain
        // is animated and recorded.
        a_4.llNormalSetting.setOnFocusChangeListener(focusChangeListener);
        a_4.llNetTest.setOnFocusChangeListener(focusChangeListener);
        a_4.llAbout.setOnFocusChangeListener(focusChangeListener);
        focusedView = a_4.llNormalSetting;
        focusedView.requestFocus();
        setupClickListeners();
    }

    public void setMenuListener(MenuSelectListener listener) {
        this.menuListener = listener;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_setting_function_fragment;
    }

    @Override
    public boolean a(int keyCode, KeyEvent event) {
        // Selection fires on key-up only, so one press calls handleMenuClick once; the key still
        // goes on to the parent handler, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                handleMenuClick(focusedView);
            }
        }
        return super.a(keyCode, event);
    }

    /**
     * Notifies selected menu item based on focused view id and updates focused view.
     */
    private void handleMenuClick(View view) {
        // Dispatches on the view id; a null view or any other id does nothing. Example: when
        // focusedView is llNetTest, its id matches ll_net_test and onNetTestSelected is called.
        if (view == null) return;
        if (view.getId() == IdRes.ll_normal_setting) {
            focusedView = a_4.llNormalSetting;
            focusedView.requestFocus();
            skipNextFocusAnim = true;
            if (menuListener != null) menuListener.onNormalSettingSelected(view);
        } else if (view.getId() == IdRes.ll_net_test) {
            focusedView = a_4.llNetTest;
            focusedView.requestFocus();
            skipNextFocusAnim = true;
            if (menuListener != null) menuListener.onNetTestSelected(view);
        } else if (view.getId() == IdRes.ll_about) {
            focusedView = a_4.llAbout;
            focusedView.requestFocus();
            skipNextFocusAnim = true;
            if (menuListener != null) menuListener.onAboutSelected(view);
        }
    }

    /**
     * Implemented by SettingMenuListener, which swaps the menu for the chosen sub-page; each
     * method receives the item view that was picked.
     */
    public interface MenuSelectListener {
        void onNetTestSelected(View view);

        void onNormalSettingSelected(View view);

        void onAboutSelected(View view);
    }
}
