/*
 * Runs on the Mirror_AllowAuthorization executor and sends the allow-authorization JSON from
 * ChannelSocketServlet to the client whose id the AuthorizationEvent carries.
 */
package com.belvetro.main.tventerprise.page.main;

import com.pelnemex.mirrorcast.event.AuthorizationEvent;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

class SendAuthorizationTask implements Runnable {
    final AuthorizationEvent event;
    final MainActivity activity;

    SendAuthorizationTask(MainActivity activity, AuthorizationEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        ChannelSocketServlet.sendMessage(event.getClientId(), ChannelSocketServlet.getAllowAuthorizationJson());
    }
}
