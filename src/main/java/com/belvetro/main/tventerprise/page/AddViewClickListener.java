/*
 * Adds a colored ImageView to TestActivity's container on each click, cycling through the
 * activity's colors list and keeping viewCount in step so RemoveViewClickListener can take views
 * back off the end.
 */
package com.belvetro.main.tventerprise.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvetro.main.tventerprise.databinding.TestActivityBinding;

class AddViewClickListener implements View.OnClickListener {
    final TestActivity activity;

    AddViewClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Picks the color by count: with five colors and viewCount 7, the index is 7 % 5 = 2.
        int colorIndex = this.activity.viewCount % this.activity.colors.size();
        ImageView imageView = new ImageView(this.activity);
        imageView.setBackgroundColor(this.activity.colors.get(colorIndex));
        // Margins are set after addView because the layout params come from the container, and the
        // cast that follows needs them to be FrameLayout params.
        this.activity.binding.container.addView(imageView);
        ((FrameLayout.LayoutParams) imageView.getLayoutParams()).setMargins(10, 10, 10, 10);
        this.activity.viewCount++;
        String str = "size";
        me.goldze.mvvmhabit.utils.a.b(str, "" + this.activity.viewCount);
    }
}
