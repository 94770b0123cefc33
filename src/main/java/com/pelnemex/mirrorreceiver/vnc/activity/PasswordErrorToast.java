/*
 * Shows the vnc_password_error toast briefly on the owning callback's activity; ConnectionCallback
 * posts it to uiHandler after each 1001 failure.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.widget.Toast;

import com.pelnemex.mirrorreceiver.AppResources;

class PasswordErrorToast implements Runnable {
   final ConnectionCallback owner;

   PasswordErrorToast(ConnectionCallback owner) {
      this.owner = owner;
   }

   public void run() {
      Toast.makeText(this.owner.activity, AppResources.vnc_password_error, Toast.LENGTH_SHORT).show();
   }
}
