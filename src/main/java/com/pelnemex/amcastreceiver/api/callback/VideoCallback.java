package com.pelnemex.amcastreceiver.api.callback;

/**
 * 视频渲染回调接口
 */

public interface VideoCallback {

    /**
     * 准备投屏
     * */
    void onPrepareCast(String from, String message);

    /**
     * 视频开始
     * */
    void onStart(String from, int width, int height);

    /**
     * 视频数据回调
     * @param data 视频数据
     * */
    void onVideoDataReceive(byte[] data, String from);

    /**
     * 投屏停止
     *
     * @param errorCode 错误码
     */
    void onStop(String from, int errorCode, String message);

    /**
     * 自定义数据回调
     * @param event 自定义事件
     * */
    void onReceiveCustomMsg(String event, String from);

}
