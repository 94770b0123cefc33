/*
 * Mirror screen built on VncCanvasActivity that shows its touch overlay only on devices reporting
 * a touchscreen, and closes itself when an IntHolder event arrives. It registers with EventBus in
 * onCreate and unregisters in onDestroy, so events reach it only while it exists. AndroidAutoSize
 * scales its layout against the screen height.
 */
package com.belvetro.main.tventerprise.page;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;
import com.belvetro.main.tventerprise.bean.IntHolder;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcMirrorActivity extends VncCanvasActivity implements CustomAdapt {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        PackageManager pm = getPackageManager();

        if (pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            getCanvasLayout().touchView.setVisibility(View.VISIBLE);
        } else {
            getCanvasLayout().touchView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any IntHolder posted closes the screen whatever value it carries, and delivery happens on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder event) {
        exitActivity();
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, 540 is the height in dp: a 1080px tall screen gets a density
        // of 2.
        return 540;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

}
