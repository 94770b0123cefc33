/*
 * Contract for playing a URL sent by a sender, keyed by that sender's ip string, with
 * int-returning queries for position, length and play state.
 */
package com.pelnemex.airplayreceiver.api.callback;

public interface OnlineVideoChannelCallback {
    void onlineVideoInit(String url, String ip);
    void onlineVideoSetPlayState(int playing, String ip);
    void onlineVideoQuit(String ip);
    void onlineVideoSeekTo(int second, String ip);
    int getVideoCurTime(String ip);
    int getVideoTotalTime(String ip);
    int isPlaying(String ip);

}
