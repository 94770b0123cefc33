/*
 * Click handler for the right tab that selects content index 2; it changes only the shown child
 * fragment, not the tab backgrounds or currentTab.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

class PhoneTabTwoClickListener implements View.OnClickListener {
    final PhoneTipFragment owner;

    PhoneTabTwoClickListener(PhoneTipFragment phoneTipFragment) {
        owner = phoneTipFragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectTab(2);
    }
}
