/*
 * Runs the network test on a background thread. Between fixed sleeps it gathers connection state,
 * screen size, IP addresses, OS version, device model and service state, and it posts each result
 * through the view model's main-thread handler as a small runnable that updates the bound fields
 * and progress. The sleeps add up to 5500 ms, so progress moves through 15, 30, 45, 60, 75, 90 and
 * 100 over about five and a half seconds.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.airplayreceiver.service.AirPlayNDSService;
import com.pelnemex.airplayreceiver.utils.DeviceInfoUtil;
import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.dlnasdk.manager.DLNAServerManager;

class NetworkTestRunnable implements Runnable {
    final NetworkTestViewModel viewModel;

    NetworkTestRunnable(NetworkTestViewModel vm) { viewModel = vm; }

    @Override
    public void run() {
        // running is checked only here; once past this check, all seven steps run even if onStop
        // clears the flag.
        if (viewModel.running) {
            // 检测网络连接
            viewModel.sleepFor(500);
            boolean isConnected = NetworkUtil.isNetworkConnected(GlobalApplication.getAppContext());
            viewModel.handler.post(new NetworkStatusRunnable(this,isConnected));

            // 分辨率
            viewModel.sleepFor(1000);
            String widthHeight = GlobalApplication.screenWidth + " * " + GlobalApplication.screenHeight;
            viewModel.handler.post(new ResolutionRunnable(this,widthHeight));

            // ip 地址
            viewModel.sleepFor(1000);
            String deviceInfo = DeviceInfoUtil.getInstance().getIpAddress();
            String localIp = NetworkUtil.getLocalIp(GlobalApplication.getAppContext());
            String ipInfo = deviceInfo + " / " + localIp;
            // Both addresses must be non-empty; for example, an empty device address gives text
            // starting with " / " followed by the local IP, and a failing status.
            boolean validIp = !TextUtils.isEmpty(deviceInfo) && !TextUtils.isEmpty(localIp);
            viewModel.handler.post(new IpRunnable(this, validIp, ipInfo));

            // 系统版本
            viewModel.sleepFor(1000);
            String version = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
            viewModel.handler.post(new SystemVersionRunnable(this, version));

            // 设备型号
            viewModel.sleepFor(1000);
            String displayModel = Build.MODEL;
            viewModel.handler.post(new DeviceModelRunnable(this, displayModel));

            // 端口号
            viewModel.sleepFor(500);
            viewModel.handler.post(new PortRunnable(this));

            // 本机网络信息(各个服务的状态)
            viewModel.sleepFor(500);
            boolean isRunningAirplay = AirPlayNDSService.isRunning();
            boolean isRunningDlna = DLNAServerManager.getInstance().isConnected();
            boolean validService = isRunningAirplay && isRunningDlna;
            viewModel.handler.post(new NetworkInfoRunnable(this, isConnected, validService));
        }
        // The flag is cleared even when the steps were skipped, which marks the run as finished.
        viewModel.running = false;
    }
}
