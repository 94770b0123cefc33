/*
 * Click handler for the left tab that selects content index 0; it changes only the shown child
 * fragment, not the tab backgrounds or currentTab.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

class PhoneTabZeroClickListener implements View.OnClickListener {
    final PhoneTipFragment owner;

    PhoneTabZeroClickListener(PhoneTipFragment phoneTipFragment) {
        owner = phoneTipFragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectTab(0);
    }
}
