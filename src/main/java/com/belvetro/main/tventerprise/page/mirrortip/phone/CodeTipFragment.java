/*
 * Shows the code tip. When connected, f fills the text with DeviceUtils.ipToHex of the device IP
 * address, otherwise with an empty string. It then starts QR loading through LoadTipImageRunnable,
 * which hands the bitmap to SetTipImageRunnable to set ivQrCode.
 */
package com.belvetro.main.tventerprise.page.mirrortip.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.network.NetworkUtils;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.CodeTipBinding;
import com.belvetro.main.tventerprise.utils.DeviceUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class CodeTipFragment extends o<CodeTipBinding, BaseViewModel> {

    // Builds the QR code off the main thread
    private void loadQrImage() {
        ThreadPoolManager.getCachedPool().execute(new LoadTipImageRunnable(this));
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_code_tip;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public void f() {
        super.f();
        if (NetworkUtils.isConnected(GlobalApplication.getAppContext())) {
            // Same text rule as PcTipFragment but with code_mirror_tip_two; the IP lookup uses
            // this fragment's context, so the fragment must be attached.
            a_4.tvTip.setText(String.format(getString(StringRes.code_mirror_tip_two), DeviceUtils.ipToHex(NetworkUtils.getIpAddress(getContext().getApplicationContext()))));
        } else {
            a_4.tvTip.setText(String.format(getString(StringRes.code_mirror_tip_two), ""));
        }
        // The text is set before loading starts, so the QR image appears only after the background
        // work posts back.
        loadQrImage();
    }
}
