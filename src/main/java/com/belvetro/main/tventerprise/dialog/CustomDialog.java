/*
 * A full-screen two-button dialog that the back key and outside taps cannot close. Its message and
 * button labels are stored by setters and written to the views in each onResume. The caller sets
 * the texts, the centering flag and a CustomDialogListener before showing it. The left button
 * relays to onPrimaryClick and the right to onSecondaryClick, and neither relay dismisses the
 * dialog itself.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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

import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.TwoButtonDialogBindingBase;

public class CustomDialog extends DialogFragment {
    private TwoButtonDialogBindingBase binding;
    /**
     * Package-visible for the two click relays, which skip the call when it is null.
     */
    CustomDialogListener listener;

    private String message;
    /**
     * Taken from the isPrivacy argument of setMessage; only true changes the title's gravity.
     */
    private boolean messageCentered;
    private String primaryButtonText;
    private String secondaryButtonText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.tv_main_custom_dialog, container, false);
        bindListeners();
        // Back key and outside touches are ignored, so closing depends on what the listener does
        // after a button click.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return binding.getRoot();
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so text changed through the setters while the dialog is paused
        // appears when it resumes.
        configureWindow();
        applyContent();
    }

    private void bindListeners() {
        binding.btnLeft.setOnClickListener(new CustomDialogPrimaryClickListener(this));
        binding.btnRight.setOnClickListener(new CustomDialogSecondaryClickListener(this));
        // The left button starts focused, so the center key triggers onPrimaryClick unless the
        // user moves first.
        binding.btnLeft.requestFocus();
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Needs the inflated views; afterwards neither button holds focus until focus is requested
     * again.
     */
    public void clearFocus() {
        binding.btnLeft.clearFocus();
        binding.btnRight.clearFocus();
    }

    public void setMessage(String message, boolean isPrivacy) {
        this.message = message;
        this.messageCentered = isPrivacy;
    }

    private void applyContent() {
        // Fields never set are null, which TextView shows as empty text.
        binding.tvTitle.setText(message);
        // Gravity is only ever set to center here and never reset, so false keeps the gravity the
        // layout gives the title.
        if (messageCentered) {
            binding.tvTitle.setGravity(Gravity.CENTER);
        }
        binding.btnLeft.setText(primaryButtonText);
        binding.btnRight.setText(secondaryButtonText);
    }

    public void setSecondaryButtonText(String secondaryButtonText) {
        this.secondaryButtonText = secondaryButtonText;
    }

    public void setPrimaryButtonText(String primaryButtonText) {
        this.primaryButtonText = primaryButtonText;
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomDialogListener {
        void onSecondaryClick();

        void onPrimaryClick();
    }
}
