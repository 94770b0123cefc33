/*
 * Lays out its children as a grid of equal tiles inside the padding. With one or two children they
 * sit side by side at full height. With three or more there are two rows of half the height each:
 * the top row takes ceil(n/2) children and the bottom row the rest, and tiles in a row share the
 * width equally. onMeasure writes each tile's exact pixel size into the child's LayoutParams, and
 * onLayout places the children at the matching offsets. Both passes must use the same split to
 * agree.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MirrorGrideView extends FrameLayout {

    /**
     * These are cached per pass and recomputed in both onMeasure and onLayout.
     */
    private int viewWidth;
    private int viewHeight;

    public MirrorGrideView(@NonNull Context context) {
        super(context);
    }

    public MirrorGrideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorGrideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The given bounds are ignored. Positions are computed from getWidth()/getHeight() and the
     * padding.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        int itemCount = this.getChildCount();
        // itemLeft = ceil(itemCount / 2), the top-row count. For example, 5 children give 3 on top
        // and 2 below.
        int itemLeft = itemCount / 2;
        if (itemCount % 2 > 0) {
            itemLeft++;
        }
        for (int i = 0; i < itemCount; i++) {
            View childAt = this.getChildAt(i);
            int childLeft = 0;
            int childRight = 0;
            int childTop = 0;
            int childBottom = 0;
            // With zero children the loop body never runs, so dividing by itemCount cannot hit
            // zero.
            if (itemCount <= 2) {
                // Child i starts i tile-widths in. Integer division can leave up to itemCount-1
                // unused pixels at the right edge.
                childLeft = (viewWidth - getPaddingRight() - getPaddingLeft()) / itemCount * i + getPaddingLeft();
                childTop = 0 + getPaddingTop();
                int itemWidth = (viewWidth - getPaddingRight() - getPaddingLeft()) / itemCount;
                childRight = childLeft + itemWidth;
                int itemHeight = viewHeight - getPaddingTop() - getPaddingBottom();
                childBottom = childTop + itemHeight;
            } else {
                int itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;
                // For example, 3 children in a 1000x600 view with no padding: children 0 and 1 are
                // 500x300 on top, and child 2 is 1000x300 below.
                if (i + 1 <= itemLeft) {
                    int itemWidth = (viewWidth - getPaddingRight() - getPaddingLeft()) / itemLeft;
                    childLeft = itemWidth * i + getPaddingLeft();
                    childTop = 0 + getPaddingTop();
                    // real width
                    childRight = childLeft + itemWidth;
                } else {
                    // The bottom row divides the full width by its own count, so an odd total
                    // gives wider bottom tiles.
                    int itemWidth = (viewWidth - getPaddingRight() - getPaddingLeft()) / (itemCount - itemLeft);
                    childLeft = itemWidth * (i - itemLeft) + getPaddingLeft();
                    childTop = itemHeight + getPaddingTop();
                    childRight = childLeft + itemWidth;
                }
                // In the two-row case both rows are half the inner height. Any odd remaining pixel
                // stays at the bottom.
                childBottom = itemHeight + childTop;
            }

            childAt.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size set by super.onMeasure is the size that the coming layout pass uses.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int itemCount = this.getChildCount();

        int itemSplitCount = itemCount / 2;
        if (itemCount % 2 > 0) {
            itemSplitCount++;
        }
        for (int i = 0; i < itemCount; i++) {
            View childAt = this.getChildAt(i);
            int width = 0;
            int height = 0;
            // This must match the branch split in onLayout. Otherwise the measured sizes and the
            // placed bounds disagree.
            if (itemCount <= 2) {
                width = (viewWidth - getPaddingRight() - getPaddingLeft()) / itemCount;
                height = viewHeight - getPaddingTop() - getPaddingBottom();
            } else {
                height = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;
                if (i + 1 <= itemSplitCount) {
                    width = (viewWidth - getPaddingRight() - getPaddingLeft()) / itemSplitCount;
                } else {
                    width = (viewWidth - getPaddingRight() - getPaddingLeft()) / (itemCount - itemSplitCount);
                }
            }

            // Writing exact pixel sizes into the LayoutParams makes measureChild turn them into
            // EXACTLY specs for each child.
            childAt.getLayoutParams().width = width;
            childAt.getLayoutParams().height = height;
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        }

    }
}
