/*
 * Fragment that only supplies the tv_main_fragment_wait_amcast layout through a() and returns 0
 * from d(). f() and onDestroy add nothing beyond their superclass calls, so all other behavior
 * comes from its base class o.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentWaitAmcastBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class WaitAmcastFragment extends o<TvMainFragmentWaitAmcastBinding, BaseViewModel> {

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.tv_main_fragment_wait_amcast;
    }

    @Override
    public void f() {
        super.f();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int d() {
        return 0;
    }
}
