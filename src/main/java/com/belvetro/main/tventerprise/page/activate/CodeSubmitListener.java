/*
 * When the code view calls onActivate, sends the entered code to BoughtProductUtil.activateDevice
 * with a result listener that reaches back to this fragment.
 */
package com.belvetro.main.tventerprise.page.activate;

import com.belvetro.main.tventerprise.utils.BoughtProductUtil;
import com.belvetro.main.tventerprise.widget.ActivateCodeView2;

class CodeSubmitListener implements ActivateCodeView2.ActivateListener {
    final ActivateCodeFragment fragment;

    CodeSubmitListener(ActivateCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivate() {
        BoughtProductUtil.activateDevice(fragment.binding.codeView.getCode(), new ActivationResultListener(this));
    }
}
