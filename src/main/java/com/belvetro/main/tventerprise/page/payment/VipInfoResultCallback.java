/*
 * Receives the authorization result requested once TransactionQueryCallback sees a completed
 * payment, and reaches the fragment through the TransactionPollRunnable that sent the query.
 * Unlike VipInfoCallback, it changes the views inside the callback rather than posting to the
 * handler.
 */
package com.belvetro.main.tventerprise.page.payment;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

class VipInfoResultCallback implements BoughtProductUtil.VipStatusListener {
  final TransactionQueryCallback parent;
  
  VipInfoResultCallback(TransactionQueryCallback paramTransactionQueryCallback) {
    this.parent = paramTransactionQueryCallback;
  }
  
  @Override
  public void onError(String paramString) {
    AppLogger.error("UserCenterFragment", "getVIPInfo error:" + paramString);
  }
  
  @Override
  public void onSuccess(boolean paramBoolean, String paramString1, String paramString2) {
    AppLogger.debug("UserCenterFragment", "getVIPInfo isActivate:" + paramBoolean + " deviceId:" + paramString1 + " expireTime:" + paramString2);
    // The expiry text uses the third argument passed with the result, while the device id still
    // comes from BoughtProductUtil through showDeviceId; updateActivationView(1) then stops the
    // poll.
    if (paramBoolean) {
      ((TvMainFragmentUserCenterBinding)this.parent.parent.fragment.a_4).tvExpirationTime.setText(this.parent.parent.fragment.getString(StringRes.key_device_expiration_time) + paramString2);
      this.parent.parent.fragment.showDeviceId();
      this.parent.parent.fragment.updateActivationView(1);
    } else {
      // Nothing here removes the poll, so it keeps querying every 3 seconds.
      this.parent.parent.fragment.updateActivationView(0);
    } 
  }
}
