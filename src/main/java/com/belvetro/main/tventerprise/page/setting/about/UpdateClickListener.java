/*
 * Forwards a click on the update row to the view model's checkUpdate, passing the hosting
 * activity, which UpdateManager is created with.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    UpdateClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.b_3.checkUpdate(fragment.getActivity());
    }
}
