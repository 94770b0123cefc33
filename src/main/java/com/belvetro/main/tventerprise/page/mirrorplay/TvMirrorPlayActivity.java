/*
 * Full-screen player for AirPlay and AirplayDisplay2 mirrors, without a PC server. The activity is
 * itself the AirplayCallBack it registers. TvAirplayViewCallback and TvAmcastViewCallback add
 * views to the grid, count them in viewCount and finish the activity when the count returns to
 * zero. TvControlsHandler hides the logo layout when the delayed what-2 message arrives, and keys
 * and grid clicks restart that 3000 ms timer. onDestroy releases the AirPlay managers on the main
 * thread and starts StopAmcastReceiverTask.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.decoder.audio.AudioMirrorManager;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvMirrorPlayActivity extends BaseLandActivity<MirrorPlayBinding, BaseViewModel> implements AirplayCallBack {
    /**
     * Static flag set in f() and cleared in onDestroy.
     */
    public static boolean isRunning = false;
    private boolean controlsEnabled = true;
    /**
     * Shared count of AirPlay and Android mirror views; both view callbacks finish the activity
     * when it reaches 0.
     */
    int viewCount;
    private List<AirplayMirrorLayout> mirrorLayouts;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * shows the toast.
     */
    long lastBackPressTime;
    private final int hideMessage = 2;
    /**
     * Main-looper handler, so hide messages run on the UI thread.
     */
    Handler hideHandler = new TvControlsHandler(this, Looper.getMainLooper());
    /**
     * Last device id passed to TvAirplayViewCallback.addView. onDestroy releases its decoder and
     * audio, and it is still null here if no AirPlay view was added.
     */
    String currentDevice;

    final void hideControls() {
        if (this.binding.logoLayout.getVisibility() == View.GONE) {
            return;
        }
        this.binding.logoLayout.setVisibility(View.GONE);
    }

    private void registerAmcastCallbacks() {
        AirplayDisplay2.getInstance().init(this);
        AirplayDisplay2.getInstance().setViewCallback(new TvAmcastViewCallback(this));
    }

    /**
     * Created by the field initializers, before f() runs, so it exists when
     * registerMirrorListeners installs it.
     */
    AirplayViewCallback airplayViewCallback = new TvAirplayViewCallback(this);

    private void registerMirrorListeners() {
        AirplayReceiverManager.getInstance().setActivity(this);
        // The activity registers itself, and onDestroy removes the same object.
        AirplayReceiverManager.getInstance().addCallback(this);
        AirplayReceiverManager.getInstance().setViewCallback(this.airplayViewCallback);
    }

    private void initViews() {
        this.hideHandler.sendEmptyMessageDelayed(2, 3000);
        this.binding.mirrorGrid.setOnClickListener(new TvShowControlsClickListener(this));
        this.binding.playBottomBinding.controls.setVisibility(View.GONE);
    }

    final void showControls() {
        if (this.binding.logoLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        this.binding.logoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Drops a pending hide so it cannot run after destruction.
        this.hideHandler.removeMessages(2);
        EventBus.getDefault().unregister(this);

        // The AirPlay teardown runs here on the main thread in this order; releaseDecoder and
        // removeAudio act only on the one device in currentDevice.
        AirplayMirrorManager.getInstance().removeAllDevices(this.hideHandler);
        AirplayReceiverManager.getInstance().removeCallback(this);
        AirplayDisplay.restartAirplayService();
        AirplayReceiverManager.getInstance().clearActivity();
        AirplayMirrorManager.getInstance().releaseDecoder(this.currentDevice);
        AudioMirrorManager.getInstance().removeAudio(this.currentDevice);

        // Only the CastManager clear is moved to a worker thread.
        Thread thread = new Thread(new StopAmcastReceiverTask(this));

        thread.start();
        AirplayDisplay2.getInstance().release();

        MirrorDisplayManager.getInstance().releaseAll(hideHandler);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (i == KeyEvent.KEYCODE_BACK) {
                if (this.binding.logoLayout.getVisibility() == View.VISIBLE) {
                    this.hideHandler.removeMessages(2);
                    hideControls();
                } else if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                    Toast.makeText(this, StringRes.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                    // Example: after a recorded 7000 ms, a press at 8000 ms differs by 1000 and
                    // finishes. A press at 9500 ms differs by 2500 and only shows the toast again.
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                // Back is always consumed, so super.onKeyDown never receives it.
                return true;
            }
            // Up, down and centre show the controls and keep a single hide queued 3000 ms ahead.
            if (i == KeyEvent.KEYCODE_DPAD_UP || i == KeyEvent.KEYCODE_DPAD_DOWN || i == KeyEvent.KEYCODE_DPAD_CENTER) {
                showControls();
                this.hideHandler.removeMessages(2);
                this.hideHandler.sendEmptyMessageDelayed(2, 3000);
            }
            // Left and right only restart the timer, without showing hidden controls.
            if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
                this.hideHandler.removeMessages(2);
                this.hideHandler.sendEmptyMessageDelayed(2, 3000);
            } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.hideHandler.removeMessages(2);
                this.hideHandler.sendEmptyMessageDelayed(2, 3000);
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder mirrorEventType) {
        int value = mirrorEventType.getValue();
        // Values 0 and 1 keep the player open; any other value, 3 included, finishes it.
        if (value == 0 || value == 1) {
            return;
        }
        finish();
    }

    @Override
    public void onAudioQuit(String ip) {
    }

    @Override
    public void onAudioStart(String ip) {
    }

    @Override
    public void onMirrorStart(String ip) {
    }

    @Override
    public void onMirrorStop(String ip) {
        me.goldze.mvvmhabit.utils.a.a("onMirrorStop" + AirplayDisplay.ipList);
    }

    @Override
    public void onWaitTimeOut() {
    }

    @Override
    public void onOpenFail() {
    }

    @Override
    public void onOpenSuccess() {
    }

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutRes.tv_main_activity_mirror_play;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void f() {
        // EventBus registration comes first, then the views and the first hide, then the AirPlay
        // and AirplayDisplay2 registrations.
        super.f();
        isRunning = true;
        EventBus.getDefault().register(this);
        this.mirrorLayouts = new ArrayList<>();
        initViews();
        registerMirrorListeners();
        registerAmcastCallbacks();
    }
}
