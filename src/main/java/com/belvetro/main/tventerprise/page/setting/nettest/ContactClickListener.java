/*
 * Opens the network-test fragment's contact dialog when the contact button is clicked.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
    final NetworkTestFragment fragment;

    ContactClickListener(NetworkTestFragment f) { fragment = f; }

    @Override
    public void onClick(View v) {
        fragment.showContactDialog();
    }
}
