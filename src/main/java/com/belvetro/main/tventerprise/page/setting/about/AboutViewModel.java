/*
 * Backs the About page: it exposes the version text, a loading flag and a status message as
 * observable fields, and runs the feedback upload and the update check. With no network, feedback
 * shows a no-network message that is hidden 2000 ms later. With a network, it starts FeedbackTask
 * on a new thread, which uploads and later clears loading. The update check shows a toast and
 * hands off to UpdateManager only when a network is available.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.common.network.NetworkUtil;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.utils.ToastUtils;
import com.melvovan.update.UpdateManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class AboutViewModel extends BaseViewModel {
    public ObservableField<String> versionText = new ObservableField<>();
    /**
     * True while a feedback status is on screen; cleared by ClearLoadingRunnable or
     * ClearFeedbackRunnable 2000 ms after the final message is set.
     */
    public ObservableField<Boolean> loading = new ObservableField<>();
    public ObservableField<String> feedbackMessage = new ObservableField<>();

    public AboutViewModel(@NonNull Application application) {
        super(application);
        // Example: a version name of 1.2.3 gives V1.2.3.
        versionText.set("V" + GlobalApplication.getVersionName());
    }

    /**
     * Submits feedback by uploading logs (optionally compressed) and shows transient status.
     */
    private void submitFeedback(String recipient, String message, boolean attachLog) {
        if (!NetworkUtil.isNetworkAvailable(a())) {
            // loading is set even here, so the no-network message appears; the delayed runnable
            // below hides it again.
            loading.set(true);
            feedbackMessage.set(b().getString(StringRes.no_network));
            new Handler(Looper.getMainLooper()).postDelayed(new ClearLoadingRunnable(this), 2000L);
            return;
        }
        loading.set(true);
        feedbackMessage.set(b().getString(StringRes.feedback_uploading));
        // The upload runs off the main thread; FeedbackTask reports its result through
        // feedbackMessage and then schedules the clearing of loading.
        new Thread(new FeedbackTask(this, attachLog, recipient, message)).start();
    }

    /**
     * Checks for app update if network is available; otherwise shows a toast.
     */
    public void checkUpdate(Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(b())) {
            ToastUtils.showToastRes(b(), StringRes.no_network);
            return;
        }
        ToastUtils.showToastRes(b(), StringRes.update_checking);
        // The check itself is left to UpdateManager, created for the given activity.
        new UpdateManager(activity).setDownloading(false);
    }

    /**
     * Sends feedback using device info.
     */
    public void sendFeedback() {
        // Built from device brand, model and OS release, for example Brand X,Model Y,SDKVersion
        // 11; this path always asks for the log archive.
        String feedbackMessage = "User submit: Brand " + Build.BRAND + ",Model " + Build.MODEL + ",SDKVersion " + Build.VERSION.RELEASE;
        submitFeedback("feedback@mail.example", feedbackMessage, true);
    }
}
