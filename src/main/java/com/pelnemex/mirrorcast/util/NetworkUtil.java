package com.pelnemex.mirrorcast.util;

import android.content.Context;

import java.io.IOException;
import java.net.ServerSocket;

public class NetworkUtil {
    public static String getIpAddress(Context context) {
        return com.pelnemex.common.network.NetworkUtil.getIpAddress(context);
    }

    public static String getLocalIpAddress(Context context) {
        return getIpAddress(context);
    }

    /**
     * True when the port can't be bound on all interfaces (as the web server binds it), i.e. something listens there.
     */
    public static boolean isPortUsed(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    public static boolean isPortInUse(int port) {
        return isPortUsed(port);
    }
}
