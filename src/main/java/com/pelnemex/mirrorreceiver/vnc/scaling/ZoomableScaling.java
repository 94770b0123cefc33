/*
 * Scaling mode that zooms through an image matrix holding only a uniform scale. applyTo resets the
 * zoom to 1, reads the lower limit from the framebuffer and shows the unzoomed image. adjust then
 * multiplies the scale by each gesture factor, clamps the result and pans so the focal point stays
 * under the fingers.
 */
package com.pelnemex.mirrorreceiver.vnc.scaling;

import android.graphics.Matrix;
import android.util.Log;
import android.widget.ImageView;

import com.pelnemex.mirrorreceiver.IdRes;
import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;

class ZoomableScaling extends ScalingMode {
    float minScale;
    float maxScale;

    float scale = 1f;

    int canvasXOffset;
    int canvasYOffset;

    private Matrix matrix = new Matrix();

    public ZoomableScaling() {
        super(IdRes.itemZoomable, ImageView.ScaleType.MATRIX);
    }
    private void resetMatrix() {
        matrix.reset();
    }

    @Override
    public int getInputModeId() {
        return IdRes.itemInputTouchPanZoomMouse;
    }

    @Override
    public boolean allowsPanning() {
        return true;
    }

    @Override
    public boolean supportsInputMode(int id) {
        return id != IdRes.itemInputFitToScreen;
    }

    private void resetCanvas(VncCanvasActivity activity) {
        activity.getVncCanvas().updateMatrix();
        activity.getVncCanvas().panBy(0, 0);
    }

    @Override
    public void adjust(VncCanvasActivity activity, float scaleFactor, float midX, float midY) {
        Log.d("ZoomScaling", "adjust!");
        float sf = scale * scaleFactor;
        //  clamp the new scale
        float newScale;
        // Shrinking stops at minScale and growing stops at 2. For example, 1.5 times 1.6 gives
        // 2.4, which is clamped to 2, and 0.6 times 0.5 gives 0.3, which is raised to minScale if
        // that is larger.
        if (scaleFactor < 1f) {
            newScale = sf < minScale ? minScale : sf;
        } else {
            newScale = sf > 2f ? 2f : sf;
        }

        float oldScale = scale;
        float prevScrollX = (float) activity.getVncCanvas().pcToViewX(activity.getVncCanvas().scrollX);
        // The focal point in unscaled units is the finger position divided by the old scale, plus
        // the previous scroll.
        float centerX = midX / oldScale + prevScrollX;
        float prevScrollY = (float) activity.getVncCanvas().pcToViewY(activity.getVncCanvas().scrollY);
        float centerY = midY / oldScale + prevScrollY;

        // The matrix is rebuilt from identity with only the new scale, so no translation
        // accumulates.
        resetMatrix();
        scale = newScale;
        matrix.postScale(scale, scale);
        activity.getVncCanvas().setImageMatrix(matrix);

        resetCanvas(activity);

        //  pan so that the point under the fingers stays in place
        float vx = (oldScale * prevScrollX - oldScale * centerX + centerX * newScale) / newScale - prevScrollX;
        float vy = (oldScale * prevScrollY - oldScale * centerY + centerY * newScale) / newScale - prevScrollY;

        // vx simplifies to midX * (1/oldScale - 1/newScale). For example, midX 100 zooming from 1
        // to 2 pans by 50, and the int cast drops any fraction.
        activity.getVncCanvas().panBy((int) vx, (int) vy);
    }

    @Override
    public float getZoomFactor() {
        return scale;
    }

    @Override
    public void applyTo(VncCanvasActivity activity) {
        if (activity == null || activity.getVncCanvas() == null) return;
        super.applyTo(activity);
        scale = 1;
        if (activity != null && activity.getVncCanvas() != null && activity.getVncCanvas().framebuffer != null) {
            minScale = activity.getVncCanvas().framebuffer.getMinimumScale();
        } else {
            // Without a framebuffer the lower limit is 1, so the zoom cannot go below its starting
            // size.
            minScale = scale; // default
        }
        maxScale = 2;

        canvasXOffset = -activity.getVncCanvas().getCenteredXOffset();
        canvasYOffset = -activity.getVncCanvas().getCenteredYOffset();
        Log.d("ZoomScaling", "setScaleTypeForActivity canvasXOffset:" + canvasXOffset
                + "canvasYOffset:" + canvasYOffset);
        resetMatrix();
        activity.getVncCanvas().setImageMatrix(matrix);
        resetCanvas(activity);
    }
}
