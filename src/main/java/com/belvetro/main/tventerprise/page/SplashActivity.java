/*
 * Launch screen that gates entry to the main page. When the region requires it, a privacy policy
 * dialog comes first, and SplashPolicyListener resumes the flow on accept. Otherwise the storage
 * permission check runs straight away. Once the permissions are held, or the system's permission
 * prompt returns, MainPageRedirect opens the main page after one second.
 */
package com.belvetro.main.tventerprise.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pelnemex.baselib.tventerprise.AppKeyHolder;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.baselib.tventerprise.utils.RegionUtil;
import com.pelnemex.common.PermissionUtil;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.BaseBinding;
import com.belvetro.main.tventerprise.dialog.PolicyDialogFragment;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashActivity extends BaseLandActivity<BaseBinding, BaseViewModel> {

    /**
     * Storage read and write permissions checked before leaving the splash.
     */
    private final String[] permissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void scheduleMainRedirect() {
        new Handler(Looper.getMainLooper()).postDelayed(new MainPageRedirect(this), 1000L);
    }

    /**
     * Package-private so SplashPolicyListener can resume here after the policy is accepted. With
     * every permission held it authorizes the device and schedules the redirect. Otherwise it asks
     * the system, and the answer comes back through onRequestPermissionsResult with code 4097.
     */
    final void checkPermissionsAndContinue() {
        if (!PermissionUtil.hasDeniedPermission(this, permissions)) {
            BoughtProductUtil.authorizeDevice(null);
            scheduleMainRedirect();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, 4097);
        }
    }

    @Override
    public void b() {
        super.b();
        if (RegionUtil.shouldShowPrivacyPolicy(this, AppKeyHolder.appKey)) {
            showPolicyDialog();
        } else {
            checkPermissionsAndContinue();
        }
    }

    @Override
    public void c() {
        super.c();
        // Drop this instance when the app is already running and the launcher starts it again
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // Unlike the launcher check above, this finish does not return, so the window setup below
        // still runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutRes.tv_main_activity_splash;
    }

    @Override
    public int d() {
        return 0;
    }

    public void showPolicyDialog() {
        PolicyDialogFragment policyDialog = new PolicyDialogFragment();
        policyDialog.show(getSupportFragmentManager(), "policy");
        // The listener keeps the dialog so it can dismiss it on accept.
        policyDialog.setListener(new SplashPolicyListener(this, policyDialog));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The redirect is scheduled whether or not the user granted the permissions.
        if (requestCode == 4097) {
            GlobalApplication.getInstance().cleanup();
            scheduleMainRedirect();
        }
    }
}
