/*
 * Runs a TCP server that takes one JSON device description per connection, registers that device
 * and starts a mirror session for it. The constructor reads the local IP and queues
 * ConnectServerTask, whose thread binds the port and stays in acceptLoop. Each accepted socket
 * becomes a SocketClient, stored in clients under its peer address, and its receiveLoop runs on a
 * pool named after that address. Clients remove themselves from the map when they close; close
 * stops accepting, closes every client and then closes the listening socket.
 */
package com.pelnemex.amcastreceiver.service;

import android.text.TextUtils;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;
import com.pelnemex.dlnareceiver.utils.NetworkUtils2;
import com.pelnemex.common.logger.AppLogger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectSocketServer {

    private final String TAG = "ConnectSocketServer";

    ServerSocket serverSocket = null;
    /**
     * Keyed by peer host address, so there is at most one client per address. accept and
     * SocketClient.close change it only inside synchronized(clients).
     */
    Map<String, SocketClient> clients = new HashMap<>();
    /**
     * Holds the local IP address, not a device id; messages whose IP equals it are ignored.
     */
    private String localDeviceId;
    private boolean running = true;

    public ConnectSocketServer(int openSocketPort) {
        localDeviceId = NetworkUtils2.getLocalIp(MirrorCastManager.getInstance().getContext());
        TaskExecutor.getPool("ConnectSocketServer").execute(new ConnectServerTask(this, openSocketPort));
    }

    /**
     * running is cleared first so that, once the blocked accept fails after serverSocket.close,
     * the loop sees false and exits instead of trying again.
     */
    public void close() {
        try {
            AppLogger.a(TAG, "closeServer");
            running = false;
            TaskExecutor.getPool("ConnectSocketServer").shutdown();
            closeAllClients();
            if (serverSocket != null)
                serverSocket.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void acceptLoop() {
        running = true;
        Socket socket = null;
        while (running) {
            try {
                socket = serverSocket.accept();

                String ip = socket.getInetAddress().getHostAddress();
                SocketClient client = new SocketClient(socket);
                synchronized (clients) {
                    // A new connection from an address that is already present closes the older
                    // client before the new one takes its map slot.
                    if (clients.containsKey(ip)) {
                        AppLogger.a(TAG, "containsKey ip:" + ip + ",need close!");
                        clients.get(ip).close(true);
                    }
                    AppLogger.a(TAG, "start put socket!");
                    clients.put(ip, client);
                }
                TaskExecutor.getPool("ConnectSocketThread" + ip).execute(new ClientConnectTask(this, ip));
            } catch (IOException e) {
                AppLogger.a(TAG, e.toString());
            }
        }

    }

    /**
     * Reuse-address and the buffer size are set before bind; the 64 KiB buffer becomes the default
     * for accepted sockets. Binding to a port alone listens on all local addresses.
     */
    final void startServer(final int port) {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.setReceiveBufferSize(64 * 1024);
            serverSocket.bind(new InetSocketAddress(port));
            acceptLoop();
            AppLogger.a(TAG, "bind InetSocketAddress  " + port);
        } catch (IOException e) {
            AppLogger.a(e, TAG + "ConnectSocketServer start error");
        }

    }

    /**
     * Closes each client before the final clear; clear then removes any entries still left.
     */
    public void closeAllClients() {
        AppLogger.a(TAG, "closeAllClients");
        // Iterate over a copy: closing a client removes it from the map
        Iterator<SocketClient> mapIter = new ArrayList<>(clients.values()).iterator();
        while (mapIter.hasNext()) {
            SocketClient c = mapIter.next();
            if (c != null) {
                c.close(true);
            }
        }
        clients.clear();
    }

    public class SocketClient {
        /**
         * Collects decoded text across reads until it parses as a complete JSON object.
         */
        private String message;
        Socket socket;
        final Object lock = new Object();
        String ip;
        byte[] buffer;
        boolean closed = false;
        DataInputStream in;

        public SocketClient(Socket socket) {
            AppLogger.a(TAG, "SocketClient new");
            this.socket = socket;
            this.ip = this.socket.getInetAddress().getHostAddress();
        }

        /**
         * Reads whatever bytes are ready, appends them to message and tries to parse the result. A
         * parsed message from another device is registered, and then either the connection is
         * closed straight away or a mirror device is added and the callbacks run before closing.
         * Any exception is logged and the loop ends.
         */
        public void receiveLoop() {
            try {
                this.in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
                this.closed = false;
                while (!this.closed) {
                    if (this.socket.isClosed()) {
                        close(true);
                    }
                    int available = this.in.available();
                    // With nothing waiting, one byte is read ahead: end of stream closes this client.
                    if (available == 0) {
                        // read blocks until a byte arrives, and reset puts it back so that
                        // available counts it. If the peer sends 40 bytes, read returns the first
                        // one, reset restores it, and available then reports 40.
                        this.in.mark(1);
                        if (this.in.read() < 0) {
                            close(true);
                            return;
                        }
                        this.in.reset();
                        available = this.in.available();
                    }
                    this.buffer = new byte[available];
                    this.in.readFully(this.buffer);
                    // A message that one read leaves incomplete is completed by the next reads.
                    String text = new String(this.buffer);
                    this.message = this.message == null ? text : this.message + text;
                    // A read that adds no text waits one second before polling again.
                    if (TextUtils.isEmpty(message)) {
                        Thread.sleep(1000);
                    } else {
                        JSONObject jsonObject;
                        try {
                            // A partial object such as {"IP":"10.0 throws, and the loop reads
                            // more; once the rest arrives, the joined text parses.
                            jsonObject = new JSONObject(message);
                        } catch (JSONException incomplete) {
                            continue;
                        }
                        // Cleared only after a successful parse, so the next message starts from
                        // empty text.
                        this.message = null;
                        AndroidDeviceModel androidDeviceModel = new AndroidDeviceModel();
                        androidDeviceModel.updateFromJson(jsonObject);
                        androidDeviceModel.setLinkType(0);
                        // Skipped without closing: when the local IP is unknown, the message has
                        // no IP, or it describes this device. The connection stays open and
                        // reading continues.
                        if (TextUtils.isEmpty(localDeviceId) || TextUtils.isEmpty(androidDeviceModel.getIp()) || androidDeviceModel.getIp().equals(localDeviceId)) {
                            continue;
                        }
                        AppLogger.a(TAG, "ConnectSocketServer deviceModel:" + androidDeviceModel);
                        AmcastManager.getInstance().addDevice(androidDeviceModel, null);
                        // While a mirror session exists and the screen is not enabled, the device
                        // is registered but no mirror starts, and the connection is closed.
                        if (CastManager.getInstance().getMirrorSessions().size() > 0 && !MirrorCastManager.getInstance().isScreenEnabled()) {
                            close(true);
                            return;
                        }
                        CastManager.getInstance().addMirrorDevice(androidDeviceModel.getIp(), androidDeviceModel.getPort(), false);
                        if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                            MirrorCastManager.getInstance().getConnectionCallback().onPrepareCast(androidDeviceModel.getIp(), androidDeviceModel.getMsg());
                        }
                        if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                            MirrorCastManager.getInstance().getSessionCallback().onStart();
                        }
                        // Every handled message ends the connection, so each connection starts at
                        // most one cast.
                        close(true);
                    }
                }
            } catch (Exception e) {
                AppLogger.a(e, TAG + "start error:");
                // A client that is already closed, for example replaced by a new one from the same
                // ip, leaves that ip's pool to the new client.
                if (!this.closed) {
                    close(true);
                }
            }
        }

        /**
         * isRightNow is only logged. closed is set first so that receiveLoop stops. The client
         * then closes its socket, shuts down the pool for its address and drops its buffers.
         */
        public void close(boolean isRightNow) {
            AppLogger.a(TAG, "SocketClient close isRightNow:" + isRightNow);
            try {
                this.closed = true;
                if (!(this.socket == null || this.socket.isClosed())) {
                    this.socket.close();
                }
                TaskExecutor.getPool("ConnectSocketThread" + this.ip).shutdown();
                this.socket = null;
                this.buffer = null;
                AppLogger.a(TAG, "socket close over!");
                synchronized (clients) {
                    // Removes the entry only if it is still this instance, so closing a replaced
                    // client leaves its newer replacement in the map.
                    if (clients.get(ip) == this) {
                        clients.remove(ip);
                    }
                }
                AppLogger.a(TAG, "socket mSocketMap remove over!");
            } catch (IOException e) {
                AppLogger.a(e, TAG + "close over!");
            }
        }

    }

}
