/*
 * Scaling mode that shows the whole remote screen with FIT_CENTER and allows no panning. It
 * accepts only the fit-to-screen input mode, so applying it replaces any other input handler with
 * that one.
 */
package com.pelnemex.mirrorreceiver.vnc.scaling;

import android.widget.ImageView;

import com.pelnemex.mirrorreceiver.IdRes;
import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;
import com.pelnemex.mirrorreceiver.vnc.view.VncCanvas2;

class FitToScreenScaling extends ScalingMode {

    FitToScreenScaling() {
        super(IdRes.itemFitToScreen, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public int getInputModeId() {
        return IdRes.itemInputFitToScreen;
    }

    @Override
    public boolean allowsPanning() {
        return false;
    }

    @Override
    public boolean supportsInputMode(int id) {
        return id == IdRes.itemInputFitToScreen;
    }

    @Override
    public void applyTo(VncCanvasActivity activity) {
        super.applyTo(activity);
        //  unscroll the canvas
        VncCanvas2 canvas = activity.getVncCanvas();
        // After the shared setup, both scroll fields are zeroed and the view is scrolled to the
        // origin, so no offset left by a pannable mode remains.
        activity.getVncCanvas().scrollY = 0;
        canvas.scrollX = 0;
        activity.getVncCanvas().scrollTo(0, 0);
    }
}
