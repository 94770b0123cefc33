/*
 * Receives raw audio bytes over TCP and writes them into a single AudioBufferDecode stream named
 * by the constructor's key. The constructor queues ServerStartTask on the initAudioServer pool;
 * that thread binds the port, creates the decoder and then stays in acceptLoop. Each accepted
 * socket becomes a SocketClient stored in socketMap under its remote IP, replacing and closing an
 * earlier client from the same IP. Its readLoop then runs on the AudioSocketThread pool through
 * AudioClientStartTask. socketMap is shared by these threads, and the code here touches it under a
 * lock on the map itself.
 */
package com.pelnemex.mirrorreceiver.vnc.socket;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.audio.AudioBufferDecode;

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

public class AudioSocketServer {
    private final String TAG = "AudioSocketServer";
    /**
     * volatile, so a false written by closeServer on another thread is seen by acceptLoop. The
     * loop checks it only after accept returns, so closing serverSocket is what actually ends a
     * blocked accept.
     */
    private volatile boolean running = true;
    ServerSocket serverSocket;
    /**
     * Keyed by remote host address, so each IP maps to at most one client at a time.
     */
    Map<String, SocketClient> socketMap = new HashMap<>();
    private AudioBufferDecode decoder;
    private String streamKey;

    public AudioSocketServer(int port, String key) {
        streamKey = key;
        ThreadPoolManager.getPool("initAudioServer").execute(new ServerStartTask(this, port, key));
    }

    /**
     * Once decoder is null, readLoop keeps reading but stops passing data on, since it checks
     * decoder before each write.
     */
    public void releaseDecoder() {
        if (decoder != null) {
            decoder.removeAllAudio();
            decoder = null;
        }
    }

