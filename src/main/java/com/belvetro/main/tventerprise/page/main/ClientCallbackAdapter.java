/*
 * Listener handed to ConnectManager.connect by MainActivity.onMirrorEvent for a cast-code
 * connection; its opened, closed and failed callbacks take no action.
 */
package com.belvetro.main.tventerprise.page.main;

import com.pelnemex.amcastreceiver.client.ChannelSocketClient;

class ClientCallbackAdapter implements ChannelSocketClient.Listener {
    final MainActivity activity;

    ClientCallbackAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(ChannelSocketClient channel) {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onFailed() {

    }
}
