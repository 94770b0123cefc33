/*
 * Shows the PC mirroring tip, fills its text with DeviceUtils.ipToHex applied to the device IP
 * address, and passes confirm-button clicks to an outside PcTipListener through
 * PcTipClickListener.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.network.NetworkUtils;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.PcTipBinding;
import com.belvetro.main.tventerprise.utils.DeviceUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class PcTipFragment extends o<PcTipBinding, BaseViewModel> {

    /**
     * Read by PcTipClickListener on every click; it may stay null, and then clicks are ignored.
     */
    PcTipListener listener;

    public interface PcTipListener {
        void onTipClick();
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_pc_mirror_tip;
    }

    @Override
    public int d() {
        return 0;
    }

    // Shows the code derived from the device IP when connected, otherwise leaves it empty
    private void showNetworkTip() {
        if (NetworkUtils.isConnected(GlobalApplication.getAppContext())) {
            // The connection check uses the application context from GlobalApplication, but the IP
            // lookup uses this fragment's context, so the fragment must be attached when this
            // runs.
            a_4.tvTip.setText(String.format(getString(StringRes.pc_mirror_tip_two), DeviceUtils.ipToHex(NetworkUtils.getIpAddress(getContext().getApplicationContext()))));
        } else {
            // With no connection the placeholder gets an empty string, so the tip shows with
            // nothing in that spot.
            a_4.tvTip.setText(String.format(getString(StringRes.pc_mirror_tip_two), ""));
        }
    }

    @Override
    public void f() {
        super.f();
        a_4.btnConfirm.setOnClickListener(new PcTipClickListener(this));
        // The text is computed once per call of f, so a later change in connectivity shows only
        // after f runs again.
        showNetworkTip();
    }

    public void setListener(PcTipListener listener) {
        this.listener = listener;
    }
}
