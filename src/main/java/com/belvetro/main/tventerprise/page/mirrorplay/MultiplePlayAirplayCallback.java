/*
 * Handles AirPlay session callbacks for MultiplePlayActivity by doing nothing in each of them. The
 * activity registers one instance in registerMirrorListeners, and ReleaseMirrorTask removes that
 * same instance.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.airplay.advanced.api.callback.AirplayCallBack;

class MultiplePlayAirplayCallback implements AirplayCallBack {

    final MultiplePlayActivity activity;

    MultiplePlayAirplayCallback(MultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMirrorStart(String ip) {

    }

    @Override
    public void onMirrorStop(String ip) {

    }

    @Override
    public void onAudioStart(String ip) {

    }

    @Override
    public void onAudioQuit(String ip) {

    }

    @Override
    public void onWaitTimeOut() {

    }

    @Override
    public void onOpenFail() {

    }

    @Override
    public void onOpenSuccess() {

    }
}
