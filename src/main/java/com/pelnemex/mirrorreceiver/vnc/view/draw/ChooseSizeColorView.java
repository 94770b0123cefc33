/*
 * Draws a pen swatch: a filled circle or rounded square in the pen color, sized by a size level,
 * with a small icon centred on top that switches to a hover icon when the view is selected or
 * pressed. The setters change penColor, radius and centerRound and invalidate, and onDraw reads
 * all three on every pass. For a white pen, onDraw adds a grey outline so the swatch stays
 * visible.
 */
package com.pelnemex.mirrorreceiver.vnc.view.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelnemex.mirrorreceiver.AppManager;
import com.pelnemex.mirrorreceiver.DrawableRes;
import com.pelnemex.mirrorreceiver.StyleableRes;
import com.pelnemex.mirrorreceiver.vnc.config.ColorConfig;
import com.pelnemex.mirrorreceiver.vnc.utils.DensityUtils;

/*
 * 选择画笔粗细、颜色的控件
 */
public class ChooseSizeColorView extends AppCompatImageView {
    boolean centerRound = true;
    /**
     * 画笔颜色
     **/
    Paint fillPaint;
    int tapCount = 0;

    /**
     * onDraw checks this against ColorConfig.WHITE, but the paint starts red from initPaint and
     * only takes this color once setPenColor runs.
     */
    int penColor = ColorConfig.DEFAULT_PEN_COLOR;
    int sizeType = 2;
    /**
     * 半径
     **/
    int radius = 20;

    public ChooseSizeColorView(Context context) {
        this(context, null);
    }

    public ChooseSizeColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseSizeColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
        initPaint();
    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        // Views built in code return here, so they skip the software layer and
        // setWillNotDraw(false) below and keep centerRound at true.
        if (null == attrs) {
            return;
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableRes.VncChooseSizeColorView);
        if (ta != null) {
            centerRound = ta.getBoolean(StyleableRes.VncChooseSizeColorView_isRound, true);
            ta.recycle();
        }
    }


    public int getPenColor() {
        return penColor;
    }

    public int getSizeType() {
        return sizeType;
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // These are the view's centre in local coordinates; a 60x60 px view gives cx = cy = 30.
        float cx = (getRight() - getLeft()) / 2f;
        float cy = (-getTop() + getBottom()) / 2f;
        // The icon is a 20dp square centred on the swatch whatever the radius, and stroke is a 1dp
        // inset.
        int radius_img = DensityUtils.dp2px(getContext(), 10f);
        int stroke = DensityUtils.dp2px(getContext(), 1);

        // 绘制边框
        if (penColor == ColorConfig.WHITE) {
            Paint stroke_paint = new Paint();
            stroke_paint.setColor(Color.parseColor("#666666"));
            stroke_paint.setStrokeWidth(1f);
            stroke_paint.setStyle(Paint.Style.STROKE);
            stroke_paint.setAntiAlias(true);
            if (centerRound) {
                canvas.drawOval(cx - radius, cy - radius, cx + radius, cy + radius, stroke_paint);
            }
        }
        if (centerRound) {
            // 绘制画笔颜色
            // 如果是白色则用内切圆
            if (penColor == ColorConfig.WHITE) {
                // The white fill shrinks by one stroke so the grey outline drawn at radius stays
                // visible: a radius of 20 with a 2 px stroke gives a fill radius of 18.
                canvas.drawOval(cx - (radius - stroke), cy - (radius - stroke), cx + (radius - stroke), cy + (radius - stroke), fillPaint);
            } else {
                canvas.drawOval(cx - radius - 1f, cy - radius - 1f, cx + radius, cy + radius, fillPaint);
            }

            // 绘制图标
            Drawable dm = getResources().getDrawable(DrawableRes.stroke_normal_white, null);
            // setSelected invalidates, so the switch to the hover icon shows at once.
            if (isSelected() || isPressed()) {
                dm = getResources().getDrawable(DrawableRes.page_hover, null);
            }
            dm.setBounds((int) (cx - radius_img), (int) (cy - radius_img), (int) (cx + radius_img), (int) (cy + radius_img));
            dm.draw(canvas);

        } else {
            // 绘制画笔颜色
            canvas.drawRoundRect(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke, 3f, 3f, fillPaint);

            // 绘制图标
            Drawable dm = getResources().getDrawable(DrawableRes.thickness_white, null);
            if (isSelected() || isPressed()) {
                dm = getResources().getDrawable(DrawableRes.thickness_hover, null);
            }
            dm.setBounds((int) (cx - radius_img), (int) (cy - radius_img), (int) (cx + radius_img), (int) (cy + radius_img));
            dm.draw(canvas);
        }

        // Any drawable set on the ImageView is painted last, above the swatch and the icon.
        super.onDraw(canvas);
    }

    /**
     * This does not invalidate, so the new shape shows on the next redraw.
     */
    public void setCenterRound(boolean centerRound) {
        this.centerRound = centerRound;
    }

    public void setPenColor(int color) {
        Log.e("color", "" + color);
        penColor = color;
        fillPaint.setColor(color);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    /**
     * The base unit is an eighth of the current width, so a view 160 px wide with sizeType 3 gives
     * a radius of 20 * 3 = 60. Before layout the width is 0, so the base comes from screen height
     * / 256 instead: 1920 gives 7, which is raised to 10, so sizeType 2 gives a radius of 20.
     */
    public void setSize(int sizeType) {
        this.sizeType = sizeType;
        int minSize = (getRight() - getLeft()) / 8;
        if (minSize == 0) {
            minSize = AppManager.mScreenHeight / 256;
            if (minSize > 5 && minSize < 10) {
                minSize = 10;
            }
            Log.e("minsize", minSize + "/" + AppManager.mScreenHeight);
            this.radius = minSize * sizeType;
        } else {
            this.radius = minSize * sizeType;
        }
        invalidate();
    }


    /**
     * Calling this again resets the fill to red and drops the color set by setPenColor.
     */
    public void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);// 设置抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.RED);
    }
}
