/*
 * Opens a TCP connection to a PC at ip:port, writes one line describing this device and reports
 * the outcome through an optional LinkResultListener. run blocks on connect for up to timeoutMs,
 * sends the device JSON encoded as GBK and ended by CRLF, calls linkSuccess, waits one second and
 * closes the socket. An interrupt, timeout or I/O error leaves linkFail true, which closes the
 * socket and calls linkFail. Set the listener before run starts.
 */
package com.pelnemex.mirrorcast.service;

import android.util.Log;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.DeviceModel;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.util.DeviceInfoUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class PcLinkTask implements Runnable {
    private String deviceName;

    String ip;
    /**
     * Replaced by a new Socket on every run.
     */
    public Socket socket;
    int port;
    /**
     * Passed to Socket.connect, where 0 means waiting without a time limit.
     */
    int timeoutMs;
    OutputStream outputStream = null;
    private final String tag = "ScanPCLinkPCRunnable";
    private LinkResultListener linkListener;

    public interface LinkResultListener {
        void linkSuccess();

        void linkFail();
    }

    public void setLinkListener(LinkResultListener linkListener) {
        this.linkListener = linkListener;
    }

    public PcLinkTask(String ip, int port, int timeoutMs, String deviceName) {
        this.ip = ip;
        this.port = port;
        this.timeoutMs = timeoutMs;
        this.deviceName = deviceName;
    }

    private String buildDeviceMessage() {
        DeviceModel retDeviceModel = DeviceInfoUtil.getDeviceInfo(MirrorCastApplication.getContext());
        retDeviceModel.setMsg(deviceName);
        retDeviceModel.setLinkType(2);
        Log.d(tag, "deviceModel:" + retDeviceModel.toString());
        // CRLF ends the message so the peer can read it as one line.
        String dataPackage = retDeviceModel.toJson() + "\r\n";
        return dataPackage;
    }

    @Override
    public void run() {
        socket = new Socket();
        boolean linkFail = true;
        try {
            AppLogger.debug(tag, "start socket link ip:" + ip + "port:" + port);
            socket.connect(new InetSocketAddress(ip, this.port), timeoutMs);
            outputStream = socket.getOutputStream();

            // The string is turned into bytes with the GBK charset, not the platform default.
            outputStream.write(buildDeviceMessage().getBytes("gbk"));
            LinkResultListener listener = this.linkListener;
            if (listener != null) {
                listener.linkSuccess();
            }
            // The connection stays open for one second after linkSuccess before it is closed.
            Thread.sleep(1000);
            socket.close();
            linkFail = false;

        } catch (InterruptedException e) {
            e.printStackTrace();
            AppLogger.error(tag, "IpLinkRunnable run error e:" + e.toString());
        } catch (SocketTimeoutException e) {
            AppLogger.error(tag, "IpLinkRunnable run error e:" + e.getLocalizedMessage());
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.debug(tag, "IpLinkRunnable run ioerror e:" + e.getLocalizedMessage());
        }
        // On failure the socket is closed quietly, ignoring any error from close.
        if (linkFail) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (linkFail && this.linkListener != null) {
            this.linkListener.linkFail();
        }
    }

}
