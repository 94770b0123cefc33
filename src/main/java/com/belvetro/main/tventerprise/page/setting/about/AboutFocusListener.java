/*
 * Focus listener for the About page rows: a row that gains focus is recorded as the page's
 * focusedView and enlarged to 1.1x, and a row that loses focus is scaled back to 1.0.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.view.View;

import androidx.core.view.ViewCompat;

class AboutFocusListener implements View.OnFocusChangeListener {
    final AboutFragment owner;

    AboutFocusListener(AboutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Recorded so AboutFragment can move focus back here when the page is shown again.
            owner.focusedView = v;
            v.getId();
            ViewCompat.animate(v).scaleX(1.1f).scaleY(1.1f).translationZ(1).start();
        } else {
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1).start();
        }
    }
}
