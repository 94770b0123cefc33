package com.pelnemex.mirrorcast.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The picture cast: the screen goes through a virtual display into an ImageReader, each picture is sent to the
 * mirror clients as one JPEG packet (header 00 00 00 02, as the last chunk of a video frame).
 */
public class CastScreenBitmapService {
    private static final CastScreenBitmapService instance = new CastScreenBitmapService();
    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;
    private HandlerThread thread;

    public static CastScreenBitmapService getInstance() {
        return instance;
    }

    public synchronized void startCapture(int resultCode, Intent data, int width, int height) {
        stopCapture();
        Context context = MirrorCastApplication.getContext();
        try {
            projection = ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, data);
            thread = new HandlerThread("CastScreenBitmap");
            thread.start();
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            reader.setOnImageAvailableListener(r -> sendImage(r, width, height), new Handler(thread.getLooper()));
            display = projection.createVirtualDisplay("CastScreenBitmap-display", width, height, MirrorCastApplication.screenDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, reader.getSurface(), null, null);
            MirrorSocketServlet2.sendMessage("cmd-Resolution-Resp:" + width + "_" + height);
        } catch (Exception e) {
            AppLogger.error(e, "CastScreenBitmapService start failed");
            stopCapture();
        }
    }

    private void sendImage(ImageReader r, int width, int height) {
        try (Image image = r.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer pixels = plane.getBuffer();
            int rowWidth = plane.getRowStride() / plane.getPixelStride();
            Bitmap bitmap = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixels);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0, 0, 0, 2});
            Bitmap.createBitmap(bitmap, 0, 0, width, height).compress(Bitmap.CompressFormat.JPEG, 70, out);
            MirrorSocketServlet2.broadcastBytes(out.toByteArray());
        } catch (Exception e) {
            AppLogger.error(e, "CastScreenBitmapService frame failed");
        }
    }

    public synchronized boolean isCapturing() {
        return display != null;
    }

    public synchronized void stopCapture() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
