/*
 * Opens a contact dialog from the About page, choosing the dialog by the current locale string and
 * showing it through the fragment's child fragment manager.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.view.View;

import com.pelnemex.common.LocaleUtil;
import com.belvetro.main.tventerprise.dialog.ContactUsDialog;
import com.belvetro.main.tventerprise.dialog.ContactUsEmailDialog;

class ContactClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    ContactClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the exact string zh_CN selects ContactUsDialog; any other locale, such as zh_TW or
        // en_US, gets ContactUsEmailDialog. Each click shows a new dialog instance.
        if ("zh_CN".equals(LocaleUtil.getLocaleString())) {
            ContactUsDialog dialog = new ContactUsDialog();
            dialog.show(fragment.getChildFragmentManager(), "contactUsFragmentDialog");
        } else {
            ContactUsEmailDialog dialog = new ContactUsEmailDialog();
            dialog.show(fragment.getChildFragmentManager(), "contactUsSmsFragmentDialog");
        }
    }
}
