package com.pelnemex.amcastreceiver.api.callback;

/**
 * 图片接收回调接口
 */

public interface ImageCallback {

    /**
     * 图片接收开始
     * @param width 宽
     * @param height 高
     */
    void onImgStart(String from, int width, int height);

    /**
     * 图片数据
     */
    void onImgDataReceive(byte[] data, String from);

}
