/*
 * Turns DLNA playback events into page navigation: each callback posts IntHolder(2) to the default
 * EventBus, then builds a Bundle and opens an ARouter route. Going by the parameter types,
 * onDeviceFound carries MusicInfo to /main/dlnaMusicPlay, onDeviceRemoved carries a StringPair to
 * /main/dlnaVideoPlay, and onBrowseResult carries an image URI list to /main/dlnaImagePlay.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.dlnasdk.callback.DlnaEventCallback;
import com.pelnemex.dlnasdk.model.MusicInfo;
import com.pelnemex.dlnasdk.model.StringPair;
import com.belvetro.main.tventerprise.bean.IntHolder;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * DLNA播放事件回调
 *
 * <p>支持的媒体类型：图片、音乐、视频。</p>
 *
 * <p>每次回调都会发布事件，并通过ARouter跳转到对应播放页面。</p>
 */
class DlnaPlaybackCallback implements DlnaEventCallback {

    /** DlnaReceiverManager实例引用 */
    final DlnaReceiverManager owner;

    /**
     * 构造函数
     *
     * @param manager DLNA接收器管理器实例
     */
    DlnaPlaybackCallback(DlnaReceiverManager manager) {
        this.owner = manager;
    }

    /**
     * 音乐播放回调
     *
     * @param musicInfo 音乐信息
     */
    @Override
    public void onDeviceFound(MusicInfo musicInfo) {
        // The event is posted before navigation, on whichever thread invokes this callback.
        EventBus.getDefault().post(new IntHolder(2));
        me.goldze.mvvmhabit.utils.a.a("musicStart");

        // 构建参数并跳转到音乐播放页面
        Bundle b = new Bundle();
        // The MusicInfo object is stored whole as a Serializable under the key musicInfo.
        b.putSerializable("musicInfo", musicInfo);
        ARouter.getInstance()
                .build("/main/dlnaMusicPlay")
                .with(b)
                .navigation();
    }

    /**
     * 视频播放回调
     *
     * @param videoInfo 视频信息
     */
    @Override
    public void onDeviceRemoved(StringPair videoInfo) {
        EventBus.getDefault().post(new IntHolder(2));
        me.goldze.mvvmhabit.utils.a.a("start");

        // 构建参数并跳转到视频播放页面
        Bundle b = new Bundle();
        // The StringPair is stored whole under videoInfo; putSerializable accepts only a
        // Serializable, so StringPair must implement it for this to compile.
        b.putSerializable("videoInfo", videoInfo);
        ARouter.getInstance()
                .build("/main/dlnaVideoPlay")
                .with(b)
                .navigation();
    }

    /**
     * 图片播放回调
     *
     * @param baseUrl 当前图片URI
     * @param uriList 图片URI列表
     * @param index 当前播放索引
     */
    @Override
    public void onBrowseResult(String baseUrl, List<String> uriList, int index) {
        EventBus.getDefault().post(new IntHolder(2));
        me.goldze.mvvmhabit.utils.a.a("imgStart");

        // 构建参数并跳转到图片播放页面
        Bundle b = new Bundle();
        // baseUrl is the image shown first; the whole list and the index go alongside it.
        b.putString("playURI", baseUrl);
        // The cast throws ClassCastException if the list's implementation is not Serializable.
        b.putSerializable("mListPhotos", (Serializable) uriList);
        // index is passed as received, with no bounds check against uriList.
        b.putInt("mCurrentPosition", index);

        ARouter.getInstance()
                .build("/main/dlnaImagePlay")
                .with(b)
                .navigation();
    }
}
