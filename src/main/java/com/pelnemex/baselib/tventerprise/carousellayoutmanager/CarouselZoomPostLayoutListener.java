package com.pelnemex.baselib.tventerprise.carousellayoutmanager;

import android.view.View;

/** Zooms the carousel's items: full size in the middle, shrinking with their distance from it. */
public class CarouselZoomPostLayoutListener {
    /** itemsFromCenter: the child's distance from the middle in item sizes (0 = centred). */
    public void transformChild(View child, float itemsFromCenter) {
        float scale = 1f - 0.3f * Math.min(1f, Math.abs(itemsFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
