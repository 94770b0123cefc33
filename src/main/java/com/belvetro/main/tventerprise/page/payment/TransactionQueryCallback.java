/*
 * Reads the answer to one transaction query from TransactionPollRunnable. When the payment is
 * complete, it calls BoughtProductUtil.authorizeDevice again so VipInfoResultCallback can switch
 * the page to the activated state. Errors and unfinished transactions are only logged, and the
 * next poll tries again.
 */
package com.belvetro.main.tventerprise.page.payment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class TransactionQueryCallback extends StringCallback {
  final TransactionPollRunnable parent;
  
  final String transactionId;
  
  TransactionQueryCallback(TransactionPollRunnable paramTransactionPollRunnable, String paramString) {
    this.parent = paramTransactionPollRunnable;
    this.transactionId = paramString;
  }
  
  @Override
  public void onError(Call paramCall, Exception paramException, int paramInt) {
    AppLogger.error("UserCenterFragment", "queryTransaction transactionId:" + this.transactionId + " Exception:" + paramException.getMessage());
  }
  
  @Override
  public void onResponse(String paramString, int paramInt) {
    if (paramString == null)
      return; 
    try {
      byte b;
      JSONObject jSONObject = new JSONObject(paramString);
      String str = jSONObject.optString("status");
      // Only a top-level status of "200" is examined, and optString also turns a numeric 200 into
      // "200". For example, {"status":"200","data":{"transaction":{"transaction_status":1}}} leads
      // to authorizeDevice, while a transaction_status of 0 is only logged.
      if ("200".equals(str)) {
        paramInt = jSONObject.optJSONObject("data").optJSONObject("transaction").optInt("transaction_status");
        if (paramInt == 1) {
          b = 1;
        } else {
          b = 0;
        } 
        if (b != 0) {
          BoughtProductUtil.authorizeDevice(new VipInfoResultCallback(this));
        } else {
          AppLogger.debug("UserCenterFragment", "transactionStatus:" + paramInt);
        } 
      } 
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    } 
  }
}
