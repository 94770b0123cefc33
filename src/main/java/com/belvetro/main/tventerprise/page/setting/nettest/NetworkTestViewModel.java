/*
 * Holds the observable fields that the network-test layout binds to and starts the test in its
 * constructor on a pool named after the class. Each check has a value field and a status field
 * that stays null until its step posts 1 or -1; progress starts at 0. The background runnable
 * waits through sleepFor and posts updates through handler; onStop clears running and shuts down
 * the pool obtained under the same name.
 */
package com.belvetro.main.tventerprise.page.setting.nettest;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pelnemex.common.Thread.ThreadPoolManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class NetworkTestViewModel extends BaseViewModel {
    /**
     * Bound to the main looper so that the posted step runnables update the bound fields on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    // 网络连接
    public ObservableField<Integer> networkStatus = new ObservableField<>();
    public ObservableField<Integer> progress = new ObservableField<>(0);
    // 分辨率
    public ObservableField<String> resolution = new ObservableField<>("");
    public ObservableField<Integer> resolutionStatus = new ObservableField<>();
    // ip地址
    public ObservableField<Integer> ipStatus = new ObservableField<>();
    public ObservableField<String> ipAddress = new ObservableField<>("");
    // 系统版本
    public ObservableField<String> systemVersion = new ObservableField<>("");
    public ObservableField<Integer> systemVersionStatus = new ObservableField<>();
    // 设备型号
    public ObservableField<Integer> deviceModelStatus = new ObservableField<>();
    public ObservableField<String> deviceModel = new ObservableField<>("");
    // 端口号
    public ObservableField<Integer> portStatus = new ObservableField<>();
    public ObservableField<Integer> port = new ObservableField<>();
    // 本机网络信息
    public ObservableField<String> localIp = new ObservableField<>("");
    public ObservableField<Integer> serviceStatus = new ObservableField<>();
    public ObservableField<Integer> serviceType = new ObservableField<>();

    /**
     * Read by the background runnable before its steps, and set to false when the run ends or the
     * screen stops.
     */
    boolean running = true;
    public NetworkTestViewModel(@NonNull Application application) {
        super(application);

        // 开启一个线程获取网络信息
        ThreadPoolManager.getPool("NetworkTestViewModel").execute(new NetworkTestRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        running = false;
        ThreadPoolManager.getPool("NetworkTestViewModel").shutdown();
        super.onStop();
    }

    /**
     * Any exception, including an interrupt, is printed and the wait ends early; the test then
     * goes on to its next step.
     */
    void sleepFor(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
