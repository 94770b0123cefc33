/*
 * Connects the privacy policy dialog back to SplashActivity. Accepting records that the policy was
 * shown, runs the library and business initialisation that waits on consent, closes the dialog and
 * continues with the permission check.
 */
package com.belvetro.main.tventerprise.page;

import android.view.View;

import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.pelnemex.baselib.tventerprise.utils.RegionUtil;
import com.pelnemex.common.business.BusinessApplication;
import com.belvetro.main.tventerprise.dialog.PolicyDialogFragment;

class SplashPolicyListener implements PolicyDialogFragment.PolicyDialogListener {
    final SplashActivity splashActivity;

    final PolicyDialogFragment policyDialog;

    SplashPolicyListener(SplashActivity splashActivity, PolicyDialogFragment policyDialog) {
        this.splashActivity = splashActivity;
        this.policyDialog = policyDialog;
    }

    @Override
    public void onAccept(View v) {
        RegionUtil.markPrivacyPolicyShown();
        GlobalApplication.getInstance().initLibraries();
        BusinessApplication.getInstance().initAfterPrivacy();
        this.policyDialog.dismiss();
        // The permission check comes last, so device authorization and the redirect happen after
        // the libraries are initialised.
        this.splashActivity.checkPermissionsAndContinue();
    }

    @Override
    public void onReject(View v) {
        me.goldze.mvvmhabit.base.a.c().a();
    }
}
