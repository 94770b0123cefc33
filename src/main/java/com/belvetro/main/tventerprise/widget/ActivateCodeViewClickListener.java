/*
 * Forwards clicks to the owning ActivateCodeView's listener, but only when the view reports its
 * code complete; otherwise, or with no listener set, the click is dropped.
 */
package com.belvetro.main.tventerprise.widget;

import android.view.View;

class ActivateCodeViewClickListener implements View.OnClickListener {
    final ActivateCodeView activateCodeView;

    ActivateCodeViewClickListener(ActivateCodeView activateCodeView) {
        this.activateCodeView = activateCodeView;
    }

    @Override
    public void onClick(View view) {
        if (activateCodeView.isCodeComplete() && activateCodeView.listener != null) {
            activateCodeView.listener.onActivate();
        }
    }
}
