/*
 * Shows a full-screen, non-cancelable dialog with a shadowed content panel, a QR code and a close
 * button. onCreateView registers the fragment with the default EventBus, inflates the layout and
 * starts QR generation on a cached pool thread. The bitmap arrives later through QrBitmapUpdater,
 * which writes into the package-private binding. An IntHolder event, delivered on the main thread,
 * closes the dialog, and onDestroy unregisters from the bus.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.blankj.utilcode.util.ShadowUtils;
import com.belvetro.main.tventerprise.ColorIds;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.TvMainScanCodeDialogBinding;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCodeDialogFragment extends DialogFragment {

    /**
     * Package-private so QrBitmapUpdater can reach the image view. It is assigned in onCreateView
     * before QR generation starts, so it is already set when the generator's posted update runs.
     */
    TvMainScanCodeDialogBinding binding;

    /**
     * Must run after binding is inflated, because the shadow, focus and click setup all use its
     * views. It also starts QR generation.
     */
    private void setupViews() {
        ShadowUtils.apply(binding.contentLayout, new ShadowUtils.Config()
                .setShadowColor(getResources().getColor(ColorIds.shape_color))
                .setShadowRadius(AutoSizeUtils.dp2px(getContext(), 8))
                .setShadowSize(AutoSizeUtils.dp2px(getContext(), 8)));
        loadQrCode();
        binding.closeButton.requestFocus();
        binding.closeButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Called from onResume, so it runs again each time the fragment resumes. Each call re-applies
     * centre gravity, zero padding, a transparent background and a full-screen layout.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the fragment receives IntHolder events from
        // the moment its view is created until it is destroyed.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, LayoutRes.tv_main_scan_code_dialog, container, false);
        setupViews();
        // Unlike the policy dialog, only the Dialog's own flags are set here, which blocks
        // back-key and outside-touch dismissal.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any IntHolder posted on the default bus closes the dialog, whatever value it holds.
     * dismissAllowingStateLoss lets this work even after the fragment's state has been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder holder) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        configureWindow();
    }

    /**
     * Runs QrCodeGenerator on a cached pool thread, so device-info collection and QR encoding stay
     * off the main thread.
     */
    private void loadQrCode() {
        ThreadPoolManager.getCachedPool().execute(new QrCodeGenerator(this));
    }
}