    public void acceptLoop() {
        try {
            running = true;
            while (running) {
                // accept blocks until a connection arrives. Any IOException, including the one
                // thrown when closeServer closes serverSocket, leaves the loop.
                Socket socket = serverSocket.accept();
                String ip = socket.getInetAddress().getHostAddress();
                final SocketClient client = new SocketClient(socket);
                synchronized (socketMap) {
                    if (socketMap.containsKey(ip)) {
                        AppLogger.debug("AudioSocketServer", "containsKey ip:" + ip + ",need close!");
                        // close re-enters the socketMap lock on this same thread, which Java
                        // monitors allow. Because the old client still holds this IP, it removes
                        // its own entry before the new one is put.
                        socketMap.get(ip).close(true);
                    }
                    AppLogger.debug("AudioSocketServer", "start put socket!");
                    socketMap.put(ip, client);
                }
                // The task looks the client up by IP when it starts running, so it runs whichever
                // client holds that IP at that moment.
                ThreadPoolManager.getPool("AudioSocketThread").execute(new AudioClientStartTask(this, ip));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeServer() {
        try {
            AppLogger.debug(TAG, "closeServer");
            running = false;
            ThreadPoolManager.getPool("initAudioServer").shutdown();
            ThreadPoolManager.getPool("AudioSocketThread").shutdown();
            // Closing client sockets and then serverSocket is what unblocks the threads waiting in
            // read and accept.
            closeAllClients();
            if (serverSocket != null)
                serverSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the initAudioServer pool thread and stays inside acceptLoop for the server's life.
     * setReuseAddress is called before bind, as the socket option must be set before binding to
     * take effect. An IOException from bind or accept setup is logged and the server never
     * accepts.
     */
    final void startServer(int port, String key) {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            decoder = new AudioBufferDecode();
            decoder.addAudio(48000, true, false, 4096, key);
            acceptLoop();
        } catch (IOException e) {
            AppLogger.error(e, "AudioSocketServerH264SocketServer start error");
        }
    }

    public void closeAllClients() {
        // Holding the socketMap lock for the whole pass keeps acceptLoop from putting a new client
        // while the map is being emptied.
        AppLogger.debug(TAG, "closeAllClients");
        synchronized (socketMap) {
            // Iterate over a copy: closing a client removes it from socketMap
            Iterator<SocketClient> iterator = new ArrayList<>(socketMap.values()).iterator();
            while (iterator.hasNext()) {
                SocketClient client = iterator.next();
                if (client != null)
                    client.close(true);
            }
            socketMap.clear();
        }
    }

    /**
     * One accepted connection. lock serializes readAvailable, while close sets closed and tears
     * down the socket without taking that lock.
     */
    public class SocketClient {
        boolean closed = false;
        Socket socket;
        final Object lock = new Object();
        DataInputStream input;
        byte[] readBuffer;
        byte[] tempBuffer;
        final int bufferSize = 8 * 1024;
        String remoteAddress;

        public SocketClient(Socket socket) {
            AppLogger.debug(TAG, "SocketClient new");
            this.socket = socket;
            remoteAddress = socket.getInetAddress().getHostAddress();
        }

        /**
         * Returns exactly the byte count available() reported, read in chunks of at most
         * bufferSize. For example, 20000 bytes are read as 8192 + 8192 + 3616. It returns an empty
         * array when closed, waits when nothing is waiting, and returns null at end of stream.
         */
        private byte[] readAvailable() throws Exception {
            synchronized (lock) {
                if (closed) return new byte[0];
                int available = input.available();
                if (available == 0) {
                    // mark(1), read and reset peek one byte, blocking until data or end of stream.
                    // The BufferedInputStream underneath supports mark, and reset puts the byte
                    // back so the next available() counts it.
                    input.mark(1);
                    if (input.read() < 0) return null;
                    input.reset();
                    available = input.available();
                }
                int total = available;
                int size = 0;
                tempBuffer = new byte[total];
                while (total > 0) {
                    if (bufferSize < total) {
                        readBuffer = new byte[bufferSize];
                    } else {
                        readBuffer = new byte[total];
                    }
                    if (closed) return new byte[0];
                    // read may fill less than readBuffer; total shrinks by the count actually
                    // read, and the loop asks again for the remainder.
                    size = input.read(readBuffer);
                    // The destination offset is available minus total, that is, the bytes already
                    // copied. For example, after a first 8192-byte read of 20000, the next chunk
                    // lands at offset 8192.
                    System.arraycopy(readBuffer, 0, tempBuffer, available - total, size);
                    total -= size;
                }
                return tempBuffer;
            }
        }

        /**
         * Sleeps 100 ms when nothing was read. It ends when closed is set, at end of stream (after
         * closing this client), or when a read throws, such as after the socket closes.
         */
        public void readLoop() {
            try {
                // input is created here, before the first readAvailable call, which depends on it.
                input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                closed = false;
                while (!closed) {
                    final byte[] data = readAvailable();
                    if (data == null) {
                        close(false);
                        break;
                    }
                    if (data == null || data.length == 0) {
                        Thread.sleep(100);
                        continue;
                    }
                    if (decoder != null) {
                        // Every client writes into the same decoder stream named by streamKey.
                        decoder.audioWriteByteBuffer(data, streamKey);
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e, "AudioSocketServerstart error:");
            }
        }

        /**
         * rightNow is only logged. Setting closed first stops readLoop and readAvailable; then the
         * socket is closed and this client is removed from socketMap, unless a newer client holds its
         * address.
         */
        public void close(boolean rightNow) {
            AppLogger.debug(TAG, "SocketClient close isRightNow:" + rightNow);
            try {
                closed = true;
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
                // With socket set to null, a repeated close skips socket.close and only repeats
                // the map cleanup.
                socket = null;
                readBuffer = null;
                tempBuffer = null;
                AppLogger.debug(TAG, "socket close over!");
                synchronized (socketMap) {
                    if (socketMap.get(remoteAddress) == this) {
                        socketMap.remove(remoteAddress);
                    }
                }
                AppLogger.debug(TAG, "socket mSocketMap remove over!");
            } catch (IOException e) {
                AppLogger.error(e, "AudioSocketServerclose over!");
            }
        }
    }

}
