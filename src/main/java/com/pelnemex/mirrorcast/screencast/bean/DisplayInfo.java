package com.pelnemex.mirrorcast.screencast.bean;

/**
 * Plain holder with public mutable fields; nothing keeps width, height and landscape consistent
 * after construction.
 */
public class DisplayInfo {
    /**
     * 视频宽度
     */
    public int width;

    /**
     * 视频高度
     */
    public int height;

    /**
     * 是否横屏
     */
    public boolean landscape;

    public DisplayInfo(int width, int height, boolean landscape) {
        this.width = width;
        this.height = height;
        this.landscape = landscape;
    }
}
