package com.pelnemex.mirrorreceiver.vnc.socket;

import android.view.Surface;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.opengles.MyGlSurfaceView;
import com.pelnemex.decoder.video.AirplayDecoder;
import com.pelnemex.decoder.video.VideoBufferSoftDecode;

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
 * Receives the PC's H.264 picture over TCP, one client per IP, like AudioSocketServer. Framing
 * (plainest): each access unit as u32 length + Annex-B bytes. A GL view gets the software
 * decoder, a Surface the MediaCodec decoder, whose size and format reports reach the callback.
 */
public class H264SocketServer {
    private static final String TAG = "H264SocketServer";

    public interface ServerCallback {
        void pixNotSupport();

        void resetFormat(int width, int height);
    }

    final Map<String, VideoClient> clientMap = new HashMap<>();
    private volatile boolean running = true;
    private ServerSocket serverSocket;
    private MyGlSurfaceView glView;
    private Surface surface;
    private ServerCallback callback;
    private int videoWidth = 1920, videoHeight = 1080;

    public H264SocketServer(MyGlSurfaceView view, int port, ServerCallback callback) {
        ThreadPoolManager.getPool("initH264Server").execute(new GlViewRenderTask(this, view, port, callback));
    }

    public H264SocketServer(Surface surface, int port, ServerCallback callback) {
        ThreadPoolManager.getPool("initH264Server").execute(new SurfaceRenderTask(this, surface, port, callback));
    }

    public void startServer(MyGlSurfaceView view, int port, ServerCallback callback) {
        glView = view;
        this.callback = callback;
        acceptLoop(port);
    }

    public void startServer(Surface surface, int port, ServerCallback callback) {
        this.surface = surface;
        this.callback = callback;
        acceptLoop(port);
    }

    /** Size the decoder of the next client starts with. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    private void acceptLoop(int port) {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            while (running) {
                Socket socket = serverSocket.accept();
                String ip = socket.getInetAddress().getHostAddress();
                VideoClient old;
                synchronized (clientMap) {
                    old = clientMap.put(ip, new VideoClient(socket, ip));
                }
                if (old != null) {
                    old.close();
                }
                ThreadPoolManager.getPool("H264SocketThread").execute(new VideoClientStartTask(this, ip));
            }
        } catch (IOException e) {
            AppLogger.error(e, TAG + " stopped");
        }
    }

    public void stopServer() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        ArrayList<VideoClient> clients;
        synchronized (clientMap) {
            clients = new ArrayList<>(clientMap.values());
        }
        for (VideoClient client : clients) {
            client.close();
        }
        ThreadPoolManager.getPool("initH264Server").shutdown();
        ThreadPoolManager.getPool("H264SocketThread").shutdown();
    }

    class VideoClient implements AirplayDecoderCallback {
        final Socket socket;
        final String ip;
        VideoBufferSoftDecode softDecoder;
        AirplayDecoder decoder;

        VideoClient(Socket socket, String ip) {
            this.socket = socket;
            this.ip = ip;
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                if (glView != null) {
                    softDecoder = new VideoBufferSoftDecode();
                    softDecoder.initGlVideo(glView, glView, videoWidth, videoHeight);
                } else {
                    decoder = new AirplayDecoder(surface);
                    decoder.setCallback(this);
                    decoder.prepare(videoWidth, videoHeight);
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
                close();
            }
        }

        @Override
        public void resetFormat(int width, int height) {
            if (callback != null) {
                callback.resetFormat(width, height);
            }
        }

        @Override
        public void pixNotSupport() {
            if (callback != null) {
                callback.pixNotSupport();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            synchronized (this) {
                if (softDecoder != null) {
                    softDecoder.releaseVideo();
                    softDecoder = null;
                }
                if (decoder != null) {
                    decoder.release();
                    decoder = null;
                }
            }
            synchronized (clientMap) {
                clientMap.remove(ip, this);
            }
        }
    }
}
