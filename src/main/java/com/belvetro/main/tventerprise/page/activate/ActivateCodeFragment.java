/*
 * Activation code screen that reports back through ActivateCallback. A code entered in codeView
 * goes through CodeSubmitListener to BoughtProductUtil.activateDevice. ActivationResultListener
 * then either fires the callback or opens the failure dialog built here, whose buttons
 * ActivateFailDialogListener handles. The callback also fires on resume if the device is already
 * activated, on a container click and on the back key, and every caller checks it for null first.
 */
package com.belvetro.main.tventerprise.page.activate;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.ActivateCodeBindingBase;
import com.belvetro.main.tventerprise.dialog.CustomDialog;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class ActivateCodeFragment extends BaseFragment<ActivateCodeBindingBase, BaseViewModel> {

    /**
     * Replaced each time the failure dialog is shown; ActivateFailDialogListener dismisses the
     * current one through this field.
     */
    CustomDialog failDialog;

    ActivateCallback callback;

    private void notifyIfActivated() {
        if (BoughtProductUtil.isActivated() && this.callback != null) {
            this.callback.onConfirm();
        }
    }

    /**
     * Package-private so ActivationResultListener can call it on an error or an unpurchased
     * result.
     */
    final void showActivateFailDialog() {
        this.failDialog = new CustomDialog();
        this.failDialog.setMessage(getString(StringRes.activate_fail), true);
        this.failDialog.setPrimaryButtonText(getString(StringRes.activate_cancel));
        this.failDialog.setSecondaryButtonText(getString(StringRes.activate_again));
        this.failDialog.setListener(new ActivateFailDialogListener(this));
        this.failDialog.show(getChildFragmentManager(), "activate fail");
    }

    @Override
    public void f() {
        this.binding.llContainer.setOnClickListener(new CallbackClickListener(this));
        this.binding.codeView.setListener(new CodeSubmitListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the code when hidden means the next showing starts with empty cells and focus
        // on the first.
        if (hidden) {
            this.binding.codeView.reset();
            this.binding.codeView.focusFirst();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the fragment hand control back at once when the device is already activated on
        // return.
        notifyIfActivated();
    }

    @Override
    public int d() {
        return 0;
    }

    public void setCallback(ActivateCallback callback) {
        this.callback = callback;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_activate_code;
    }

    // Back key is handed to the callback when one is set
    @Override
    public boolean a(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && this.callback != null) {
            this.callback.onConfirm();
            return true;
        } else {
            return super.a(keyCode, event);
        }
    }

    public interface ActivateCallback {
        void onConfirm();
    }
}
