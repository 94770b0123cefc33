/*
 * Callback pair that receives an action string and a message on success or on failure.
 */
package com.pelnemex.mirrorcast.api.callback;

public interface CastCallback {
      void onSuccess(String action, String message);

      void onFail(String action, String message);
}
