/*
 * Hosts the network test screen: supplies the layout and the binding variable for the view model,
 * gives the contact button focus once the views are set up and, through ContactClickListener,
 * opens a contact dialog chosen by locale. The test itself starts in the view model's constructor,
 * not here.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.common.LocaleUtil;
import com.belvetro.main.tventerprise.BR;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.NetworkTestBindingBase;
import com.belvetro.main.tventerprise.dialog.ContactUsDialog;
import com.belvetro.main.tventerprise.dialog.ContactUsEmailDialog;

import me.goldze.mvvmhabit.base.o;

public class NetworkTestFragment extends o<NetworkTestBindingBase, NetworkTestViewModel> {
    /**
     * @return 布局ID
     */
    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_network_test;
    }

    /**
     * @return viewModel中的变量bindingVariable
     */
    @Override
    public int d() {
        return BR.networkTestViewModel;
    }

    @Override
    public void f() {
        super.f();
        // Gives the contact button initial focus so it is the first target for key input.
        a_4.contactUsButton.requestFocus();
        a_4.contactUsButton.setOnClickListener(new ContactClickListener(this));
    }

    void showContactDialog() {
        // Only the exact locale string zh_CN gets ContactUsDialog; every other value gets the
        // email dialog under its own tag.
        if ("zh_CN".equals(LocaleUtil.getLocaleString())) {
            new ContactUsDialog().show(getChildFragmentManager(), "contactUsFragmentDialog");
        } else {
            new ContactUsEmailDialog().show(getChildFragmentManager(), "contactUsSmsFragmentDialog");
        }
    }
}
