/*
 * Full-screen player for PC mirroring only. f() registers with EventBus, queues the first
 * auto-hide of the logo layout and starts a PC socket server on the "PCSocketServer" pool. A
 * PcPlayHandler on the main looper receives the delayed what-2 message, and keys and grid clicks
 * restart that 3000 ms timer. IntHolder events other than 3 close the player. PC events in state 0
 * go to PcPreviewTask on a new thread. onDestroy starts PcDisconnectAllTask before unregistering.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.mirrorcast.event.PcMirrorEvent;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorManager;
import com.pelnemex.mirrorreceiver.receiver.socket.MirrorSocketServer;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcMultiplePlayActivity extends BaseLandActivity<MirrorPlayBinding, BaseViewModel> {
    /**
     * Static flag set in f() and cleared in onDestroy.
     */
    public static boolean isRunning = false;

    int viewCount;
    MirrorSocketServer pcSocket;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long lastBackPressTime;
    List<String> pcClients;

    private final int hideMessage = 2;
    /**
     * Built on the main looper, so queued messages run on the UI thread.
     */
    Handler hideHandler = new PcPlayHandler(this, Looper.getMainLooper());

    final void hideControls() {
        if (this.binding.logoLayout.getVisibility() == View.GONE) {
            return;
        }
        this.binding.logoLayout.setVisibility(View.GONE);
    }

    private void startListening() {
        startPcSocketServer();
    }

    private void initViews() {
        // Queues the first auto-hide of the controls 3000 ms after start.
        this.hideHandler.sendEmptyMessageDelayed(2, 3000);
        this.binding.mirrorGrid.setOnClickListener(new PcPlayClickListener(this));
        this.binding.playBottomBinding.controls.setVisibility(View.GONE);
    }

    final void showControls() {
        if (this.binding.logoLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        this.binding.logoLayout.setVisibility(View.VISIBLE);
    }

    private void startPcSocketServer() {
        PCMirrorManager.getInstance().init(this, new PcMirrorCallback(this));
        // Runs on the named pool so f() does not block on the server; closePcSocket shuts this
        // pool down.
        ThreadPoolManager.getPool("PCSocketServer").execute(new PcStartSocketServerTask(this));
    }

    @Override
    protected void onDestroy() {
        // The disconnect runs on its own thread, so onDestroy returns without waiting for it.
        new Thread(new PcDisconnectAllTask(this)).start();
        EventBus.getDefault().unregister(this);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (i == KeyEvent.KEYCODE_BACK) {
                if (this.binding.logoLayout.getVisibility() == View.VISIBLE) {
                    hideHandler.removeMessages(2);
                    hideControls();
                } else if (System.currentTimeMillis() - this.lastBackPressTime <= 2000) {
                    finish();
                } else {
                    Toast.makeText(this, StringRes.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                    this.lastBackPressTime = System.currentTimeMillis();
                }
                // Back is always consumed, so super.onKeyDown never receives it.
                return true;
            }
            // Only up, down and centre restart the timer here; left and right fall straight
            // through to super.
            if (i == KeyEvent.KEYCODE_DPAD_UP || i == KeyEvent.KEYCODE_DPAD_DOWN || i == KeyEvent.KEYCODE_DPAD_CENTER) {
                showControls();
                this.hideHandler.removeMessages(2);
                this.hideHandler.sendEmptyMessageDelayed(2, 3000);
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder mirrorEventType) {
        // Only value 3 is ignored; every other value, 0 and 1 included, finishes the player.
        if (mirrorEventType.getValue() == 3) {
            return;
        }
        finish();
    }

    @Subscribe
    public void onPcMirrorEvent(PcMirrorEvent pcMirrorEvent) {
        // Called on the posting thread; each state-0 event is handled on its own new thread.
        if (pcMirrorEvent.getState() != 0) {
            return;
        }
        new Thread(new PcPreviewTask(this, pcMirrorEvent)).start();
    }

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutRes.tv_main_activity_mirror_play;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    final void closePcSocket() {
        MirrorSocketServer mirrorSocketServer = this.pcSocket;
        // The null check lets a second call skip closeServer; the pool shutdown still runs on
        // every call.
        if (mirrorSocketServer != null) {
            mirrorSocketServer.closeServer();
            this.pcSocket = null;
        }
        ThreadPoolManager.getPool("PCSocketServer").shutdown();
    }

    @Override
    public void f() {
        super.f();
        // The order is EventBus registration and pcClients first, then the views, then the PC
        // server.
        isRunning = true;
        EventBus.getDefault().register(this);
        this.pcClients = new ArrayList<>();
        initViews();
        startListening();
    }
}
