// Stand-in for com.jaygoo.widget.RangeSeekBar (not served): a one-thumb slider over [min, max] that draws its track and
// thumb, follows touch drags and reports every value change (also set from code) to its OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float value;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = Math.max(min, max);
        setValue(value, false);
    }

    /** setRange with whole numbers. */
    public void b(int min, int max) {
        setRange(min, max);
    }

    public float getMaxProgress() {
        return max;
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void setValue(float newValue, boolean fromUser) {
        value = Math.max(min, Math.min(max, newValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, value, value, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float at = width <= 0 ? 0 : (event.getX() - getPaddingLeft()) / width;
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) listener.a(this, true);
        setValue(min + Math.max(0, Math.min(1, at)) * (max - min), true);
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.b(this, true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), y = getHeight() / 2f;
        float x = max > min ? left + (value - min) / (max - min) * (right - left) : left;
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, getHeight() / 4f, paint);
    }
}
