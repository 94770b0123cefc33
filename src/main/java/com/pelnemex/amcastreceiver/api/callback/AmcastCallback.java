package com.pelnemex.amcastreceiver.api.callback;

/**
 * 投屏状态回调
 */
public interface AmcastCallback {
    /**
     * 发送端请求投屏（StartCast），等待画面
     */
    void onStart();

    /**
     * 发送端返回分辨率，投屏已开始
     */
    void onStop();

    /**
     * 发送端返回 GetMP 响应：投屏未能开始
     */
    void onFail();
}
