/*
 * Drives a CameraX session that shows a preview and feeds every analysis frame into an H.264
 * encoder. startCamera stores its arguments, creates a fresh single-thread analysis executor and
 * requests the camera provider. On the main thread, CameraInitTask stores that provider and calls
 * bindCameraUseCases, which installs a FrameAnalyzer. The analyzer creates encodeHelper when it is
 * missing and pushes frames into it. cameraProvider, lensFacing and encodeHelper are
 * package-private state shared with those two classes. startCamera has to run first, because the
 * views, size and provider used by the other methods come from it.
 */
package com.pelnemex.mirrorcast.cameracast;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.pelnemex.common.logger.AppLogger;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraXHelper {
    /**
     * Created by FrameAnalyzer on the first frame and sized from that frame. releaseCamera nulls
     * it, so the next analyzed frame builds and configures a new encoder.
     */
    VideoEncodeHelper encodeHelper;
    /**
     * Set by CameraInitTask and null until the provider future has completed.
     */
    ProcessCameraProvider cameraProvider;
    public static final String TAG = "CameraXHelper";
    /**
     * Analysis frames run here, off the main thread, one at a time and in order.
     */
    private ExecutorService imageAnalysisExecutor;
    // -1 until a camera has been detected
    int lensFacing = -1;
    private Context context;
    private LifecycleOwner lifecycleOwner;
    private PreviewView previewView;
    /**
     * Set only after bindToLifecycle succeeds and cleared by stopCamera. restartCamera reads it.
     */
    private boolean cameraOpen;
    private Camera camera;
    private Size size;

    /**
     * 1.1 Initialize CameraProvider
     *
     * @param context Context
     */
    public void startCamera(Context context, @NonNull LifecycleOwner lifecycleOwner, PreviewView previewView, Size size) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        this.size = size;
        // Created anew on every start; any previous executor is shut down first.
        if (imageAnalysisExecutor != null) {
            // shutdown() lets an analysis task already running finish, but the executor takes no
            // new work.
            imageAnalysisExecutor.shutdown();
        }
        imageAnalysisExecutor = Executors.newSingleThreadExecutor();
        ListenableFuture<ProcessCameraProvider> processCameraProviderFuture =
                ProcessCameraProvider.getInstance(context);
        // The listener goes to the main executor because CameraX requires bindToLifecycle to be
        // called on the main thread.
        processCameraProviderFuture.addListener(
                new CameraInitTask(this, processCameraProviderFuture),
                ContextCompat.getMainExecutor(context));
    }

    /**
     * 1.2 Check whether a back camera is available
     */
    final boolean hasBackCamera() {
        // If the camera info can't be read, the camera is treated as absent.
        try {
            return cameraProvider
                    .hasCamera(CameraSelector.DEFAULT_BACK_CAMERA);
        } catch (CameraInfoUnavailableException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 1.3 Check whether a front camera is available
     */
    final boolean hasFrontCamera() {
        try {
            return cameraProvider
                    .hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
        } catch (CameraInfoUnavailableException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 1.4 Enable and disable - flashlight
     *
     * @param enableTorch Enable and disable - flashlight
     */
    public void enableTorch(boolean enableTorch) {
        // camera stays null until a bind succeeds, so torch requests made earlier are ignored.
        if (camera != null) {
            if (camera.getCameraControl() != null) {
                camera.getCameraControl().enableTorch(enableTorch);
            }
        }
    }

    /**
     * 1.5 Selected cameras
     */
    public int getCameraFacing() {
        // Returns a CameraSelector LENS_FACING constant, or -1 before a lens has been chosen.
        return lensFacing;
    }

    /**
     * 1.6 Destroy cameras
     */
    public void releaseCamera() {
        try {
            // The use cases stay bound and cameraOpen is unchanged here; stopCamera is what
            // unbinds.
            if (imageAnalysisExecutor != null) {
                imageAnalysisExecutor.shutdown();
            }
            if (encodeHelper != null) {
                // VideoEncodeHelper.release is synchronized with its encoding method, so this
                // waits for any frame still being encoded.
                encodeHelper.release();
                encodeHelper = null;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        }
    }

    /**
     * 1.7Open cameras
     */
    public void restartCamera() {
        // Reuses the arguments from the last startCamera call. Because lensFacing is kept, the
        // same lens reopens.
        if (!cameraOpen) {
            startCamera(context, lifecycleOwner, previewView, size);
        }
    }

    /**
     * 1.8Stop cameras
     */
    public void stopCamera() {
        if (cameraOpen) {
            // Unbinding stops preview and analysis but leaves the encoder alive.
            cameraProvider.unbindAll();
            cameraOpen = false;
        }
    }

    /**
     * 1.9Switch front and rear cameras
     */
    public void switchCamera() {
        // Any value other than BACK switches to BACK, including the -1 sentinel.
        if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            lensFacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensFacing = CameraSelector.LENS_FACING_BACK;
        }
        // Rebinds at once. If the new lens is missing, the bind fails inside bindCameraUseCases
        // and is only logged.
        bindCameraUseCases();
    }

    /**
     * 1.10Bind preview and analyze
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    final void bindCameraUseCases() {
        // Set up the view finder use case to display camera preview
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Analysis uses STRATEGY_KEEP_ONLY_LATEST, so frames that arrive while the analyzer is
        // busy are dropped rather than queued.
        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        Camera2Interop.Extender<?> ext = new Camera2Interop.Extender<>(builder);
        // Asks auto-exposure for 45–60 fps, matching the encoder's configured rate of 45 and its
        // pts step.
        ext.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(45, 60));

        // Set up the image analysis use case which will process frames in real time
        ImageAnalysis imageAnalysis = builder
                .setTargetResolution(size)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // A new FrameAnalyzer is made on every bind, but encodeHelper lives on this helper. After
        // a camera switch the encoder keeps the size it took from the first frame.
        imageAnalysis.setAnalyzer(imageAnalysisExecutor, new FrameAnalyzer(this));

        // Create a new camera selector each time, enforcing lens facing
        final CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing).build();

        // unbindAll has to run first so the previous lens's use cases are freed before the new
        // selector binds.
        try {
            // Unbind previous use cases
            cameraProvider.unbindAll();
            // Bind use cases
            camera = cameraProvider
                    .bindToLifecycle(lifecycleOwner, cameraSelector, imageAnalysis, preview);
            // If bindToLifecycle throws, camera keeps its previous reference and cameraOpen is not
            // changed.
            cameraOpen = true;
        } catch (Exception ex) {
            AppLogger.error(TAG, "Use case binding failed");
            AppLogger.error(TAG, ex.toString());
        }
    }
}
