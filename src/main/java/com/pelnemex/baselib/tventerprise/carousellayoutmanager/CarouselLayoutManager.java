package com.pelnemex.baselib.tventerprise.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A linear carousel: the item nearest the middle is the centre item; items are transformed by their distance
 * from it, those more than maxVisibleItems / 2 away are hidden, and listeners hear when the centre item changes.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private CarouselZoomPostLayoutListener postLayoutListener;
    private int maxVisibleItems = 3;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /** The adapter position of the child nearest the middle, or NO_POSITION when nothing is laid out. */
    public int getCenterItemPosition() {
        View center = centerChild();
        return center == null ? RecyclerView.NO_POSITION : getPosition(center);
    }

    /** Signed distance of a child's middle from the carousel's middle, in pixels. */
    int offsetFromCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - getWidth() / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - getHeight() / 2;
    }

    private View centerChild() {
        View best = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (best == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(best))) {
                best = child;
            }
        }
        return best;
    }

    private void afterLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            float items = size == 0 ? 0 : (float) offsetFromCenter(child) / size;
            child.setVisibility(Math.abs(items) > maxVisibleItems / 2f ? View.INVISIBLE : View.VISIBLE);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, items);
            }
        }
        int center = getCenterItemPosition();
        if (center != centerItemPosition) {
            centerItemPosition = center;
            for (OnCenterItemSelectionListener listener : selectionListeners) {
                listener.onCenterItemChanged(center);
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        afterLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterLayout();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterLayout();
        return scrolled;
    }

    /** Scrolls until the item's middle meets the carousel's middle (as far as the ends allow). */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
