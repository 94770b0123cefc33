/*
 * Shows the account screen: the account id, a login panel or an active panel with an expiration
 * time depending on activation, two device tabs named from DeviceManager's list, and a carousel of
 * two feature items. refreshUi rebuilds this state in f() and each time the fragment is shown
 * again. It posts refreshRunnable on the main-thread handler when not activated, and
 * timeoutRunnable ten seconds later; hiding the fragment removes both. Clicking a tab stores the
 * chosen device in the static currentDevice and starts a ConnectDeviceTask on ThreadManager. The
 * left and link buttons only forward clicks to the listener.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CarouselLayoutManager;
import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CarouselScrollListener;
import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CarouselTransformer;
import com.pelnemex.common.Thread.ThreadManager;
import com.pelnemex.common.logger.Logger;
import com.belvetro.main.tventerprise.ColorRes;
import com.belvetro.main.tventerprise.DrawableRes;
import com.belvetro.main.tventerprise.Layout;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.DeviceBean;
import com.belvetro.main.tventerprise.bean.FeatureItem;
import com.belvetro.main.tventerprise.databinding.UserCenterBinding;
import com.belvetro.main.tventerprise.manager.DeviceManager;
import com.belvetro.main.tventerprise.utils.ActivationUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class UserCenterFragment extends BaseFragment<UserCenterBinding, BaseViewModel> {

    /**
     * Static, so every instance shares it and it outlives a single fragment; only selectDevice
     * assigns it.
     */
    static DeviceBean currentDevice;

    FeatureAdapter adapter;

    CarouselLayoutManager carouselManager;

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread and may touch
     * views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    UserCenterListener listener;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                 @Nullable Bundle savedInstanceState) {
        return Layout.tv_main_fragment_user_center;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public void f() {
        List<FeatureItem> features = new ArrayList<>();
        features.add(new FeatureItem(getString(StringRes.key_support_four_device), DrawableRes.multiple_device_cast));
        features.add(new FeatureItem(getString(StringRes.key_better_support), DrawableRes.ic_better_surpport));

        adapter = new FeatureAdapter(features);
        setupCarousel();


        binding.leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });

        binding.linkButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });

        binding.device1Tab.setOnClickListener(v -> {
            selectDevice(0);
        });

        binding.device2Tab.setOnClickListener(v -> {
            selectDevice(1);
        });

        // Each tag equals the index that the tab's click handler passes to selectDevice.
        binding.device1Tab.setTag(0);
        binding.device2Tab.setTag(1);

        binding.device1Tab.setOnFocusChangeListener(focusListener);
        binding.device2Tab.setOnFocusChangeListener(focusListener);
        // One shared listener instance handles focus for all three views, so it must tell them
        // apart by the view it receives.
        binding.linkButton.setOnFocusChangeListener(focusListener);

        refreshUi();
    }

    private void setupCarousel() {
        carouselManager = new CarouselLayoutManager(0, false);
        carouselManager.setTransformer(new CarouselTransformer());
        // Only two features are added, so no more than two items are shown even though up to three
        // are allowed.
        carouselManager.setMaxVisibleItems(3);
        carouselManager.addOnItemSelectionListener(new CenterItemListener(this));

        binding.deviceList.setLayoutManager(carouselManager);
        binding.deviceList.setHasFixedSize(false);
        binding.deviceList.setAdapter(adapter);
        binding.deviceList.addOnScrollListener(new CarouselScrollListener());
    }

    final void showUserId() {
        ((UserCenterBinding) binding).idText.setText(getString(StringRes.key_apoersoft_id,
                ActivationUtils.getAccountId()));
    }

    public void setListener(UserCenterListener listener) {
        this.listener = listener;
    }

    View focusedView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("UserCenterFragment", "onHiddenChanged:" + hidden);

        if (hidden) {
            handler.removeCallbacks(refreshRunnable);
            handler.removeCallbacks(timeoutRunnable);
        } else {
            refreshUi();
        }
    }

    private void refreshUi() {

        boolean activated = ActivationUtils.isActivated();
        Logger.log("UserCenterFragment", "activated:" + activated);
        Logger.log("UserCenterFragment", "BRAND:" + Build.BRAND);

        showUserId();

        // The expiration time is concatenated after the label rather than formatted into it.
        // switchTab(1) also cancels any pending refresh.
        if (activated) {
            ((UserCenterBinding) binding).expirationText.setText(getString(StringRes.key_device_expiration_time) + ActivationUtils.getExpirationTime());

            switchTab(1);
        } else {
            switchTab(0);

            // Posted, not run inline, so the refresh task runs on a later main-loop pass after
            // this method returns.
            handler.post(refreshRunnable);
        }

        ((UserCenterBinding) binding).linkButton.getPaint().setFlags(((UserCenterBinding) binding).linkButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // focusedView is cleared and then set to device1Tab after focus is requested, so it always
        // ends pointing at the first tab after a refresh.
        focusedView = null;

        ((UserCenterBinding) binding).bannerView.setVisibility(View.GONE);
        ((UserCenterBinding) binding).bannerTextView.setVisibility(View.GONE);
        ((UserCenterBinding) binding).device1Tab.setBackground(getResources().getDrawable(DrawableRes.bg_phone_tab_left_normal));
        ((UserCenterBinding) binding).device2Tab.setBackground(getResources().getDrawable(DrawableRes.bg_phone_tab_right_normal));

        ((UserCenterBinding) binding).promoView.setVisibility(View.GONE);
        ((UserCenterBinding) binding).linkButton.setTextColor(getResources().getColor(ColorRes.white));

        ((UserCenterBinding) binding).device1Tab.requestFocus();
        focusedView = ((UserCenterBinding) binding).device1Tab;

        List<DeviceBean> deviceList = DeviceManager.getInstance().getDevices();
        // The tabs are relabeled only when there are at least two devices; with zero or one
        // device, the old labels and detail text stay as they were.
        if (deviceList != null && deviceList.size() >= 2) {
            ((UserCenterBinding) binding).device1Tab.setText(deviceList.get(0).getName());
            ((UserCenterBinding) binding).device2Tab.setText(deviceList.get(1).getName());

            ((UserCenterBinding) binding).deviceNameText.setText(deviceList.get(0).getDetail());
        }

        // The callback holds this fragment so it can update the screen when the activation check
        // returns.
        ActivationUtils.checkActivation(new ActivationCallback(this));


        // 10000 ms means the timeout task fires ten seconds after this refresh unless the fragment
        // is hidden first.
        handler.postDelayed(timeoutRunnable, 10000);
    }

    /**
     * Does nothing unless the index is inside the list and its entry is non-null; for example,
     * with one device, selectDevice(1) fails the size check (1 > 1 is false) and returns without
     * connecting.
     */
    final void selectDevice(int index) {
        List<DeviceBean> deviceList = DeviceManager.getInstance().getDevices();

        if (deviceList != null && deviceList.size() > index && deviceList.get(index) != null) {
            currentDevice = deviceList.get(index);

            connectDevice(currentDevice.getId(), index);
            ((UserCenterBinding) binding).deviceNameText.setText(currentDevice.getDetail());
        }
    }

    private void connectDevice(String deviceId, int index) {
        // The connection runs on a ThreadManager thread instead of the caller's, and the task
        // receives the fragment, the device id and the tab index.
        ThreadManager.getInstance().execute(new ConnectDeviceTask(this, deviceId, index));
    }

    /**
     * Index 0 shows the login layout and index 1 shows the active layout; any other value changes
     * nothing.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                ((UserCenterBinding) binding).loginPanel.setVisibility(View.VISIBLE);
                ((UserCenterBinding) binding).activePanel.setVisibility(View.GONE);
                ((UserCenterBinding) binding).loginFooter.setVisibility(View.VISIBLE);
                ((UserCenterBinding) binding).loginHint.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((UserCenterBinding) binding).loginPanel.setVisibility(View.GONE);
                ((UserCenterBinding) binding).activePanel.setVisibility(View.VISIBLE);
                ((UserCenterBinding) binding).loginFooter.setVisibility(View.GONE);
                ((UserCenterBinding) binding).loginHint.setVisibility(View.GONE);

                // Once the active layout is showing, pending refresh runs are dropped so
                // refreshing stops.
                handler.removeCallbacks(refreshRunnable);
                break;
        }
    }

    /**
     * A single stored instance is needed because removeCallbacks removes only the same Runnable
     * object that was posted.
     */
    final Runnable refreshRunnable = new RefreshTask(this);

    Runnable timeoutRunnable = new TimeoutTask(this);

    View.OnFocusChangeListener focusListener = new TabFocusListener(this);

    public interface UserCenterListener {
        void onLeftClick();

        void onRightClick();
    }
}
