/*
 * Lays its children out in a grid for a multi-person mirror view. One or two children sit side by
 * side at full height. Three or more split into two equal-height rows, the top row taking the
 * larger half. Each row divides the width evenly among its cells. onMeasure writes each cell's
 * size into the child's LayoutParams, and onLayout recomputes the same geometry to place the
 * children, so the two formulas must stay identical.
 */
package com.belvetro.main.tventerprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.common.logger.AppLogger;

/**
 * 多人镜像时的布局
 * 布局规则为顺序排列，根据View个数，从左自右，从上到下排列
 * 3-4人窗口时,多余窗口全部堆叠在最后一行的自左自右边的摆放
 * <p>
 * 例: 4人窗口，上下两行，各两人窗口，全部为width/2进行均分
 * <p>
 * 6人窗口，上下两行，第一行3张，第二行3张，全部为width/3进行均分
 * <p>
 * 5人窗口，上下两行，第一行3张，第二行2张，第一行width/3,第二行width/2
 * <p>
 * 7人窗口，上下两行，第一行4张，第二行3张，第一行width/4,第二行width/3
 */
public class MirrorGridView extends FrameLayout {

    /**
     * Measured size of this view, refreshed in both onMeasure and onLayout.
     */
    private int cachedWidth;
    private int cachedHeight;

    public MirrorGridView(@NonNull Context context) {
        super(context);
    }

    public MirrorGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorGridView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }

    /**
     * Ignores the l, t, r and b arguments and places children inside the measured size minus
     * padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        cachedWidth = this.getMeasuredWidth();
        cachedHeight = this.getMeasuredHeight();
        //获取所有子View的宽高
        int childCount = this.getChildCount();
        // Top-row count is the rounded-up half: 4 gives 2, 5 gives 3, 7 gives 4.
        int lineMaxCount = childCount / 2;
        if (childCount % 2 > 0) {
            lineMaxCount += 1;
        }

        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);

            int cl;
            int ct;
            int cr;
            int cb;
            int width;
            int height;

            //当小于等于2的时候，全部为横向排列
            if (childCount <= 2) {
                // With no children the loop never runs, so there is no division by zero. Integer
                // division can leave a few pixels unused at the right, for example 1000 / 3 = 333.
                width = (cachedWidth - getPaddingRight() - getPaddingLeft()) / childCount;
                height = cachedHeight - getPaddingTop() - getPaddingBottom();
                cl = width * i + getPaddingLeft();
                ct = getPaddingTop();
                cr = cl + width;
                cb = ct + height;
            } else {
                height = (cachedHeight - getPaddingTop() - getPaddingBottom()) / 2;
                if ((i + 1) <= lineMaxCount) {
                    width = (cachedWidth - getPaddingRight() - getPaddingLeft()) / lineMaxCount;
                    cl = width * i + getPaddingLeft();
                    ct = getPaddingTop();
                    cr = cl + width;
                    cb = ct + height;
                } else {
                    width = (cachedWidth - getPaddingRight() - getPaddingLeft()) /
                            (childCount - lineMaxCount);
                    // Bottom-row cells restart from the left. For example, with 5 children and
                    // width 900, children 3 and 4 are 450 wide at x = 0 and x = 450.
                    cl = (i - lineMaxCount) * width + getPaddingLeft();
                    // The bottom row starts one row height below the top padding.
                    ct = getPaddingTop() + height;
                    cr = cl + width;
                    cb = ct + height;
                }
            }
            AppLogger.debug("MirrorGridView", "i:" + i + " width:" + width + " height:" + height);
            AppLogger.debug("MirrorGridView", "i:" + i + " l:" + cl + " t:" + ct + " r:" + cr + " b:"
                    + cb);

            childView.layout(cl, ct, cr, cb);
        }
    }

    /**
     * super.onMeasure runs first so getMeasuredWidth and getMeasuredHeight hold this view's size
     * before the cells are computed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        cachedWidth = this.getMeasuredWidth();
        cachedHeight = this.getMeasuredHeight();
        //获取所有子View的宽高
        int childCount = this.getChildCount();
        int lineMaxCount = childCount / 2;
        if (childCount % 2 > 0) {
            lineMaxCount += 1;
        }

        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);

            int width;
            int height;

            //当小于等于2的时候，全部为横向排列
            if (childCount <= 2) {
                width = (cachedWidth - getPaddingRight() - getPaddingLeft()) / childCount;
                height = cachedHeight - getPaddingTop() - getPaddingBottom();
            } else {
                height = (cachedHeight - getPaddingTop() - getPaddingBottom()) / 2;
                if ((i + 1) <= lineMaxCount) {
                    width = (cachedWidth - getPaddingRight() - getPaddingLeft()) / lineMaxCount;
                } else {
                    width = (cachedWidth - getPaddingRight() - getPaddingLeft()) /
                            (childCount - lineMaxCount);
                }
            }

            // Each child's LayoutParams are rewritten with the cell size, so measureChild gives it
            // exactly that size, overriding any width or height set elsewhere.
            childView.getLayoutParams().width = width;
            childView.getLayoutParams().height = height;

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
    }
}
