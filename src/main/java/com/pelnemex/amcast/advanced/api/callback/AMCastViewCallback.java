package com.pelnemex.amcast.advanced.api.callback;

import com.pelnemex.amcast.advanced.receiver.AndroidMirrorJEPGLayout;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;

/**
 * Host hooks for attaching and detaching per-device mirror views. In removeView, the view is
 * whatever is registered under that device name, and it may be null if nothing is registered.
 */
public interface AMCastViewCallback {

    /**
     * 连接时添加VideoView,主线程
     * @param view 要添加的view
     * @param deviceName 设备名称
     */
    void addView(AndroidMirrorLayout view, String deviceName);

    /**
     * 移除VideoView，主线程
     * @param view 待移除的view
     * @param deviceName 设备名称
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     */
    void removeView(AndroidMirrorLayout view, String deviceName, int errorCode, String errorMsg);


    /**
     * 连接时添加Img,主线程
     * @param view 要添加的view
     * @param deviceName 设备名称
     */
    void addImgCastView(AndroidMirrorJEPGLayout view, String deviceName);

    /**
     * 移除Img，主线程
     * @param view 待移除的view
     * @param deviceName 设备名称
     */
    void removeImgCastView(AndroidMirrorJEPGLayout view, String deviceName);

}
