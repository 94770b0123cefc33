/*
 * Decodes H.264 in software through a native H264Decoder handle, showing frames either on a
 * Surface or through a MyGlSurfaceView. An init method creates the handle and starts one loop on
 * the executor that ThreadPoolRegistry keys by the handle's value. videoWriteByteBuffer appends
 * encoded frames to dataList, and the loop decodes them from the head, all under deviceMapLock.
 * releaseVideo stops the loop, destroys the handle and clears the shared state under the same
 * lock.
 */
package com.pelnemex.decoder.video;

import android.view.Surface;
import android.view.View;

import com.pelnemex.WXMedia.H264Decoder;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.ThreadPoolRegistry;
import com.pelnemex.decoder.opengles.MyGlSurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoBufferSoftDecode {

    private static final String TAG = "VideoBufferSoftDecode";

    private Surface surface;
    private View displayView;

    /**
     * Native decoder handle, also used as the executor key; 0 after releaseVideo, which the loops
     * check before drawing.
     */
    private long softDecodeId;
    private List<byte[]> dataList;
    /**
     * Guards dataList, the handle and the Surface between the producer, the decode loop and
     * releaseVideo.
     */
    private final Object deviceMapLock = new Object();

    private int displayW;
    private int displayH;
    private MyGlSurfaceView glSurfaceView ;

    private byte[] outY;
    private byte[] outU;
    private byte[] outV;

    private int iFrameCount;

    private boolean videoStart;

    /**
     * The w and h given here also size the I420 planes that startGlDecode allocates for each
     * frame.
     */
    public synchronized int initGlVideo(View displayView,MyGlSurfaceView glSurfaceView, int w, int h) {
        this.softDecodeId = H264Decoder.Create(w,h);
        dataList = new ArrayList<>();
        videoStart = true;
        displayW = w ;
        displayH = h ;
        this.glSurfaceView = glSurfaceView;
        this.displayView = displayView;
        startGlDecode();
        return 0;
    }

    public synchronized int initVideo(View displayView, Surface surface, int w, int h) {
        this.softDecodeId = H264Decoder.Create(w,h);
        dataList = new ArrayList<>();
        videoStart = true;
        this.surface = surface;
        this.displayView = displayView;
        startDecode();
        return 0;
    }

    public void releaseVideo() {
        synchronized (deviceMapLock) {
            // Shuts down the executor before the handle is destroyed; the running loop ends once
            // it sees videoStart false after the lock is freed.
            ThreadPoolRegistry.getExecutor(String.valueOf(softDecodeId)).shutdown();
            videoStart = false;
            H264Decoder.Destroy(softDecodeId);
            softDecodeId = 0;
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (displayView != null) {
                displayView = null;
            }
            if (dataList != null) {
                dataList.clear();
            }
            softDecodeId = 0;

            displayW = 0 ;
            displayH = 0 ;

        }
    }

    public void videoWriteByteBuffer(byte[] encData) {
        synchronized (deviceMapLock) {
            if (dataList != null) {
                // Caps the backlog: at 70 queued frames, removeFrame trims a run of frames before
                // the new one is added.
                if (dataList.size() >= 70) {
                    AppLogger.info(TAG,"dataList size "+dataList.size() +"removeFrame ");
                    removeFrame();
                }
                dataList.add(encData);
            }

        }
    }

    /**
     * Removes frames from the first I-frame up to, but not including, the second one; frames
     * before the first I-frame stay. Example: [P, P, I1, P, P, I2, P] becomes [P, P, I2, P]. With
     * no I-frame queued nothing is removed, and with only one I-frame everything from it to the
     * end is removed.
     */
    private void removeFrame() {
        iFrameCount = 0;
        Iterator iterator = dataList.iterator();
        while (iterator.hasNext()) {
            byte[] stringObject = (byte[]) iterator.next();
            if (CheckIFrame.isIFrame(stringObject)) {
                iFrameCount++;
            }
            if (iFrameCount == 1) {
                iterator.remove();
            }
            if (iFrameCount == 2) {
                break;
            }
        }


    }

    /**
     * Surface loop: the packet is dequeued right after Decode, and Display is called only when
     * Decode returns 1 and the handle is still live.
     */
    private void startDecode() {
        ThreadPoolRegistry.getExecutor(String.valueOf(softDecodeId)).execute(new Runnable() {
            @Override
            public void run() {
                while (videoStart) {
                    synchronized (deviceMapLock) {
                        if (dataList != null && dataList.size() != 0) {
                            //从数据列表 dataList 中拿到数据包。
                            byte[] encData = dataList.get(0);
                            //解码数据包
                            int result = H264Decoder.Decode(softDecodeId, encData, encData.length);
                            if (dataList != null && dataList.size() > 0) {
                                //移除已解码的byte[]
                                dataList.remove(0);
                            }
                            //result ==1 ，代表数据需要刷新surface显示到界面
                            if (result == 1 && softDecodeId !=0){
                                //软解码刷新
                                H264Decoder.Display(softDecodeId, surface, displayView.getWidth(),displayView.getHeight());
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * GL loop: like startDecode, but decoded frames are copied out as I420 planes and drawn by
     * glSurfaceView; the packet is removed after drawing.
     */
    private void startGlDecode(){
        ThreadPoolRegistry.getExecutor(String.valueOf(softDecodeId)).execute(new Runnable() {
            @Override
            public void run() {
                // Sets the GL view to the size given to initGlVideo, before any frame is drawn.
                glSurfaceView.setSize(displayW, displayH);
                while (videoStart) {
                    synchronized (deviceMapLock) {
                        if (dataList != null && dataList.size() != 0) {
                            //从数据列表 dataList 中拿到数据包。
                            byte[] encData = dataList.get(0);
                            //解码数据包
                            int result = H264Decoder.Decode(softDecodeId, encData, encData.length);

                            //result ==1 ，代表数据需要刷新surface显示到界面
                            if (result == 1 && softDecodeId !=0){
                                // I420 layout: U and V are each a quarter of Y; for 1280x720, Y is
                                // 921600 bytes and U and V are 230400 each. New arrays are
                                // allocated for every displayed frame.
                                outY = new byte[displayW * displayH];
                                outU = new byte[displayW * displayH / 4];
                                outV = new byte[displayW * displayH / 4];
                                H264Decoder.GetI420(softDecodeId,outY,outU,outV);
                                glSurfaceView.drawFrame(outY,outU,outV);

                            }
                            if (dataList != null && dataList.size() > 0) {
                                //移除已解码的byte[]
                                dataList.remove(0);
                            }
                        }
                    }
                }

            }
        });

    }
}
