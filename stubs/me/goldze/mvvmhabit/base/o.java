// Stand-in for mvvmhabit's obfuscated fragment base me.goldze.mvvmhabit.base.o (not served): a(inflater,..)=initContentView
// (layout id), d()=binding variable id, f()=data setup, a(keyCode, event)=key hook the hosting activity forwards.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

public abstract class o<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    public V binding;
    public V a_4;
    public VM b_3;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        a_4 = binding = DataBindingUtil.inflate(inflater, a(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b_3 = (VM) ViewModelProviders.of(this).get(BaseActivity.viewModelClass(getClass()));
        binding.setVariable(d(), b_3);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(b_3);
        f();
    }

    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initContentView(inflater, container, savedInstanceState);
    }

    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int d() {
        return 0;
    }

    public void f() {
    }

    public boolean a(int keyCode, KeyEvent event) {
        return false;
    }
}
