package com.pelnemex.mirrorreceiver.receiver.socket;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.video.AirplayDecoder;
import com.pelnemex.decoder.video.VideoBufferSoftDecode;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorLayout;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * TCP server for PC mirrors (one stream and one PCMirrorLayout per PC IP). Framing (plainest):
 * the PC first sends its video size as u32 width, u32 height, then each H.264 access unit as
 * u32 length + Annex-B bytes. GL layouts get the software decoder, the others MediaCodec.
 */
public class MirrorSocketServer {
    private static final String TAG = "MirrorSocketServer";

    public interface ServerCallback {
        void pixNotSupport();

        void onResize(String ip, int width, int height);

        PCMirrorLayout getMirrorView(String ip);

        void onClientConnected(String ip);

        void onClientDisconnected(String ip);
    }

    private final Map<String, Client> clients = new HashMap<>();
    private final ServerCallback callback;
    private ServerSocket serverSocket;
    private volatile boolean running = true;

    public MirrorSocketServer(int port, ServerCallback callback) {
        this.callback = callback;
        ThreadPoolManager.getPool("MirrorSocketServer").execute(() -> acceptLoop(port));
    }

    private void acceptLoop(int port) {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            while (running) {
                Socket socket = serverSocket.accept();
                Client client = new Client(socket), old;
                synchronized (clients) {
                    old = clients.put(client.ip, client);
                }
                if (old != null) {
                    old.close();
                }
                new Thread(client::readLoop, TAG + "-" + client.ip).start();
            }
        } catch (IOException e) {
            AppLogger.error(e, TAG + " stopped");
        }
    }

    public void closeServer() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        ArrayList<Client> all;
        synchronized (clients) {
            all = new ArrayList<>(clients.values());
        }
        for (Client client : all) {
            client.close();
        }
        ThreadPoolManager.getPool("MirrorSocketServer").shutdown();
    }

    public void closeClient(String ip) {
        Client client;
        synchronized (clients) {
            client = clients.get(ip);
        }
        if (client != null) {
            client.close();
        }
    }

    class Client implements AirplayDecoderCallback {
        final Socket socket;
        final String ip;
        VideoBufferSoftDecode softDecoder;
        AirplayDecoder decoder;

        Client(Socket socket) {
            this.socket = socket;
            this.ip = socket.getInetAddress().getHostAddress();
        }

        void readLoop() {
            callback.onClientConnected(ip);
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                int width = in.readInt(), height = in.readInt();
                PCMirrorLayout layout = callback.getMirrorView(ip);
                if (layout == null) {
                    return;
                }
                callback.onResize(ip, width, height);
                synchronized (this) {
                    if (socket.isClosed()) {
                        return;
                    }
                    if (layout.isUseGlSurface()) {
                        softDecoder = new VideoBufferSoftDecode();
                        softDecoder.initGlVideo(layout.getGLSurfaceView(), layout.getGLSurfaceView(), width, height);
                    } else {
                        decoder = new AirplayDecoder(layout.getSurface());
                        decoder.setCallback(this);
                        decoder.prepare(width, height);
                    }
                }
                while (running) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    synchronized (this) {
                        if (softDecoder != null) {
                            softDecoder.videoWriteByteBuffer(frame);
                        } else if (decoder != null) {
                            decoder.putDataToList(frame);
                        }
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
                AppLogger.debug(TAG, "client " + ip + " ended: " + e);
            } finally {
                boolean replaced;
                synchronized (clients) {
                    Client current = clients.get(ip);
                    replaced = current != null && current != this;
                }
                close();
                if (!replaced) {
                    callback.onClientDisconnected(ip);
                }
            }
        }

        @Override
        public void resetFormat(int width, int height) {
            callback.onResize(ip, width, height);
        }

        @Override
        public void pixNotSupport() {
            callback.pixNotSupport();
        }

        synchronized void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (softDecoder != null) {
                softDecoder.releaseVideo();
                softDecoder = null;
            }
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            synchronized (clients) {
                clients.remove(ip, this);
            }
        }
    }
}
