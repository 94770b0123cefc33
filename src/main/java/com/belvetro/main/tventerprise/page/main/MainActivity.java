/*
 * Hosts the receiver's main screen. Seven tab fragments share the fl_content container and are
 * switched by index through switchTab, while small listener classes in this package call back into
 * the activity's package-private fields (handler, amcastFragment, currentTab, currentFragment,
 * networkDialog). initData builds the fragments, registers the network receivers and EventBus,
 * binds the listeners, and starts casting through MainViewModel when Ethernet or Wi-Fi is
 * connected; otherwise it shows a dialog. EventBus subscribers and onResume start or stop casting
 * as network and cast events arrive, and onDestroy undoes the registrations.
 */
package com.belvetro.main.tventerprise.page.main;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.amcastreceiver.AmcastManager;
import com.pelnemex.amcastreceiver.manager.ConnectManager;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.mirrorcast.event.AuthorizationEvent;
import com.pelnemex.mirrorcast.event.TitleEvent;
import com.pelnemex.mirrorcast.event.VisibleEvent;
import com.pelnemex.mirrorcast.receiver.WifiChangeReceiver;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.belvetro.main.tventerprise.BR;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.bean.NetTestEvent;
import com.belvetro.main.tventerprise.databinding.MainBinding;
import com.belvetro.main.tventerprise.dialog.CustomDialog;
import com.belvetro.main.tventerprise.page.activate.ActivateCodeFragment;
import com.belvetro.main.tventerprise.page.amcast.WaitAmcastFragment;
import com.belvetro.main.tventerprise.page.home.HomeFragment;
import com.belvetro.main.tventerprise.page.mirrortip.MeetingTipFragment;
import com.belvetro.main.tventerprise.page.mirrortip.PcTipFragment;
import com.belvetro.main.tventerprise.page.mirrortip.PhoneTipFragment;
import com.belvetro.main.tventerprise.page.payment.PaymentFragment;
import com.belvetro.main.tventerprise.page.setting.SettingFragment;
import com.belvetro.main.tventerprise.utils.NetBroadcastReceiver;
import com.belvetro.main.tventerprise.utils.SettingManager;
import com.belvetro.main.tventerprise.utils.StateObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/mainPage")
public class MainActivity extends BaseLandActivity<MainBinding, MainViewModel> {

    private HomeFragment homeFragment;
    private PaymentFragment paymentFragment;
    private MeetingTipFragment mirrorTipConnectFragment;
    private SettingFragment settingFragment;

    private PhoneTipFragment mirrorTipFragment;
    /**
     * This fragment is not in tabFragments and is tagged "waitAMCastFragment", so hideAllFragments
     * never hides it; the amcast tasks add and remove it directly.
     */
    WaitAmcastFragment amcastFragment;

    private PcTipFragment mirrorTipHintFragment;

    private ActivateCodeFragment activateFragment;

    /**
     * Index into tabFragments of the tab last chosen through switchTab. It starts at 0, the home
     * fragment, and back handling uses 0 as the home check.
     */
    int currentTab;

    private List<Fragment> tabFragments;
    /**
     * Fragment shown by the last showFragment. It is set synchronously even though the commit runs
     * later, so callers such as PaymentListener can read it right after switchTab.
     */
    Fragment currentFragment;
    private ConnectivityManager connectivityManager;

    /**
     * Bound to the main looper, so tasks posted from callbacks on other threads run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Added to StateObservable in registerWifiReceivers and removed in unregisterReceivers.
     */
    Observer wifiObserver = new WifiStateObserver(this);

    private WifiChangeReceiver wifiChangeReceiver;
    private NetBroadcastReceiver netBroadcastReceiver;

