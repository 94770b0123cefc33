/*
 * CameraX analyzer that, for each frame, creates the helper's shared encoder if it is missing and
 * configures it from that frame, passes the frame to it, then closes the frame.
 */
package com.pelnemex.mirrorcast.cameracast;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

class FrameAnalyzer implements ImageAnalysis.Analyzer {
    final CameraXHelper helper;

    FrameAnalyzer(CameraXHelper helper) {
        this.helper = helper;
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        if (helper.encodeHelper == null) {
            helper.encodeHelper = new VideoEncodeHelper();
            helper.encodeHelper.setupFromImage(image);
        }
        helper.encodeHelper.encodeImage(image);
        // Closing the frame is what lets CameraX deliver the next one; without it, analysis
        // stalls.
        image.close();
    }
}
