package com.pelnemex.amcastreceiver.client;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;

import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;

class AudioSocketConnector implements Runnable {
   final String host;
   final int port;
   final AudioSocketClient client;

   AudioSocketConnector(AudioSocketClient client, String host, int port) {
      this.client = client;
      this.host = host;
      this.port = port;
   }

   @Override
   public void run() {
      WebSocketClientFactory factory = null;
      try {
         // Set first so that the catch block and later close calls see the host as the device key.
         this.client.deviceKey = this.host;
         StringBuilder builder = new StringBuilder();
         builder.append("ws://");
         builder.append(this.host);
         builder.append(":");
         builder.append(this.port);
         builder.append("/mirrorVoice.do");
         String uri = builder.toString();
         builder = new StringBuilder();
         builder.append(uri);
         builder.append("?pkg=");
         builder.append("com.pelnemex.mirror");
         builder.append("&module=");
         builder.append("mirror");
         uri = builder.toString();
         ApiLogger.info("AndroidAudioSocketClient", "mirror uri:" + uri);
         factory = new WebSocketClientFactory();
         factory.start();
         WebSocketClient webSocketClient = factory.newWebSocketClient();
         webSocketClient.setOrigin(uri);
         webSocketClient.setMaxBinaryMessageSize(512000);
         webSocketClient.setMaxTextMessageSize(102400);
         webSocketClient.setProtocol("ApowerMirror");
         // The idle limit is 3600000 ms, one hour.
         webSocketClient.setMaxIdleTime(3600000);
         // get blocks this pool thread until the connection opens or the 8-second wait ends with
         // an exception.
         webSocketClient.open(new URI(uri), this.client.handler).get(8L, TimeUnit.SECONDS);
      } catch (Exception e) {
         ChannelSocketConnector.stopFactory(factory);
         TaskExecutor.getPool("AudioSocket" + host).shutdown();
         ApiLogger.error("AndroidAudioSocketClient", "connect server error:" + e.getLocalizedMessage());
         CastManager.getInstance().removeDevice(this.client.deviceKey);
      }

   }
}
