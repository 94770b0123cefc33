/*
 * Shows the search tip. f fills the text with a fixed name plus the device model in brackets, then
 * starts QR loading through LoadSearchTipImageRunnable, which hands the result to
 * SetSearchTipImageRunnable for ivQrCode.
 */
package com.belvetro.main.tventerprise.page.mirrortip.phone;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.SearchTipBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class SearchTipFragment extends o<SearchTipBinding, BaseViewModel> {

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_search_tip;
    }

    // Builds the QR code off the main thread
    private void loadQrImage() {
        ThreadPoolManager.getCachedPool().execute(new LoadSearchTipImageRunnable(this));
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public void f() {
        super.f();
        // Same name format as DlnaTipFragment, here put into search_mirror_tip_two; unlike the
        // code tip, this text does not depend on network state.
        a_4.tvTip.setText(String.format(getString(StringRes.search_mirror_tip_two), "LetsView[" + Build.MODEL + "]"));
        loadQrImage();
    }
}
