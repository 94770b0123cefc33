/*
 * Base for the display scaling modes; each mode pairs a menu id with an ImageView scale type, a
 * default input mode and a panning rule. fromId lazily builds one shared instance per id and
 * caches it for the whole process, so per-mode fields survive between uses. fromScaleType finds a
 * mode by its scale type. applyTo installs a mode on an activity's canvas and connection, and
 * swaps the input handler when the current one is unsupported.
 */
package com.pelnemex.mirrorreceiver.vnc.scaling;

import android.widget.ImageView;

import com.pelnemex.androidvnc.R;
import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;
import com.pelnemex.mirrorreceiver.vnc.gesture.InputHandler;

public abstract class ScalingMode {

    /**
     * Each id's index here is also its slot in instances; only these three ids are accepted.
     */
    private final static int[] scalingIds = new int[]{
            R.id.itemFitToScreen,
            R.id.itemOneToOne,
            R.id.itemZoomable,
    };

    private static ScalingMode[] instances;

    public static ScalingMode fromId(int id) {
        if (instances == null) {
            instances = new ScalingMode[scalingIds.length];
        }
        for (int i = 0; i < scalingIds.length; i++) {
            if (scalingIds[i] == id) {
                if (instances[i] == null) {
                    if (id == R.id.itemFitToScreen) {
                        instances[i] = new FitToScreenScaling();
                    } else if (id == R.id.itemOneToOne) {
                        instances[i] = new OneToOneScaling();
                    } else if (id == R.id.itemZoomable) {
                        instances[i] = new ZoomableScaling();
                    }
                }
                return instances[i];
            }
        }
        throw new IllegalArgumentException("Unknown scaling id " + id);
    }

    public static ScalingMode fromScaleType(ImageView.ScaleType scaleType) {
        // Calling fromId for every id constructs all three modes. The first mode whose scale type
        // equals the argument wins.
        for (int id : scalingIds) {
            ScalingMode mode = fromId(id);
            if (mode.scaleType == scaleType) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Unsupported scale type: " + scaleType.toString());
    }

    private int scalingId;

    protected ImageView.ScaleType scaleType;

    protected ScalingMode(int scalingId, ImageView.ScaleType scaleType) {
        this.scalingId = scalingId;
        this.scaleType = scaleType;
    }

    public abstract int getInputModeId();

    public abstract boolean allowsPanning();

    public abstract boolean supportsInputMode(int id);

    public void adjust(VncCanvasActivity activity, float scaleFactor, float midX, float midY) {
    }

    /**
     * Modes without zoom report a factor of 1.
     */
    public float getZoomFactor() {
        return 1f;
    }

    public void applyTo(VncCanvasActivity activity) {
        if (activity == null || activity.getVncCanvas() == null)
            return;

        // The canvas, its scale type and the connection setting all switch to this mode before the
        // input handler is checked.
        activity.getVncCanvas().scaleController = this;
        activity.getVncCanvas().setScaleType(scaleType);
        activity.getConnection().setScaleMode(scaleType);

        InputHandler handler = activity.gestureHandler;
        // A missing handler, or one whose mode id this scaling rejects, is replaced by a handler
        // for getInputModeId, and the connection records its name.
        if (handler == null || !supportsInputMode(activity.indexOfInputMode(handler))) {
            handler = activity.createInputHandler(getInputModeId());
            activity.gestureHandler = handler;
            activity.getConnection().setInputMode(handler.getName());
        }
    }
}
