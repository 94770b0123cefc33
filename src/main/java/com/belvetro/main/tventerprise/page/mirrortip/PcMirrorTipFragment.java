/*
 * Shows a tip whose text fills the pc_mirror_tip_two format string with the formatted IP address
 * when a network is available, or with an empty string otherwise, and passes confirm-button clicks
 * to an optional listener. The tip is set once, in f(), and is not refreshed if the network
 * changes later.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.network.NetworkUtils;
import com.belvetro.main.tventerprise.Layout;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.PcMirrorTipBinding;
import com.belvetro.main.tventerprise.utils.IpAddressUtils;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class PcMirrorTipFragment extends BaseFragment<PcMirrorTipBinding, BaseViewModel> {

    /**
     * Stays null until setListener is called; while null, confirm clicks do nothing.
     */
    PcMirrorTipListener listener;
    
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Layout.tv_main_fragment_pc_mirror_tip;
    }
    
    @Override
    public int d() {
        return 0;
    }

    @Override
    public void f() {
        super.f();
        
        // The listener is read when the click happens, so setListener may be called before or
        // after f().
        binding.confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
       
        updateNetworkTip();
    }

    private void updateNetworkTip() {
        if (NetworkUtils.isNetworkAvailable(GlobalApplication.getContext())) {
            binding.tipText.setText(String.format(getString(StringRes.pc_mirror_tip_two), IpAddressUtils.formatIp(NetworkUtils.getIpAddress(getContext()
                    .getApplicationContext()))));
        } else {
            // Passing an empty string still fills the format slot, so the tip shows without an
            // address instead of keeping the raw placeholder.
            binding.tipText.setText(String.format(getString(StringRes.pc_mirror_tip_two), ""));
        }
    }

    public void setListener(PcMirrorTipListener listener) {
        this.listener = listener;
    }

    public interface PcMirrorTipListener {
        void onConfirm();
    }
}
