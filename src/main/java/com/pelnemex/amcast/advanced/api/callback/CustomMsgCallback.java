package com.pelnemex.amcast.advanced.api.callback;

/**
 * 普通数据传输回调
 *
 */

public interface CustomMsgCallback {
    /**
     * 收到普通数据
     * @param deviceName
     * @param msg
     */
    void onReceiveCustomMsg(String deviceName, String msg);
}
