/*
 * Focus handler shared by the three phone tabs: when a tab gains focus it restores the previous
 * tab's normal background, gives the new tab its focused background by position tag, records it as
 * PhoneTipFragment.currentTab and switches the shown content with selectTab.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

import com.belvetro.main.tventerprise.DrawableIds;

class PhoneTabFocusListener implements View.OnFocusChangeListener {
    final PhoneTipFragment owner;

    PhoneTabFocusListener(PhoneTipFragment phoneTipFragment) {
        owner = phoneTipFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The tag is the Integer 0, 1 or 2 set in setupTabs, and picks the left, center or right
        // drawables.
        int index = (int) view.getTag();
        // Losing focus does nothing; the old tab is reset only when the next one gains focus.
        // Example: moving from center to right resets tag 1 to center normal, sets tag 2 to right
        // focused and calls selectTab(2).
        if (hasFocus) {
            // Reset the previously focused tab to its normal background
            if (owner.currentTab != null) {
                int beforeIndex = (int) owner.currentTab.getTag();
                switch (beforeIndex) {
                    case 0:
                        owner.currentTab.setBackground(owner.getResources().getDrawable(DrawableIds.bg_phone_tab_left_normal));
                        break;
                    case 1:
                        owner.currentTab.setBackground(owner.getResources().getDrawable(DrawableIds.bg_phone_tab_center_normal));
                        break;
                    case 2:
                        owner.currentTab.setBackground(owner.getResources().getDrawable(DrawableIds.bg_phone_tab_right_normal));
                        break;
                }
            }
            switch (index) {
                case 0:
                    view.setBackground(owner.getResources().getDrawable(DrawableIds.bg_phone_tab_left_focused));
                    break;
                case 1:
                    view.setBackground(owner.getResources().getDrawable(DrawableIds.bg_phone_tab_center_focused));
                    break;
                case 2:
                    view.setBackground(owner.getResources().getDrawable(DrawableIds.bg_phone_tab_right_focused));
                    break;
            }
            owner.currentTab = view;
            owner.selectTab(index);
        }
    }
}
