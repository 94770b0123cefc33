/*
 * Feeds each touch event to a pinch detector and, while no pinch is running, to a gesture
 * detector. Pinch steps become zoom changes on the canvas's scale controller. onScaleBegin and
 * onScaleEnd keep the public scaling flag, which subclasses read to ignore two-finger scrolls
 * during a pinch. Subclasses supply the gesture callbacks and the other InputHandler methods.
 */
package com.pelnemex.mirrorreceiver.vnc.gesture;

import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.pelnemex.androidvnc.antlersoft.android.bc.BCFactory;
import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;

public abstract class AbstractGestureInputHandler extends GestureDetector.SimpleOnGestureListener implements InputHandler,
        ScaleGestureDetector.OnScaleGestureListener {

    /** The activity. */
    private VncCanvasActivity activity;

    /** The gesture detector. */
    protected GestureDetector gestureDetector;

    /** The scale detector. */
    private final ScaleGestureDetector scaleDetector;

    /** Flag set when we are in pinch zoom mode */
    public boolean scaling;

    /** Focus of the two pointers when last scaling event occured. */
    float scaleFocusX, scaleFocusY;

    /**
     * Instantiates a new abstract gesture input handler.
     *
     * @param activity the canvas activity
     */
    public AbstractGestureInputHandler(VncCanvasActivity activity) {
        this.activity = activity;
        // The gesture detector reports to this object, and registering it as the double-tap
        // listener too lets subclasses receive onDoubleTap and onSingleTapConfirmed.
        gestureDetector = BCFactory.getInstance().getBCGestureDetector().createGestureDetector(activity,this);
        gestureDetector.setOnDoubleTapListener(this);
        scaleDetector = new ScaleGestureDetector(activity, this);
        // From API 19, quick scale (double-tap then drag) is turned off, so only a two-finger
        // pinch starts scaling.
        if (Build.VERSION.SDK_INT >= 19)
            scaleDetector.setQuickScaleEnabled(false);
    }

    /*
     * OnScaleGestureListener
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float dx = detector.getFocusX();
        float dy = detector.getFocusY();
        float dfx = dx - scaleFocusX;
        float dfy = dy- scaleFocusY;
        float d = (float)Math.sqrt(dfx*dfx+dfy*dfy);

        if (scaling) {
            Log.i("AbstractGInputHandler", "Adjust scaling "+detector.getScaleFactor());
            // Zoom is applied around the current focus point, and the step is skipped while the
            // canvas or its scale controller is not yet set.
            if (activity.getVncCanvas() != null && activity.getVncCanvas().scaleController != null)
                activity.getVncCanvas().scaleController
                   .adjust(activity, detector.getScaleFactor(), dx, dy);
        }
        // Returning scaling, which is true between begin and end, tells the detector the step was
        // handled, so the next factor is measured from this step.
        return scaling;
    }

    /*
     * OnScaleGestureListener
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaleFocusX = detector.getFocusX();
        scaleFocusY = detector.getFocusY();
        scaling = true;
        return true;
    }

    /*
     * OnScaleGestureListener
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        boolean consumed = false;
        consumed = scaleDetector.onTouchEvent(evt) || consumed;
        // This is checked after the scale detector has seen the event. From the event a pinch
        // begins on, the gesture detector is bypassed, so no tap or scroll fires mid-pinch.
        if (!scaleDetector.isInProgress())
            consumed = gestureDetector.onTouchEvent(evt) || consumed;
        return consumed;
    }
}
