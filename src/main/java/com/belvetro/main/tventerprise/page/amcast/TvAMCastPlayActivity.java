/*
 * Full-screen TV activity that displays incoming screen mirrors in a grid. f() creates the mirror
 * list, registers with EventBus, wires the fill and reset buttons and the grid tap, starts the
 * auto-hide timer, and hands MirrorViewCallback to the AirplayDisplay2 singleton, which then adds
 * and removes mirror layouts. The bottom controls slide in and out over 300 ms and hide after 3000
 * ms without input, driven by message 2 on the main-looper handler. The screen closes when the
 * last mirror is removed, on any IntHolder event, or on a second back press within 2000 ms.
 * onDestroy unregisters and releases the receiver.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelnemex.amcast.advanced.receiver.AirplayDisplay2;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;
import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvAMCastPlayActivity extends BaseActivity<MirrorPlayBinding, BaseViewModel> implements CancelAdapt {

    static {
        // Runs once per class load, before any instance exists, so AppCompat can load vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Must equal the what value HideControlsHandler checks and the literal 2 used by
     * ShowControlsClickListener, or the auto-hide stops working.
     */
    private final int hideControlsMessage = 2;
    /**
     * Bound to the main looper so hideControls runs on the UI thread, where the views may be
     * changed.
     */
    Handler handler = new HideControlsHandler(TvAMCastPlayActivity.this, Looper.getMainLooper());

    /**
     * MirrorViewCallback adds and removes layouts here and finishes the activity when the list
     * empties.
     */
    List<AndroidMirrorLayout> mirrorViews;
    /**
     * 0 means reset surface and 1 means fill; the two click listeners set it before calling
     * updateSurfaceMode.
     */
    int surfaceMode;
    /**
     * Set true in f() and false in onDestroy; it is static, so it is shared across instances.
     */
    public static boolean isActive;
    private boolean controlsShown = true;

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.tv_main_activity_mirror_play;
    }

    /**
     * Moves focus to the button for the given mode and highlights only its label; a mode other
     * than 0 or 1 changes nothing.
     */
    void updateSurfaceMode(int mode) {
        if (mode == 0) {
            binding.playBottomBinding.resetSurfaceButton.requestFocus();
            setRightLabelVisible(true);
            setLeftLabelVisible(false);
        } else if (mode == 1) {
            binding.playBottomBinding.fillSurfaceButton.requestFocus();
            setRightLabelVisible(false);
            setLeftLabelVisible(true);
        }
    }

    // FocusLabel
    private void setLeftLabelVisible(boolean visible) {
        // When visible, shows the fill indicator and white button text; otherwise hides the
        // indicator and grays the text. Returns before touching the button if the indicator view
        // is absent.
        if (binding.playBottomBinding.fillSurfaceIndicator == null) return;
        if (binding.playBottomBinding.fillSurfaceButton != null) {
            binding.playBottomBinding.fillSurfaceButton.setTextColor(getResources().getColor(visible ? R.color.white_text : R.color.gray_text));
        }
        binding.playBottomBinding.fillSurfaceIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setRightLabelVisible(boolean visible) {
        // Same as setLeftLabelVisible, applied to the reset button and its indicator.
        if (binding.playBottomBinding.resetSurfaceIndicator == null) return;
        if (binding.playBottomBinding.resetSurfaceButton != null) {
            binding.playBottomBinding.resetSurfaceButton.setTextColor(getResources().getColor(visible ? R.color.white_text : R.color.gray_text));
        }
        binding.playBottomBinding.resetSurfaceIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void f() {
        super.f();
        // The list must exist before initMirrorCallbacks, because the library callback adds to it.
        mirrorViews = new ArrayList<>();
        isActive = true;
        // Needed for onMirrorEvent to receive events; onDestroy unregisters.
        EventBus.getDefault().register(TvAMCastPlayActivity.this);

        initControls();
        initMirrorCallbacks();
    }

    @Override
    public void c() {
        super.c();

        h();
        // Keeps the display awake while this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void initControls() {
        // Starts with focus and highlight on reset, matching the default surfaceMode of 0.
        binding.playBottomBinding.resetSurfaceButton.requestFocus();
        binding.playBottomBinding.fillSurfaceButton.setOnClickListener(new FillSurfaceClickListener(this));
        binding.playBottomBinding.resetSurfaceButton.setOnClickListener(new ResetSurfaceClickListener(this));
        // Controls start visible and hide after 3000 ms unless input restarts this timer.
        handler.sendEmptyMessageDelayed(hideControlsMessage, 3000);
        setRightLabelVisible(true);
        setLeftLabelVisible(false);
        binding.mirrorGrid.setOnClickListener(new ShowControlsClickListener(this));
    }


    final void showControls() {
        // Does nothing when the layout is already visible, so repeated taps or keys do not restart
        // the slide-in.
        if (binding.playBottomBinding.controlsLayout == null) return;
        if (binding.playBottomBinding.controlsLayout.getVisibility() == View.VISIBLE) return;
        binding.logoLayout.setVisibility(View.VISIBLE);
        binding.playBottomBinding.controlsLayout.clearAnimation();
        binding.playBottomBinding.controlsLayout.setVisibility(View.VISIBLE);
        // Slides up from 300 px below its place to its normal position over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 300f, 0f);
        translateAnimation.setDuration(300);
        binding.playBottomBinding.controlsLayout.startAnimation(translateAnimation);
    }

    final void hideControls() {
        if (binding.playBottomBinding.controlsLayout == null) return;
        // While the hide animation runs the layout is still VISIBLE, so a second call restarts the
        // slide-down.
        if (binding.playBottomBinding.controlsLayout.getVisibility() == View.GONE) return;
        binding.logoLayout.setVisibility(View.GONE);
        binding.playBottomBinding.controlsLayout.clearAnimation();
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 300f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new HideAnimationListener(this));
        binding.playBottomBinding.controlsLayout.startAnimation(translateAnimation);
    }

    /**
     * Returns the grid's first child when it is an AndroidMirrorLayout, else null; the surface
     * buttons act only on this view even when more mirrors are shown.
     */
    public AndroidMirrorLayout getMirrorLayout() {
        if (binding.mirrorGrid == null) return null;
        if (binding.mirrorGrid.getChildCount() > 0) {
            View o = binding.mirrorGrid.getChildAt(0);
            if (o instanceof AndroidMirrorLayout) return (AndroidMirrorLayout) o;
        }
        return null;
    }

    private void initMirrorCallbacks() {
        AirplayDisplay2.getInstance().init(this);
        // From here on, the library adds and removes mirror layouts through MirrorViewCallback.
        AirplayDisplay2.getInstance().setViewCallback(new MirrorViewCallback(this));
    }

    // KeyEvent
    long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are handled. BACK is consumed here; every other key also reaches
        // super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back first hides visible controls and cancels the pending auto-hide; only with
                // the controls hidden does it count toward exit.
                if (binding.playBottomBinding.controlsLayout.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(hideControlsMessage);
                    hideControls();
                } else {
                    // Exit needs two presses within 2000 ms. For example, a press at t=0 shows the
                    // toast and stores 0; a press at t=1500 then finishes, while one at t=2500
                    // shows the toast again and restarts the window.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        Toast.makeText(this, R.string.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Up, down and center show the controls and restart the 3000 ms hide timer.
                showControls();
                handler.removeMessages(hideControlsMessage);
                handler.sendEmptyMessageDelayed(hideControlsMessage, 3000);
            }

            // Left and right only restart the timer, so visible controls stay up while focus moves
            // between the two buttons.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                handler.removeMessages(hideControlsMessage);
                handler.sendEmptyMessageDelayed(hideControlsMessage, 3000);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                handler.removeMessages(hideControlsMessage);
                handler.sendEmptyMessageDelayed(hideControlsMessage, 3000);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any IntHolder posted on EventBus closes the screen, delivered on the main thread; its value
     * is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder watchEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        EventBus.getDefault().unregister(TvAMCastPlayActivity.this);

        // The CastManager clearing runs on its own thread, off the UI thread.
        new Thread(new StopReceiverRunnable(this)).start();
        AirplayDisplay2.getInstance().release();
        MirrorDisplayManager.getInstance().releaseAll(handler);

        super.onDestroy();
    }

    @Override
    public int d() {
        return 0;
    }
}
