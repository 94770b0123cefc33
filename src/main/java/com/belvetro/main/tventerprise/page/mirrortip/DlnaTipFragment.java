/*
 * Shows one text tip whose placeholder is filled with a fixed name plus the device model, written
 * into a_4.tvTip when f runs.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.DlnaVideoTipBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class DlnaTipFragment extends o<DlnaVideoTipBinding, BaseViewModel> {

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_dlna_video_tip;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public void f() {
        super.f();
        // The format argument is the fixed name followed by Build.MODEL in square brackets, so a
        // model of ABC gives an argument ending in [ABC].
        a_4.tvTip.setText(String.format(getString(StringRes.dlna_tip_three), "LetsView[" + Build.MODEL + "]"));
    }
}
