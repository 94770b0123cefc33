/*
 * Landscape base activity for data-bound MVVM screens that keeps the screen awake while shown and
 * fixes AutoSize scaling to the screen height.
 */
package com.pelnemex.baselib.tventerprise;

import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 横屏通用基类
 */
public abstract class BaseLandActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> implements CustomAdapt {

    static {
        // Runs once when the class loads, before any subclass inflates a layout that uses vector
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void c() {
        super.c();
        h();
        //让他不息屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning false, AutoSize scales layouts so the screen height counts
        // as 540 dp.
        return 540;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;  //设备横屏
    }
}
