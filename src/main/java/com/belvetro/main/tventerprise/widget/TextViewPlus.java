/*
 * Resizes a text view's compound drawables to pixel sizes given per side in XML. Every constructor
 * chains to the three-argument one. That constructor lets the TextView superclass load the
 * drawables, marks all eight sizes as unset with -1, and then calls readAttributes. readAttributes
 * copies any width and height attributes that are present into the fields. It then passes each
 * drawable to setDrawableBounds with its side index and re-applies all four. A side is resized
 * only when both its width and its height were given.
 */
package com.belvetro.main.tventerprise.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvetro.main.tventerprise.Styleable;

public class TextViewPlus extends AppCompatTextView {
    private int bottomHeight;
    private int bottomWidth;
    private int leftHeight;
    private int leftWidth;
    private int rightHeight;
    private int rightWidth;
    private int topHeight;
    private int topWidth;

    /**
     * Must run after the superclass constructor, because it reads the drawables the superclass
     * already set from XML.
     */
    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.TextViewPlus, defStyleAttr, 0);
        // If no TypedArray comes back, the fields stay -1 and no drawable is touched.
        if (obtainStyledAttributes != null) {
            int indexCount = obtainStyledAttributes.getIndexCount();
            // Only attributes actually present are visited, so an absent one leaves its field at
            // -1. For example, left_width of 24dp at density 2 stores 48.
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == Styleable.TextViewPlus_bottom_height) {
                    this.bottomHeight = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_bottom_width) {
                    this.bottomWidth = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_left_height) {
                    this.leftHeight = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_left_width) {
                    this.leftWidth = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_right_height) {
                    this.rightHeight = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_right_width) {
                    this.rightWidth = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_top_height) {
                    this.topHeight = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                } else if (index == Styleable.TextViewPlus_top_width) {
                    this.topWidth = obtainStyledAttributes.getDimensionPixelSize(index, -1);
                }
            }
            // The array always has four slots, in left, top, right, bottom order; empty sides are
            // null.
            Drawable[] compoundDrawables = getCompoundDrawables();
            int position = 0;
            // position counts slots, so each drawable is paired with its side even when earlier
            // slots are null.
            for (Drawable drawable : compoundDrawables) {
                setDrawableBounds(drawable, position);
                position++;
            }
            // Re-applying is needed for the view to lay out with the new bounds.
            // setCompoundDrawables uses each drawable's current bounds rather than its intrinsic
            // size.
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            // Recycled only after the last use of the TypedArray, and only on the non-null path.
            obtainStyledAttributes.recycle();
        }
    }

    public TextViewPlus(Context context) {
        this(context, null);
    }

    public TextViewPlus(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TextViewPlus(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.leftHeight = -1;
        this.leftWidth = -1;
        this.rightHeight = -1;
        this.rightWidth = -1;
        this.topHeight = -1;
        this.topWidth = -1;
        this.bottomHeight = -1;
        this.bottomWidth = -1;
        readAttributes(context, attributeSet, defStyleAttr);
    }

    // position follows getCompoundDrawables(): 0 left, 1 top, 2 right, 3 bottom
    private void setDrawableBounds(Drawable drawable, int position) {
        int height;
        if (drawable == null) {
            return;
        }
        int width = -1;
        if (position == 0) {
            width = this.leftWidth;
            height = this.leftHeight;
        } else if (position == 1) {
            width = this.topWidth;
            height = this.topHeight;
        } else if (position == 2) {
            width = this.rightWidth;
            height = this.rightHeight;
        } else if (position != 3) {
            height = -1;
        } else {
            width = this.bottomWidth;
            height = this.bottomHeight;
        }
        if (width == -1 || height == -1) {
            return;
        }
        // Bounds start at the origin, so the drawable's size is exactly width by height pixels.
        drawable.setBounds(0, 0, width, height);
    }
}
