/*
 * ConnectionCallback.onScaleChanged posts this through the activity's uiHandler with a 10 ms
 * delay, just before finishing the activity, for devices other than type 1.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.widget.Toast;

import com.pelnemex.mirrorreceiver.AppResources;

/**
 * Shows the connection-failed toast (toast_device_connected) on owner's activity.
 */
class ConnectedToast implements Runnable {
   final ConnectionCallback owner;

   ConnectedToast(ConnectionCallback owner) {
      this.owner = owner;
   }

   public void run() {
      Toast.makeText(this.owner.activity, AppResources.toast_device_connected, Toast.LENGTH_SHORT).show();
   }
}
