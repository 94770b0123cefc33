/*
 * Shows a full-screen, non-cancelable dialog with privacy-policy and terms links and accept and
 * reject buttons. The host supplies a PolicyDialogListener through setListener. The accept and
 * reject click listeners read the package-private listener field at click time, so it can be set
 * before or after the view is built. Back-key and outside-touch cancelling are turned off, and the
 * accept and reject handlers shown here never dismiss the dialog, so closing it is left to the
 * host's callbacks.
 */
package com.belvetro.main.tventerprise.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.MainFragmentPolicyDialogBinding;

public class PolicyDialogFragment extends DialogFragment {

    private MainFragmentPolicyDialogBinding binding;

    /**
     * Package-private so AcceptClickListener and RejectClickListener can read it. While it is
     * null, clicks on those buttons are ignored.
     */
    PolicyDialogListener listener;

    /**
     * Centres the window, clears the decor padding, gives it a transparent background (colour 0)
     * and stretches it to fill the screen. It needs getDialog() to return a dialog with a window,
     * so it runs from onActivityCreated and not from onCreate.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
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
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.main_fragment_policy_dialog, container, false);
        bindClickListeners();
        // Cancelling is blocked on the Dialog and also on the fragment, because DialogFragment
        // copies its own cancelable flag onto the dialog later in its setup.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return binding.getRoot();
    }

    public void setListener(PolicyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Needs binding to be inflated first, so it is called only after DataBindingUtil.inflate in
     * onCreateView.
     */
    private void bindClickListeners() {
        binding.privacyPolicyLink.setOnClickListener(new PrivacyPolicyLinkListener(this));
        binding.termsLink.setOnClickListener(new TermsLinkListener(this));
        binding.rejectButton.setOnClickListener(new RejectClickListener(this));
        binding.acceptButton.setOnClickListener(new AcceptClickListener(this));
        // Gives the accept button initial focus, so key navigation starts there.
        binding.acceptButton.requestFocus();
    }

    /**
     * Implemented by the host. Each callback receives the button view that was clicked.
     */
    public interface PolicyDialogListener {
        void onReject(View view);

        void onAccept(View view);
    }
}
