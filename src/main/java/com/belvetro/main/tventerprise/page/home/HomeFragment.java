/*
 * Runs a TV home screen of seven focusable items and shows the device's network address and a QR
 * code while wifi or ethernet is up. The package's listener classes share the focusedView and
 * suppressFocusAnimation fields with this fragment and write them on focus and click. f() gets the
 * ConnectivityManager, registers with EventBus and StateObservable, and wires every item;
 * onResume, StateObservable notifications and VisibleEvent all refresh the network display through
 * updateNetworkDisplay. A click, or a release of the center or enter key, opens a dialog or
 * forwards to HomeActionListener. onDestroy undoes the registrations made in f().
 */
package com.belvetro.main.tventerprise.page.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.mirrorcast.event.VisibleEvent;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.HomeFragmentBinding;
import com.belvetro.main.tventerprise.dialog.MirrorCodeDialog;
import com.belvetro.main.tventerprise.dialog.ScanCodeDialogFragment;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;
import com.belvetro.main.tventerprise.utils.DeviceUtils;
import com.belvetro.main.tventerprise.utils.StateObservable;
import com.belvetro.main.tventerprise.utils.ToastUtils;

import java.util.Observer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends o<HomeFragmentBinding, BaseViewModel> {

    // --- Interface ---
    public interface HomeActionListener {
        void onMeetingMirrorClick(View view);
        void onUserCenterClick(View view);
        void onPcMirrorClick(View view);
        void onPhoneMirrorClick(View view);
        void onSettingClick(View view);
    }

    // --- Fields ---
    private ConnectivityManager connectivityManager;
    /**
     * Last network state seen. onResume compares the live state against it, so the display is
     * rebuilt only when connectivity changed; onWifiEvent and NetworkChangeObserver reuse it
     * without checking again.
     */
    private boolean networkConnected;
    /**
     * Set by the meeting-mirror, PC, phone, settings and user-center clicks and by IntHolder
     * events. FocusScaleListener clears it on the next focus gain and skips that gain's scale-up
     * and focus record.
     */
    boolean suppressFocusAnimation;
    /**
     * Item that gets focus back in onResume and onHiddenChanged. FocusScaleListener, the click
     * listeners and handleFocusedClick all write it.
     */
    View focusedView;

    Observer networkObserver;
    View.OnFocusChangeListener focusListener;

    // --- Fields (Listener) ---
    HomeActionListener mirrorListener;

    // --- Lifecycle ---
    public HomeFragment() {
        // One instance serves all seven items, because it keeps no state of its own beyond the
        // fragment.
        focusListener = new FocusScaleListener(this);
        // Kept in a field so that onDestroy removes the same instance that f() added to
        // StateObservable.
        networkObserver = new NetworkChangeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        me.goldze.mvvmhabit.utils.a.a("requestFocus");
        // Puts focus back on the last recorded item.
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        boolean hasNetwork = hasNetworkConnection();
        // For example, if wifi dropped while another screen was on top, the cache says true and
        // the live check says false, so the IP text and QR code are cleared.
        if (networkConnected != hasNetwork) {
            networkConnected = hasNetwork;
            updateNetworkDisplay();
        }
        // If the product is not activated, product info is synced; otherwise the device is
        // authorized with a null argument.
        if (!BoughtProductUtil.isActivated()) {
            BoughtProductUtil.syncProductInfo();
        } else {
            BoughtProductUtil.authorizeDevice(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            focusedView.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the observer stops StateObservable from calling updateNetworkDisplay on this
        // fragment once it is destroyed.
        if (networkObserver != null) {
            StateObservable.getInstance().deleteObserver(networkObserver);
        }
        // Matches the register call in f().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // --- Layout & Binding ---
    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_home;
    }

    @Override
    public int d() {
        return 0;
    }

    // --- Key Events ---
    @Override
    public boolean a(int keyCode, KeyEvent event) {
        // DPAD_CENTER or ENTER released: act on the focused item
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
            handleFocusedClick();
        }
        // Always returns the superclass result, so handling the key here does not consume it.
        return super.a(keyCode, event);
    }

    @Override
    public void f() {
        super.f();
        EventBus.getDefault().register(this);
        // Must be assigned before hasNetworkConnection runs, because that method reads it.
        connectivityManager = (ConnectivityManager) getContext()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkConnected = hasNetworkConnection();
        // From here on, StateObservable notifications reach updateNetworkDisplay through
        // NetworkChangeObserver.
        StateObservable.getInstance().addObserver(networkObserver);
        updateNetworkDisplay();

        // Focus listeners are attached before the first requestFocus, so the first focus on
        // llTvCode is scaled up like any later one.
        a_4.llTvCode.setOnFocusChangeListener(focusListener);
        a_4.llMeetingMirror.setOnFocusChangeListener(focusListener);
        a_4.llUserCenter.setOnFocusChangeListener(focusListener);
        a_4.llPhoneMirror.setOnFocusChangeListener(focusListener);
        a_4.llPcMirror.setOnFocusChangeListener(focusListener);
        a_4.llQrCode.setOnFocusChangeListener(focusListener);
        a_4.llSetting.setOnFocusChangeListener(focusListener);

        // Default target for restoring focus until another item gains focus or is clicked.
        focusedView = a_4.llTvCode;
        me.goldze.mvvmhabit.utils.a.a("iv1 requestFocus");
        a_4.llTvCode.requestFocus();

        // ---- Click listeners ----
        a_4.llTvCode.setOnClickListener(new MirrorCodeClickListener(this));
        a_4.llMeetingMirror.setOnClickListener(new MeetingMirrorClickListener(this));
        a_4.llUserCenter.setOnClickListener(new UserCenterClickListener(this));
        a_4.llQrCode.setOnClickListener(new ScanCodeClickListener(this));
        a_4.llPcMirror.setOnClickListener(new PcMirrorClickListener(this));
        a_4.llPhoneMirror.setOnClickListener(new PhoneMirrorClickListener(this));
        a_4.llSetting.setOnClickListener(new SettingClickListener(this));
    }

    // --- Event Subscriptions ---
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiEvent(VisibleEvent event) {
        // Uses the cached networkConnected and only rebuilds the IP text and QR code.
        updateNetworkDisplay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder intHolder) {
        // The next focus gain will skip the scale-up and leave focusedView unchanged.
        suppressFocusAnimation = true;
    }

    // --- Helpers ---
    final void updateNetworkDisplay() {
        // When connected, the IP text is shown and a QR code is built in the background; otherwise
        // both are cleared.
        if (networkConnected) {
            String ip = NetworkUtil.getIpAddress(getContext());
            a_4.tvIp.setText(DeviceUtils.ipToHex(ip));
            generateQrCode();
        } else {
            a_4.tvIp.setText("");
            a_4.ivQrCode.setImageBitmap(null);
        }
    }

    private void generateQrCode() {
        // Generation runs on a cached thread pool, and QrCodeGenerateTask posts the bitmap back to
        // the main looper.
        ThreadPoolManager.getCachedPool().execute(new QrCodeGenerateTask(this));
    }

    private boolean hasNetworkConnection() {
        // getNetworkInfo can return null, hence the null checks; a connected ethernet or a
        // connected wifi link each counts as online.
        NetworkInfo ethernetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (ethernetNetworkInfo != null && ethernetNetworkInfo.isConnected())
                || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected());
    }

    private void handleFocusedClick() {
        // If no item has been recorded yet, there is nothing to act on.
        if (focusedView == null) return;
        // The branches repeat the click listeners. The code and QR items open dialogs and leave
        // suppressFocusAnimation alone; the other five set it and forward focusedView itself as
        // the view. An id that matches none of the seven does nothing.
        if (focusedView.getId() == IdRes.ll_tv_code) {
            ToastUtils.showToast(getContext(), "点击投屏码");
            focusedView = a_4.llTvCode;
            new MirrorCodeDialog().show(getChildFragmentManager(), "mirrorCode");
        } else if (focusedView.getId() == IdRes.ll_meeting_mirror) {
            focusedView = a_4.llMeetingMirror;
            suppressFocusAnimation = true;
            // The listener stays null until setMirrorListener is called, so every forward checks
            // it first.
            if (mirrorListener != null) {
                mirrorListener.onMeetingMirrorClick(focusedView);
            }
        } else if (focusedView.getId() == IdRes.ll_qr_code) {
            focusedView = a_4.llQrCode;
            new ScanCodeDialogFragment().show(getChildFragmentManager(), "scanCode");
        } else if (focusedView.getId() == IdRes.ll_pc_mirror) {
            focusedView = a_4.llPcMirror;
            suppressFocusAnimation = true;
            if (mirrorListener != null) {
                mirrorListener.onPcMirrorClick(focusedView);
            }
        } else if (focusedView.getId() == IdRes.ll_phone_mirror) {
            focusedView = a_4.llPhoneMirror;
            suppressFocusAnimation = true;
            if (mirrorListener != null) {
                mirrorListener.onPhoneMirrorClick(focusedView);
            }
        } else if (focusedView.getId() == IdRes.ll_setting) {
            focusedView = a_4.llSetting;
            suppressFocusAnimation = true;
            if (mirrorListener != null) {
                mirrorListener.onSettingClick(focusedView);
            }
        } else if (focusedView.getId() == IdRes.ll_user_center) {
            focusedView = a_4.llUserCenter;
            suppressFocusAnimation = true;
            if (mirrorListener != null) {
                mirrorListener.onUserCenterClick(focusedView);
            }
        }
    }

    // --- Public API ---
    public void setMirrorListener(HomeActionListener listener) {
        mirrorListener = listener;
    }
}
