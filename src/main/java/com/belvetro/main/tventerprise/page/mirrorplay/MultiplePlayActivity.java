/*
 * Full-screen activity that hosts several mirror receivers in one grid: the AirPlay receiver
 * manager, the AirplayDisplay2 display and a PC socket server. f() creates the shared lists,
 * queues the first auto-hide of the logo layout and registers the receivers. The listener and task
 * classes in this package keep a reference to the activity and work through its package-private
 * fields and methods. hideHandler runs on the main looper, so work posted to it from worker
 * threads lands on the UI thread. onDestroy undoes the registrations and hands the PC and AirPlay
 * teardown to DisconnectPcTask and ReleaseMirrorTask on their own threads.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;
import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.event.PcMirrorEvent;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorManager;
import com.pelnemex.mirrorreceiver.receiver.socket.MirrorSocketServer;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiplePlayActivity extends BaseLandActivity<MirrorPlayBinding, BaseViewModel> {
    /**
     * Set true in f() and false in onDestroy; being static, it is one flag for all instances.
     */
    public static boolean isRunning = false;

    private List<AirplayMirrorLayout> mirrorLayouts;
    /**
     * PC names that DisconnectPcTask reads and empties when the activity is destroyed.
     */
    List<String> connectedPcs;
    List<String> pcClients;
    /**
     * Emptied by ReleaseMirrorTask during teardown.
     */
    List<String> deviceList;

    /**
     * Reset to null by closePcSocket; PcEventDispatchTask calls closeClient on it.
     */
    MirrorSocketServer pcSocket;

    /**
     * Current number of mirror views, compared against the limit in canAddView.
     */
    int viewCount;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast because the current time is far past 2000 ms.
     */
    long lastBackPressTime;

    private final int hideMessage = 2;

    /**
     * Built on the main looper, so the delayed what-2 hide messages and the runnables from
     * postPcTask run on the UI thread.
     */
    Handler hideHandler = new MultiplePlayHandler(this,Looper.getMainLooper());




    @Override
    protected void onDestroy() {
        AppLogger.log("MultiplePlayActivity", "onDestroy");
        super.onDestroy();
        isRunning = false;
        // Drops a pending hide so it cannot reach hideControls after the activity is gone.
        this.hideHandler.removeMessages(2);

        // Unregisters before the teardown so no further IntHolder or PcMirrorEvent is delivered to
        // the dying activity.
        EventBus.getDefault().unregister(this);

        Thread thread = new Thread(new StartAmcastManagerTask(this));

        thread.start();
        AirplayDisplay2.getInstance().release();

        MirrorDisplayManager.getInstance().releaseAll(hideHandler);

        this.pcClients.clear();

        // This task and the next run in parallel after onDestroy returns. DisconnectPcTask touches
        // only connectedPcs and the PC socket; ReleaseMirrorTask touches only deviceList and the
        // AirPlay managers.
        new Thread(new DisconnectPcTask(this)).start();

        new Thread(new ReleaseMirrorTask(this)).start();

        AppLogger.log("MultiplePlayActivity", "onDestroy -- end");
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (i == KeyEvent.KEYCODE_BACK) {
                // While the controls show, back only hides them and cancels the pending auto-hide.
                if (this.binding.logoLayout.getVisibility() == View.VISIBLE) {
                    this.hideHandler.removeMessages(2);
                    hideControls();
                } else if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                    // a second back press within two seconds closes the player
                    Toast.makeText(this, StringRes.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                    // Example: presses at 10000 ms and 11500 ms differ by 1500, so the second one
                    // finishes. Presses at 10000 and 13000 differ by 3000, so the second only
                    // shows the toast again and restarts the window.
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppLogger.log("MultiplePlayActivity", "back twice finish");
                    finish();
                }
                // Back is always consumed here, so super.onKeyDown never receives it.
                return true;
            }
            // Removing the old message before queuing a new one keeps only one hide pending, 3000
            // ms after the latest key.
            if (i == KeyEvent.KEYCODE_DPAD_UP || i == KeyEvent.KEYCODE_DPAD_DOWN || i == KeyEvent.KEYCODE_DPAD_CENTER) {
                showControls();
                this.hideHandler.removeMessages(2);
                this.hideHandler.sendEmptyMessageDelayed(2, 3000);
            }
            // Left and right only restart the timer. Visible controls stay up for another 3000 ms,
            // and hidden ones are not shown.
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
    public void onMirrorEvent(IntHolder holder) {
        int eventType = holder.getValue();
        // Values 0, 1 and 3 leave the player open; any other value, such as 2, closes it.
        if (eventType == 3 || eventType == 0 || eventType == 1) {
            return;
        }
        AppLogger.log("MultiplePlayActivity", "mirror event type " + eventType + " finish");
        finish();
    }

    /**
     * Without a thread mode, EventBus calls this on the posting thread. Only state 0 is acted on,
     * and closing the client is moved to a new thread.
     */
    @Subscribe
    public void onPcMirrorEvent(PcMirrorEvent pcMirrorEvent) {
        if (pcMirrorEvent.getState() != 0) {
            return;
        }
        new Thread(new PcEventDispatchTask(this, pcMirrorEvent)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BoughtProductUtil.authorizeDevice((BoughtProductUtil.VipStatusListener) null);
    }

    final void postPcTask(String deviceName) {

        // Posting to hideHandler moves ShowDeviceNameTask onto the main thread, so this can be
        // called from socket threads.
        this.hideHandler.post(new ShowDeviceNameTask(this, deviceName));
    }

    // activated devices may show up to four mirrors at once, others only one
    final boolean canAddView() {
        // Example: with viewCount 3, an activated device still gets true, and at 4 it gets false.
        // Otherwise only viewCount 0 gives true.
        if (BoughtProductUtil.isActivated()) {
            if (this.viewCount < 4) {
                return true;
            }
            return false;
        } else if (this.viewCount < 1) {
            return true;
        } else {
            return false;
        }
    }


    final void closePcSocket() {
        MirrorSocketServer mirrorSocketServer = this.pcSocket;
        // The null check lets a second call skip closeServer; setting the field to null marks the
        // server as closed.
        if (mirrorSocketServer != null) {
            mirrorSocketServer.closeServer();
            this.pcSocket = null;
        }
        // Shuts down the same named pool that startPcSocketServer runs StartSocketServerTask on.
        ThreadPoolManager.getPool("PCSocketServer").shutdown();
    }

    final void hideControls() {
        // Returns early when the layout is already hidden, so repeated hide messages change
        // nothing.
        if (this.binding.logoLayout.getVisibility() == View.GONE) {
            return;
        }
        this.binding.logoLayout.setVisibility(View.GONE);
    }

    private void registerAmcastCallbacks() {
        AirplayDisplay2.getInstance().init(this);
        AirplayDisplay2.getInstance().setViewCallback(new AmcastViewListener(this));
    }

    /**
     * Kept in a field so ReleaseMirrorTask can remove the very instance that
     * registerMirrorListeners added.
     */
    AirplayCallBack airplayCallBack = new MultiplePlayAirplayCallback(this);

    AirplayViewCallback airplayViewCallback = new AirplayViewListener(this);

    private void registerMirrorListeners() {
        AirplayReceiverManager.getInstance().setActivity(this);
        AirplayReceiverManager.getInstance().addCallback(this.airplayCallBack);
        AirplayReceiverManager.getInstance().setViewCallback(this.airplayViewCallback);
        // The PC server is started only after the AirPlay receiver has been wired to this
        // activity.
        startPcSocketServer();
    }

    private void initViews() {
        // Queues the first auto-hide at start; any key or click that restarts the timer pushes it
        // back.
        this.hideHandler.sendEmptyMessageDelayed(2, 3000);
        this.binding.mirrorGrid.setOnClickListener(new MultiplePlayClickListener(this));
        this.binding.playBottomBinding.controls.setVisibility(View.GONE);
    }

    final void showControls() {
        if (this.binding.logoLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        this.binding.logoLayout.setVisibility(View.VISIBLE);
    }

    private void startPcSocketServer() {
        PCMirrorManager.getInstance().init(this, new MultiplePlayMirrorCallback(this));
        // The server task runs on the named pool, so f() returns without waiting for the socket.
        ThreadPoolManager.getPool("PCSocketServer").execute(new StartSocketServerTask(this));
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
        super.f();
        // The lists are created before the listeners are registered, because the callbacks and
        // teardown tasks read them.
        isRunning = true;
        EventBus.getDefault().register(this);

         this.mirrorLayouts = new ArrayList<>();
        this.connectedPcs = new ArrayList<>();
        this.pcClients = new ArrayList<>();
       this. deviceList = new ArrayList<>();
        initViews();
        registerMirrorListeners();
        registerAmcastCallbacks();
    }
}
