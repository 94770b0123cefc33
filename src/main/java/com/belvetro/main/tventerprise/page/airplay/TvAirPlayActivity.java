/*
 * Full-screen TV screen that shows AirPlay mirror sessions. Setup in f registers with EventBus and
 * the AirPlay receiver manager, whose view callback places mirror layouts in the grid. A bottom
 * bar offers reset and fill surface modes, with surfaceMode holding the choice and selectOption
 * syncing focus and highlight. The bar hides through message 2 on the main-looper handler, which
 * taps and arrow or select keys reschedule for 3000 ms. The screen closes when the last sender
 * stops, on any IntHolder event, or on a second back press within 2000 ms.
 */
package com.belvetro.main.tventerprise.page.airplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;
import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.decoder.audio.AudioMirrorManager;
import com.belvetro.main.tventerprise.ColorIds;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/airPlay")
public class TvAirPlayActivity extends BaseActivity<MirrorPlayBinding, BaseViewModel> implements AirplayCallBack, CancelAdapt {
    public static boolean isRunning = false;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private List<AirplayMirrorLayout> mirrorLayouts;
    /**
     * Time in ms of the back press that last showed the exit toast; because it starts at 0, the
     * first press always shows the toast.
     */
    long lastBackPressTime;
    /**
     * Last device id passed to MirrorViewCallback.addView; onDestroy releases the decoder and
     * audio for it, and it stays null if no layout was ever added.
     */
    String currentDeviceId;
    // Handler message that hides the bottom controls
    private final int hideMessageWhat = 2;
    /**
     * Bound to the main looper, so the delayed hide message and FinishRunnable run on the UI
     * thread whatever thread posts them.
     */
    Handler handler = new HideControlsHandler(this, Looper.getMainLooper());
    AirplayViewCallback viewCallback = new MirrorViewCallback(this);
    /**
     * 0 means reset and 1 means fill, as the two click listeners set it; the default 0 matches the
     * reset option that is shown active at setup.
     */
    int surfaceMode;
    private boolean controlsShown = true;

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_activity_mirror_play;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public void c() {
        super.c();

        h();
        // Keep-screen-on stops the display from sleeping during a mirror session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    public void f() {
        super.f();

        isRunning = true;
        // Paired with unregister in onDestroy; onMirrorEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);

        mirrorLayouts = new ArrayList<>();
        setupListeners();
        registerCallbacks();
    }

    private void setupListeners() {
        a_4.playBottomBinding.resetButton.requestFocus();

        a_4.playBottomBinding.fillButton.setOnClickListener(new FillSurfaceClickListener(this));
        a_4.playBottomBinding.resetButton.setOnClickListener(new ResetSurfaceClickListener(this));

        // First auto-hide: the controls start visible and slide away after 3000 ms unless a key or
        // a tap reschedules it.
        handler.sendEmptyMessageDelayed(hideMessageWhat, 3000);

        setFirstOptionActive(true);
        setSecondOptionActive(false);

        a_4.mirrorGrid.setOnClickListener(new ShowControlsClickListener(this));
    }

    private void registerCallbacks() {
        // The activity is registered both as the receiver's activity and as a callback; onDestroy
        // undoes both through clearActivity and removeCallback.
        AirplayReceiverManager.getInstance().setActivity(this);
        AirplayReceiverManager.getInstance().addCallback(this);
        AirplayReceiverManager.getInstance().setViewCallback(viewCallback);
    }

    private void setFirstOptionActive(boolean active) {
        // With no indicator, the button colour is left unchanged as well.
        if (a_4.playBottomBinding.resetIndicator == null) {
            return;
        }
        if (a_4.playBottomBinding.resetButton != null) {
            a_4.playBottomBinding.resetButton.setTextColor(getResources().getColor(active ? ColorIds.white_text : ColorIds.gray_text));
        }
        a_4.playBottomBinding.resetIndicator.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void setSecondOptionActive(boolean active) {
        if (a_4.playBottomBinding.fillIndicator == null) {
            return;
        }
        if (a_4.playBottomBinding.fillButton != null) {
            a_4.playBottomBinding.fillButton.setTextColor(getResources().getColor(active ? ColorIds.white_text : ColorIds.gray_text));
        }
        a_4.playBottomBinding.fillIndicator.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves focus and highlight to the option for a surfaceMode value; values other than 0 and 1
     * change nothing.
     */
    void selectOption(int option) {
        int firstOption = 0;
        int secondOption = 1;

        if (option == firstOption) {
            a_4.playBottomBinding.resetButton.requestFocus();
            setFirstOptionActive(true);
            setSecondOptionActive(false);
        } else if (option == secondOption) {
            a_4.playBottomBinding.fillButton.requestFocus();
            setFirstOptionActive(false);
            setSecondOptionActive(true);
        }
    }

    final void hideControls() {
        // Returns early when the bar is already GONE; during a hide animation it is still VISIBLE,
        // so a repeated call restarts the slide.
        if (a_4.playBottomBinding.controlsLayout == null || a_4.playBottomBinding.controlsLayout.getVisibility() == View.GONE) {
            return;
        }

        a_4.playBottomBinding.controlsLayout.clearAnimation();
        // Slides the bar 300 px down from its place over 300 ms; the listener sets it GONE when
        // the animation ends.
        TranslateAnimation hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 300.0F);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new HideControlsAnimationListener(this));
        a_4.playBottomBinding.controlsLayout.startAnimation(hideAnimation);
    }

