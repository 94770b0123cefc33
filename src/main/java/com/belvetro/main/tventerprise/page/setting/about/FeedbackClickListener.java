/*
 * Forwards a click on the report-log row to the view model's sendFeedback, which builds the device
 * message and starts the upload.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    FeedbackClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.b_3.sendFeedback();
    }
}