    /**
     * Set by showNetworkDialog; NetworkDialogListener dismisses the dialog through this field.
     */
    CustomDialog networkDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.tv_main_activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.variableId;
    }

    @Override
    public void initData() {
        super.initData();

        // Registration comes first so the @Subscribe methods below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // 初始化等待镜像页面
        amcastFragment = new WaitAmcastFragment();

        // 初始化来此手机tips页面
        mirrorTipFragment = new PhoneTipFragment();

        // 初始化主页面
        homeFragment = new HomeFragment();

        settingFragment = new SettingFragment();

        mirrorTipConnectFragment = new MeetingTipFragment();

        paymentFragment = new PaymentFragment();

        mirrorTipHintFragment = new PcTipFragment();

        activateFragment = new ActivateCodeFragment();

        // 初始化全部的fragment
        tabFragments = new ArrayList<>();
        // Each list position is both the tab index and the fragment tag: 0 home, 1 phone tips, 2
        // settings, 3 PC tips, 4 meeting tips, 5 payment, 6 activation code. The switchTab numbers
        // used by the listeners depend on this order.
        tabFragments.add(homeFragment);
        tabFragments.add(mirrorTipFragment);
        tabFragments.add(settingFragment);
        tabFragments.add(mirrorTipHintFragment);
        tabFragments.add(mirrorTipConnectFragment);
        tabFragments.add(paymentFragment);
        tabFragments.add(activateFragment);


        registerWifiReceivers();

        // Listeners are bound only after every fragment exists, since bindFragmentListeners
        // dereferences each one.
        bindFragmentListeners();

        applyCastState();

        // currentTab is still 0 here, so the home fragment is added first.
        showFragment(currentTab);
        viewModel.refreshNetworkStatus(this);

        // Either Ethernet or Wi-Fi counts as online; with neither, casting is not started and the
        // dialog is shown instead.
        NetworkInfo e = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo n = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((e != null && e.isConnected()) || (n != null && n.isConnected())) {
            viewModel.startCasting();
        } else {
            showNetworkDialog();
        }
    }

    /**
     * Hides every tab in its own commit, then shows the fragment tagged with the index if the
     * manager already holds it, or else adds tabFragments.get(index) under that tag. Example: the
     * first showFragment(5) finds no tag "5" and adds paymentFragment; later calls only show it.
     * An index outside 0..6 with no tagged fragment throws from tabFragments.get.
     */
    void showFragment(int index) {
        hideAllFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentFragment = getSupportFragmentManager().findFragmentByTag(index + "");
        if (currentFragment != null) {
            transaction.show(currentFragment);
        } else {
            currentFragment = tabFragments.get(index);
            transaction.add(R.id.fl_content, currentFragment, index + "");
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of that change not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Entry point for the listeners: it records the tab, which the back handling reads, and then
     * shows it.
     */
    void switchTab(int index) {
        this.currentTab = index;
        showFragment(currentTab);
    }

    private void bindFragmentListeners() {
        homeFragment.setMirrorListener(new HomeTabListener(this));
        mirrorTipFragment.setListener(new MirrorTipListener(this));
        mirrorTipConnectFragment.setListener(new MirrorTipConnectListener(this));
        paymentFragment.setActionListener(new PaymentListener(this));
        mirrorTipHintFragment.setListener(new MirrorTipHintListener(this));
        settingFragment.setCloseListener(new SettingListener(this));

        // Callbacks from AmcastManager go to AmcastStateListener, which drives the waiting
        // fragment.
        AmcastManager.getInstance().setCallback(new AmcastStateListener(this));
    }

    /**
     * On first launch this stores mirror mode 1 and clears the first-open flag; afterwards it
     * writes the stored mode back through setMirrorMode.
     */
    private void applyCastState() {
        if (SettingManager.getInstance().isFirstOpen()) {
            SettingManager.getInstance().setMirrorMode(1);
            SettingManager.getInstance().setFirstOpen(false);
        } else {
            SettingManager.getInstance().setMirrorMode(SettingManager.getInstance().getMirrorMode());
        }
    }

    /**
     * WifiChangeReceiver listens for Wi-Fi network, Wi-Fi state and connectivity actions, and
     * NetBroadcastReceiver for connectivity only; the observer is attached to StateObservable as
     * well.
     */
    private void registerWifiReceivers() {
        wifiChangeReceiver = new WifiChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiChangeReceiver, filter);
        StateObservable.getInstance().addObserver(wifiObserver);

        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadcastReceiver, intentFilter);
    }

    private void showNetworkDialog() {
        networkDialog = new CustomDialog();
        networkDialog.setMessage(getString(R.string.network_hint), false);
        networkDialog.setPrimaryButtonText(getString(R.string.exit_app));
        networkDialog.setSecondaryButtonText(getString(R.string.go_to_connect_net));
        networkDialog.setListener(new NetworkDialogListener(this));
        // The primary button carries the exit_app text and the secondary the go_to_connect_net
        // text; NetworkDialogListener handles both.
        networkDialog.show(getSupportFragmentManager(), "activate fail");
    }

    /**
     * Hides fragments tagged "0" up to "6", counting from tabFragments.size(), so only added tabs
     * are touched and the waiting fragment is left alone.
     */
    final void hideAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(i + "");
            if (f != null) {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void unregisterReceivers() {
        // Each receiver is nulled after unregistering so a repeat call skips it; an exception from
        // unregisterReceiver is caught and printed.
        try {
            if (wifiChangeReceiver != null) {
                unregisterReceiver(wifiChangeReceiver);
                wifiChangeReceiver = null;
            }

            if (netBroadcastReceiver != null) {
                unregisterReceiver(netBroadcastReceiver);
                netBroadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the observer is removed even when unregistering a receiver
        // throws.
        if (wifiObserver != null) {
            StateObservable.getInstance().deleteObserver(wifiObserver);
        }
    }

    /**
     * Time of the last back press on the home tab; it is 0 until the first press.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Back does nothing here on any tab but 0.
        if (currentTab != 0) {
            return;
        }
        // Two presses within 2000 ms take the first branch; otherwise the press time is stored and
        // the press_to_exit string is passed to a helper. Example: presses at 10000 and 11500
        // differ by 1500, which is under 2000.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            me.goldze.mvvmhabit.base.a.c().a();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            me.goldze.mvvmhabit.utils.h.a(R.string.press_to_exit);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceivers();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // currentFragment is cast to base.o and offered the key first; a true result is returned
        // as handled.
        boolean handled = ((me.goldze.mvvmhabit.base.o) currentFragment).a(keyCode, event);
        if (handled) {
            return handled;
        } else {
            // An unhandled back key-down on a non-home tab returns to tab 0 and consumes the key;
            // on tab 0 it falls through to the default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (currentTab == 0) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    switchTab(0);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the TitleEvent text as JSON, and only Action "MirrorCodeStartCast" acts, connecting to
     * the sender at its IP field. Text that is not JSON, or that lacks Action or IP, raises a
     * JSONException, which is printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(TitleEvent event) {
        String title = event.getTitle();
        if (!TextUtils.isEmpty(title)) {
            try {
                JSONObject jsonObject = new JSONObject(title);
                String action = jsonObject.getString("Action");
                if (action.equals("MirrorCodeStartCast")) {
                    Log.e("AuthorizationEvent", "投屏码投射");
                    AndroidDeviceModel deviceModel = new AndroidDeviceModel();
                    deviceModel.setProtocol(4);
                    // Each request gets a new random device id.
                    deviceModel.setDeviceId(UUID.randomUUID().toString());
                    deviceModel.setIp(jsonObject.getString("IP"));
                    deviceModel.setDeviceType(2);
                    // 25332 matches the port MainViewModel passes to
                    // MirrorWebService.startWebService.
                    deviceModel.setPort(25332);
                    deviceModel.setResolution("1920*1080");
                    deviceModel.setName("ExampleVendor" + "[" + Build.MODEL + "]");
                    deviceModel.setPlatform("android");
                    ConnectManager.getInstance().connect(deviceModel, new ClientCallbackAdapter(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any NetTestEvent opens tab 2, the settings fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetTestEvent(NetTestEvent event) {
        switchTab(2);
    }

    /**
     * Sends the allow-authorization reply on the Mirror_AllowAuthorization executor, off the UI
     * thread, and after 1000 ms launches the multi-play screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAuthorizationEvent(AuthorizationEvent event) {
        Log.e("AuthorizationEvent", "电脑投射");
        MirrorRequestManager.getExecutor("Mirror_AllowAuthorization").execute(new SendAuthorizationTask(this, event));
        // This runs on the main thread because of ThreadMode.MAIN, so the new Handler binds to the
        // main looper.
        new Handler().postDelayed(new LaunchMultiplePlayTask(this), 1000);
    }

    /**
     * Refreshes the status text, then starts casting if a network is up and castStarted is false.
     * With no network it only clears castStarted, so the next resume with a network runs
     * startCasting again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refreshNetworkStatus(this);
        NetworkInfo n = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo e = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if ((e != null && e.isConnected()) || (n != null && n.isConnected())) {
            if (!viewModel.castStarted) {
                viewModel.startCasting();
            }
        } else {
            viewModel.castStarted = false;
        }
    }

    /**
     * A visible event starts casting and an invisible one stops it; the status text is refreshed
     * in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiEvent(VisibleEvent event) {
        if (event.visible) {
            //核心服务启动
            viewModel.startCasting();
        } else {
            //核心服务停止
            viewModel.stopCasting();
        }
        //修改界面状态
        viewModel.refreshNetworkStatus(this);
    }
}
