/*
 * Scaling mode that draws the remote screen unscaled and centered with CENTER, and allows panning.
 * Its default input mode is touch pan with trackball mouse.
 */
package com.pelnemex.mirrorreceiver.vnc.scaling;

import android.widget.ImageView;

import com.pelnemex.mirrorreceiver.IdRes;
import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;

class OneToOneScaling extends ScalingMode {

    public OneToOneScaling() {
        super(IdRes.itemOneToOne, ImageView.ScaleType.CENTER);
    }

    @Override
    public int getInputModeId() {
        return IdRes.itemInputTouchPanTrackballMouse;
    }

    @Override
    public boolean allowsPanning() {
        return true;
    }

    @Override
    public boolean supportsInputMode(int id) {
        // Any input mode except fit-to-screen is kept when this mode is applied.
        return id != IdRes.itemInputFitToScreen;
    }

    @Override
    public void applyTo(VncCanvasActivity activity) {
        super.applyTo(activity);
        activity.getVncCanvas().updateMatrix();
        activity.getVncCanvas().panBy(0, 0);
    }
}