    final void showControls() {
        if (a_4.playBottomBinding.controlsLayout == null || a_4.playBottomBinding.controlsLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        a_4.logoLayout.setVisibility(View.GONE);
        a_4.playBottomBinding.controlsLayout.clearAnimation();
        a_4.playBottomBinding.controlsLayout.setVisibility(View.VISIBLE);

        // The reverse of the hide: the bar starts 300 px below its place and slides up over 300
        // ms.
        TranslateAnimation showAnimation = new TranslateAnimation(0.0F, 0.0F, 300.0F, 0.0F);
        showAnimation.setDuration(300);
        a_4.playBottomBinding.controlsLayout.startAnimation(showAnimation);
    }

    /**
     * Delivered on the main thread; any IntHolder that is posted closes the screen, whatever its
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder event) {
        finish();
    }

    /**
     * Only the grid's first child counts; returns null when the grid is missing or empty, or when
     * that child is another view type.
     */
    public AirplayMirrorLayout getMirrorLayout() {
        if (a_4.mirrorGrid == null) {
            return null;
        }

        AirplayMirrorLayout mirrorLayout = null;
        if (a_4.mirrorGrid.getChildCount() > 0) {
            View child = a_4.mirrorGrid.getChildAt(0);
            if (child instanceof AirplayMirrorLayout) {
                mirrorLayout = (AirplayMirrorLayout) child;
            }
        }
        return mirrorLayout;
    }

    @Override
    public void onWaitTimeOut() {

    }

    @Override
    public void onOpenSuccess() {

    }

    @Override
    public void onOpenFail() {

    }

    @Override
    public void onAudioStart(String deviceId) {

    }

    @Override
    public void onAudioQuit(String deviceId) {

    }

    @Override
    public void onMirrorStart(String deviceId) {

    }

    @Override
    public void onMirrorStop(String deviceId) {
        me.goldze.mvvmhabit.utils.a.a("onMirrorStop" + AirplayDisplay.ipList);
        // Close the screen once no AirPlay sender is connected any more
        if (AirplayDisplay.ipList.size() == 0) {
            // The finish goes through the handler, so it runs on the main looper 10 ms later.
            handler.postDelayed(new FinishRunnable(this), 10L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;

        // Drops any pending hide so hideControls does not run on a destroyed screen.
        handler.removeMessages(2);

        EventBus.getDefault().unregister(this);

        AirplayMirrorManager.getInstance().removeAllDevices(handler);
        AirplayReceiverManager.getInstance().removeCallback(this);
        AirplayDisplay.restartAirplayService();
        AirplayReceiverManager.getInstance().clearActivity();
        // currentDeviceId may still be null here if no layout was ever added.
        AirplayMirrorManager.getInstance().releaseDecoder(currentDeviceId);
        AudioMirrorManager.getInstance().removeAudio(currentDeviceId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These values equal KeyEvent.KEYCODE_BACK, DPAD_UP, DPAD_DOWN, DPAD_CENTER, DPAD_LEFT and
        // DPAD_RIGHT.
        int backKey = 4;
        int upKey = 19;
        int downKey = 20;
        int selectKey = 23;
        int leftKey = 21;
        int rightKey = 22;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == backKey) {
                // While the controls are visible, back only hides them; leaving the screen needs
                // the bar hidden first.
                if (a_4.playBottomBinding.controlsLayout.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(hideMessageWhat);
                    hideControls();
                } else {
                    // Double press to exit: a press at 10000 ms shows the toast, and a later press
                    // at 11500 ms (1500 ≤ 2000) finishes, while one at 12500 ms (2500 > 2000)
                    // would show the toast again.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        Toast.makeText(this, StringRes.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                // Back is consumed in every branch, so super never receives it.
                return true;
            } else if (keyCode == upKey || keyCode == downKey || keyCode == selectKey) {
                showControls();
                handler.removeMessages(hideMessageWhat);
                handler.sendEmptyMessageDelayed(hideMessageWhat, 3000);
            }

            // Left and right restart the timer but do not show hidden controls.
            if (keyCode == leftKey) {
                handler.removeMessages(hideMessageWhat);
                handler.sendEmptyMessageDelayed(hideMessageWhat, 3000);
            } else if (keyCode == rightKey) {
                handler.removeMessages(hideMessageWhat);
                handler.sendEmptyMessageDelayed(hideMessageWhat, 3000);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
