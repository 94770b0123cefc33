package com.pelnemex.mirrorcast.screencast.process;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.event.PcMirrorEvent;
import com.pelnemex.mirrorcast.event.TitleEvent;
import com.pelnemex.mirrorcast.screencast.bean.MirrorStatusInfo;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorStatusManager;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles what a channel client sends. "1" is its heartbeat (kept by the socket); JSON messages carry an Action:
 * MirrorCodeStartCast goes to the app's pages, DisConnectPcClient ends that PC's mirror stream, StartCastError
 * (the client refused a StartCast) fails the mirror.
 */
public class MessageProcessor {
    public static void process(ChannelSocketServlet.ChannelSocket socket, String data) {
        if (data == null || !data.trim().startsWith("{")) {
            return;
        }
        try {
            switch (new JSONObject(data).optString("Action")) {
                case "MirrorCodeStartCast":
                    EventBus.getDefault().post(new TitleEvent(data));
                    break;
                case "DisConnectPcClient":
                    EventBus.getDefault().post(new PcMirrorEvent(0, socket.getIP()));
                    break;
                case "StartCastError":
                    MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", new MirrorStatusInfo(socket.getIP(), "StartCastError"));
                    break;
                default:
                    AppLogger.debug("MessageProcessor", "unhandled channel message from " + socket.getIP() + ": " + data);
            }
        } catch (JSONException e) {
            AppLogger.error("MessageProcessor", "bad channel message: " + data);
        }
    }
}
