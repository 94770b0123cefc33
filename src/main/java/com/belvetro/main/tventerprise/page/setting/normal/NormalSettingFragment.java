/*
 * Builds the general settings screen. It supplies the layout and the binding variable, and in f()
 * it gives three items the scale-on-focus listener, focuses the resolution item first and wires
 * click listeners that open dialogs or reset settings. The auto-boot item is hidden for the
 * ideahub app key and is shown with a toggle for any other key. A HideProgressHandler shared with
 * the reset listener hides the reset tip later.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.baselib.tventerprise.AppKeyHolder;
import com.belvetro.main.tventerprise.BR;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.NormalSettingBindingBase;

import me.goldze.mvvmhabit.base.o;

public class NormalSettingFragment extends o<NormalSettingBindingBase, NormalSettingViewModel> {
    /**
     * ResetClickListener uses this handler to schedule hiding the reset tip through message 1.
     */
    Handler hideHandler = new HideProgressHandler(this);

    View.OnFocusChangeListener focusListener = new FocusScaleListener(this);

    @Override
    public void onDestroy() {
        // Drops a pending hide so that the handler does not touch the tip view after the fragment
        // is destroyed.
        hideHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_normal_setting;
    }

    @Override
    public int d() {
        return BR.normalSettingViewModel;
    }


    @Override
    public void f() {
        super.f();

        a_4.resolutionItem.setOnFocusChangeListener(focusListener);
        a_4.resetItem.setOnFocusChangeListener(focusListener);
        a_4.mirrorModeItem.setOnFocusChangeListener(focusListener);

        a_4.resolutionItem.requestFocus();

        a_4.resolutionItem.setOnClickListener(new ResolutionClickListener(this));

        a_4.mirrorModeItem.setOnClickListener(new MirrorModeClickListener(this));

        a_4.resetItem.setOnClickListener(new ResetClickListener(this));

        if ("ideahub".equals(AppKeyHolder.appKey)) {
            a_4.autoBootItem.setVisibility(View.GONE);
        }else {
            a_4.autoBootItem.setVisibility(View.VISIBLE);
            a_4.autoBootItem.setOnClickListener(new AutoBootClickListener(this));
        }
    }
}
