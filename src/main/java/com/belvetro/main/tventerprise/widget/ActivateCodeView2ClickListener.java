package com.belvetro.main.tventerprise.widget;

import android.view.View;

class ActivateCodeView2ClickListener implements View.OnClickListener {
    final ActivateCodeView2 activateCodeView2;

    ActivateCodeView2ClickListener(ActivateCodeView2 activateCodeView2) {
        this.activateCodeView2 = activateCodeView2;
    }

    @Override
    public void onClick(View view) {
        // The click reaches listener.onActivate only when the code is complete and a listener
        // exists; otherwise it is silently dropped.
        if (activateCodeView2.isCodeComplete() && activateCodeView2.listener != null) {
            activateCodeView2.listener.onActivate();
        }
    }
}
