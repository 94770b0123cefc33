package com.pelnemex.airplay.advanced.receiver;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplayreceiver.api.AirPlayReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The advanced receiver's state: its listeners, the screen that shows the senders' views, and the
 * display options. Service calls go through the licensed AirPlayReceiver.
 */
public class AirPlayManager {
    private static final AirPlayManager INSTANCE = new AirPlayManager();
    private final List<AirplayCallBack> airplayCallBacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean portrait;
    private boolean softDecode;

    public static AirPlayManager getInstance() {
        return INSTANCE;
    }

    public Iterable<AirplayCallBack> getAirplayCallBacks() {
        return airplayCallBacks;
    }

    public void addAirplayCallBack(AirplayCallBack callBack) {
        if (!airplayCallBacks.contains(callBack)) {
            airplayCallBacks.add(callBack);
        }
    }

    public void removeAirplayCallBack(AirplayCallBack callBack) {
        airplayCallBacks.remove(callBack);
    }

    public void clearAirplayCallBack() {
        airplayCallBacks.clear();
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Call after init: new mirror views are built on that Activity and handed to this callback. */
    public void initView(AirplayViewCallback callback) {
        AirplayMirrorManager.getInstance().init(activity, callback);
    }

    public void initReceiver(Context context) {
        AirPlayReceiver.getInstance().startAirplayService();
    }

    public void releasePlayer() {
        AirplayMirrorManager.getInstance().removeAllDevices(handler);
        activity = null;
    }

    public void restartAirplay() {
        AirPlayReceiver.getInstance().restartAirplay();
    }

    public void stopAirplay() {
        AirPlayReceiver.getInstance().stopAirplay();
    }

    /** Kept for the display options; the mirror views decode with MediaCodec either way. */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setSoftDecode(boolean softDecode) {
        this.softDecode = softDecode;
    }
}
