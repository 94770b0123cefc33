/*
 * Moves the activity's mouse icon to follow reported offsets, but only while the receiver settings
 * ask for the mouse to be shown.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelnemex.mirrorreceiver.manager.ReceiverSettingManager;

class CursorMarginListener implements VncDrawActivity.OnOffsetChangeListener{
    final VncDrawActivity delegate;

    CursorMarginListener(VncDrawActivity draw) {
        delegate = draw;
    }

    @Override
    public void onOffsetChanged(int xOffset, int yOffset) {
        if (!ReceiverSettingManager.getInstance().isShowMouse()) return;
        if (delegate.mouseIcon.getVisibility() == View.GONE) {
            delegate.mouseIcon.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) delegate.mouseIcon.getLayoutParams();
        // Offsets become the icon's margins inside its RelativeLayout parent, so (120, 40) places
        // its top-left corner 120 px from the left and 40 px from the top.
        layoutParams.leftMargin = xOffset;
        layoutParams.topMargin = yOffset;
        delegate.mouseIcon.setLayoutParams(layoutParams);
    }
}
