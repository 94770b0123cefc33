/*
 * Shows a full-screen dialog that cannot be cancelled and whose view is inflated with data
 * binding. Building the view registers the fragment on the default EventBus, applies a shadow,
 * starts loading the code in the background and wires the close button. A MirrorEvent posted while
 * the fragment is registered dismisses it on the main thread. The window layout is applied in
 * onResume, once the dialog window exists.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelnemex.common.Thread.ThreadManager;
import com.blankj.utilcode.util.ShadowUtils;
import com.belvetro.main.tventerprise.bean.MirrorEvent;
import com.belvetro.main.tventerprise.databinding.ScanCodeDialogBinding;
import com.belvetro.main.tventerprise.ColorRes;
import com.belvetro.main.tventerprise.Layout;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCodeFragmentDialog extends DialogFragment {

    /**
     * Set in onCreateView, so initViews must run only after inflation.
     */
    ScanCodeDialogBinding binding;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(MirrorEvent event) {
        // The state-loss variant avoids an IllegalStateException if the event arrives after the
        // host has saved its state.
        dismissAllowingStateLoss();
    }

    private void initViews() {
        ShadowUtils.apply(binding.shadowLayout, new ShadowUtils.Config()
                .setShadowColor(getResources().getColor(ColorRes.shape_color))
                .setShadowRadius(AutoSizeUtils.dp2px(getContext(), 8))
                .setShadowSize(AutoSizeUtils.dp2px(getContext(), 8)));
        startCodeLoading();
        binding.btnClose.requestFocus();
        binding.btnClose.setOnClickListener(v -> dismiss());
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        //设置外部填充为0
        view.setPadding(0, 0, 0, 0);
        //这句设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        //获取屏幕分辨率
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // -1 is MATCH_PARENT for both width and height, so together with the zero padding and
        // transparent background the window fills the screen.
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen no-title theme matches the full-size window layout.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy, so events can reach the fragment until it is
        // destroyed.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, Layout.tv_main_scan_code_dialog, container, false);
        initViews();
        // The back key and outside touches do nothing, so only the close button or a MirrorEvent
        // closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupWindow();
    }

    private void startCodeLoading() {
        // The runnable receives this fragment and runs through ThreadManager, off the caller's
        // flow.
        ThreadManager.getInstance().execute(new ScanCodeLoadRunnable(this));
    }

}
