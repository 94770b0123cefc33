/*
 * Test screen reached through the /main/testPage route, with buttons that add and remove colored
 * views. viewCount and colors are package-private so AddViewClickListener and
 * RemoveViewClickListener can read and change them.
 */
package com.belvetro.main.tventerprise.page;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.TestActivityBinding;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/main/testPage")
public class TestActivity extends BaseLandActivity<TestActivityBinding, BaseViewModel> {

    /**
     * Number of images currently added to the container; it never goes below zero because removal
     * checks it first.
     */
    int viewCount;
    List<Integer> colors = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutRes.activity_test;
    }

    @Override
    public void f() {
        super.f();
        // colors is filled before the listeners are attached, so the add button's modulo always
        // has five entries to divide by.
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.GRAY);
        colors.add(Color.DKGRAY);
        colors.add(Color.GREEN);
        binding.addButton.setOnClickListener(new AddViewClickListener(this));
        binding.removeButton.setOnClickListener(new RemoveViewClickListener(this));
    }

    @Override
    public int d() {
        return 0;
    }

}
