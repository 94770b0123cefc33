/*
 * Removes the most recently added image from TestActivity's container and lowers viewCount, doing
 * nothing once the count is zero.
 */
package com.belvetro.main.tventerprise.page;

import android.view.View;
import android.view.ViewGroup;

import com.belvetro.main.tventerprise.databinding.TestActivityBinding;

class RemoveViewClickListener implements View.OnClickListener {
    final TestActivity activity;

    RemoveViewClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.viewCount > 0) {
            ViewGroup viewGroup = this.activity.binding.container;
            TestActivity testActivity = this.activity;
            // Index viewCount - 1 is the last image only while the container holds nothing but the
            // views AddViewClickListener adds.
            viewGroup.removeViewAt(testActivity.viewCount - 1);
            this.activity.viewCount--;
        }
    }
}
