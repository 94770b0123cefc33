package com.pelnemex.baselib.tventerprise.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/** When a carousel stops scrolling, brings its centre item to the middle (as far as the ends allow). */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) manager;
        int position = carousel.getCenterItemPosition();
        int offset = position == RecyclerView.NO_POSITION ? 0 : carousel.offsetFromCenter(carousel.findViewByPosition(position));
        boolean horizontal = carousel.getOrientation() == RecyclerView.HORIZONTAL;
        if (offset != 0 && (horizontal ? recyclerView.canScrollHorizontally(offset) : recyclerView.canScrollVertically(offset))) {
            recyclerView.smoothScrollBy(horizontal ? offset : 0, horizontal ? 0 : offset);
        }
    }
}
