/*
 * Runnable that CameraXHelper registers as the listener on the camera-provider future. When the
 * future completes, it stores the provider on the helper, picks a lens only if none has been
 * chosen yet, and binds the preview and analysis use cases.
 */
package com.pelnemex.mirrorcast.cameracast;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

class CameraInitTask implements Runnable {
    final CameraXHelper helper;
    final ListenableFuture future;

    CameraInitTask(CameraXHelper helper, ListenableFuture future) {
        this.helper = helper;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // The listener runs only after the future has completed, so get() returns at once. If
            // it fails, the exception is printed and the helper's provider field keeps its earlier
            // value.
            helper.cameraProvider = (ProcessCameraProvider) this.future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // -1 is the helper's sentinel for no lens chosen. On a restart the lens picked earlier,
        // for example by switchCamera, is kept.
        if (helper.lensFacing == -1) {
            // The back camera wins when both are available
            if (helper.hasFrontCamera()) {
                helper.lensFacing = CameraSelector.LENS_FACING_FRONT;
            }
            if (helper.hasBackCamera()) {
                helper.lensFacing = CameraSelector.LENS_FACING_BACK;
            }
        }
        // Bind all camera use cases
        helper.bindCameraUseCases();
    }
}
