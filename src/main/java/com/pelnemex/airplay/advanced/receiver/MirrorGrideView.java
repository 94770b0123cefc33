/*
 * Lays its children out as equal tiles. One or two children share a single row across the padded
 * width. Three or more are split into two rows, each half the padded height, and the top row takes
 * the extra child when the count is odd. onMeasure sets each child's layout params to its tile
 * size before measuring it, and onLayout places the children at the matching tile positions.
 */
package com.pelnemex.airplay.advanced.receiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MirrorGrideView extends FrameLayout {

    private int w, h;

    public MirrorGrideView(Context context) {
        super(context);
    }

    public MirrorGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        w = getWidth();
        h = getHeight();
        int count = getChildCount();
        // divType is the number of children in the top row: count divided by 2, rounded up. For 5
        // children it is 3, which leaves 2 for the bottom row.
        int divType = count / 2;
        if (count % 2 > 0)
            divType++;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w1 = 0;
            int h1 = 0;
            int l = 0;
            int t = 0;
            int r = 0;
            int b = 0;
            // With zero children the loop body never runs, so count is never used as a divisor.
            if (count <= 2) {
                // For a 1000 px wide view with no padding and 2 children, each tile is 500 wide
                // and child 1 starts at left 500. Integer division drops any remainder, so a width
                // of 1001 leaves one pixel unused at the right.
                w1 = (w - getPaddingRight() - getPaddingLeft()) / count;
                h1 = (h - getPaddingTop() - getPaddingBottom());
                l = i * w1 + getPaddingLeft();
                t = getPaddingTop();
                r = l + w1;
                b = t + h1;

            } else {
                h1 = (h - getPaddingTop() - getPaddingBottom()) / 2;
                // Indices below divType fill the top row. For example, with 5 children across 900
                // px, the top tiles are 300 wide and the bottom two are 450 wide, with child 3 at
                // left 0 of the lower half.
                if ((i + 1) <= divType) {
                    w1 = (w - getPaddingRight() - getPaddingLeft()) / divType;
                    l = i * w1 + getPaddingLeft();
                    t = getPaddingTop();
                    r = l + w1;
                    b = t + h1;
                } else {
                    w1 = (w - getPaddingRight() - getPaddingLeft()) / (count - divType);
                    l = (i - divType) * w1 + getPaddingLeft();
                    t = getPaddingTop() + h1;
                    r = l + w1;
                    b = t + h1;
                }

            }
            child.layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredWidth and getMeasuredHeight give the size just resolved from the incoming
        // specs, so cell sizes follow this pass rather than the last layout.
        w = getMeasuredWidth();
        h = getMeasuredHeight();
        int count = getChildCount();
        int divType = count / 2;
        if (count % 2 > 0)
            divType++;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w1 = 0;
            int h1 = 0;
            if (count <= 2) {
                w1 = (w - getPaddingRight() - getPaddingLeft()) / count;
                h1 = (h - getPaddingTop() - getPaddingBottom());
            } else {
                h1 = (h - getPaddingTop() - getPaddingBottom()) / 2;
                if ((i + 1) <= divType) {
                    w1 = (w - getPaddingRight() - getPaddingLeft()) / divType;
                } else {
                    w1 = (w - getPaddingRight() - getPaddingLeft()) / (count - divType);
                }

            }
            // measureChild builds each child's specs from these params, so writing the tile size
            // here makes every child measure to exactly its tile.
            child.getLayoutParams().width = w1;
            child.getLayoutParams().height = h1;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }
}
