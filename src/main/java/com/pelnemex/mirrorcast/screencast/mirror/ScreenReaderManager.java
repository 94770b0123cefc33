package com.pelnemex.mirrorcast.screencast.mirror;

import android.content.Intent;

import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.screencast.bean.DisplayInfo;
import com.pelnemex.mirrorcast.service.CastScreenService;

/**
 * The video cast (cast type 1): startCast takes the size, setProjectionResult hands the consent to
 * CastScreenService, which records the screen through a virtual display into an H.264 encoder.
 */
public class ScreenReaderManager {
    private static final ScreenReaderManager instance = new ScreenReaderManager();
    private int width;
    private int height;
    int resultCode;
    Intent resultData;

    public static ScreenReaderManager getInstance() {
        return instance;
    }

    public void startCast(int width, int height, DisplayInfo clientDisplay, int dpi) {
        this.width = width;
        this.height = height;
    }

    public void setProjectionResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
        CastScreenService.startCastService(resultCode, data, width, height, MirrorSettingManager.getInstance().getCastBit());
    }

    public boolean isCasting() {
        return CastScreenService.running;
    }

    public void stop() {
        if (CastScreenService.running) {
            CastScreenService.stopCastService();
        }
    }
}
