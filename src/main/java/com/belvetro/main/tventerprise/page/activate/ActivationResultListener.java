/*
 * Receives the result of an activation attempt started by CodeSubmitListener and reaches the
 * fragment through that owner. Only a success with purchased true fires the callback; an error or
 * an unpurchased success shows the failure dialog.
 */
package com.belvetro.main.tventerprise.page.activate;

import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

class ActivationResultListener implements BoughtProductUtil.VipStatusListener {
    final CodeSubmitListener owner;

    ActivationResultListener(CodeSubmitListener codeSubmitListener) {
        this.owner = codeSubmitListener;
    }

    @Override
    public void onError(String message) {
        this.owner.fragment.showActivateFailDialog();
    }

    @Override
    public void onSuccess(boolean purchased, String username, String password) {
        if (purchased) {
            if (this.owner.fragment.callback != null) {
                this.owner.fragment.callback.onConfirm();
            }
        } else {
            this.owner.fragment.showActivateFailDialog();
        }
    }
}
