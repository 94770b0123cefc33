/*
 * Click handler for the center tab that selects content index 1; it changes only the shown child
 * fragment, not the tab backgrounds or currentTab.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

class PhoneTabOneClickListener implements View.OnClickListener {
    final PhoneTipFragment owner;

    PhoneTabOneClickListener(PhoneTipFragment phoneTipFragment) {
        owner = phoneTipFragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectTab(1);
    }
}
