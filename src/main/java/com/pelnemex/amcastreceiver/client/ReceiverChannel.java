/*
 * Listens on a UDP port for discovery messages and registers the sending devices with
 * AmcastManager. The constructor binds the socket and creates a Wi-Fi multicast lock. start
 * records the local IP and launches one worker thread that runs receiveLoop, and stop clears the
 * flags that the loop checks. The loop holds the multicast lock while it reads packets, parses
 * each one as JSON, and forwards those whose "Key" is "DeviceDiscovery". The final lock release is
 * synchronized with start and stop, so a worker that outlives a restart leaves the lock to its
 * successor.
 */
package com.pelnemex.amcastreceiver.client;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;
import com.pelnemex.dlnareceiver.utils.NetworkUtils2;
import com.pelnemex.common.logger.AppLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverChannel implements Runnable {
    private boolean running = false;
    /**
     * The current worker; a loop whose thread no longer matches this field exits at its next
     * check.
     */
    private Thread workerThread = null;
    private DatagramSocket socket;
    private DatagramPacket receivePacket = null;
    private Context context = null;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Holds the local IP from NetworkUtils2, refreshed on every start and compared against each
     * device IP in receiveLoop.
     */
    private String localDeviceId;

    public ReceiverChannel(Context context, int broadcastPort) throws IOException {
        this.context = context;
        AppLogger.log("MulticastClient", "######## MulticastClient #########");
        socket = new DatagramSocket(null);
        // Reuse must be set before bind to take effect, letting other sockets bind the same port.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(broadcastPort));
        boolean reuseaddr = socket.getReuseAddress();
        System.out.println("REUSEADDR is enabled: " + reuseaddr);
        // If the platform did not honor the option, construction fails with IOException instead of
        // yielding a channel.
        if (!reuseaddr) {
            throw new IOException("bind socket error");
        }
        this.createLock();
    }

    private void createLock() {
        // 新建组播锁
        WifiManager mWifiManager = (WifiManager) this.context.getSystemService("wifi");
        this.multicastLock = mWifiManager.createMulticastLock("MulticastLock");
    }

    private void receiveLoop() {
        AppLogger.log("MulticastClient", "MulticastClient scanRecv");
        // 获取锁，通过锁管理多播
        try {
            // Releasing first and then acquiring leaves the lock held by a single acquire, even
            // when an earlier worker left it held.
            if (this.multicastLock.isHeld()) {
                this.multicastLock.release();
            }
            // 如果当前多播锁未被持有，立即获取
            if (!this.multicastLock.isHeld()) {
                this.multicastLock.acquire();
            }
        } catch (UnsupportedOperationException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // scan Devices loaded by multicast
        try {
            while (running && workerThread == Thread.currentThread()) {
                // A fresh 512-byte buffer is used for each packet; longer datagrams are cut to 512
                // bytes.
                byte[] buf = new byte[512];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                receivePacket = packet;
                // receive blocks, so after stop the worker exits only once another packet arrives.
                socket.receive(packet);
                String deviceRespond = new String(packet.getData());
                if (TextUtils.isEmpty(deviceRespond)) {
                    continue;
                }

                if (!MirrorCastManager.getInstance().isEnabled()) {
                    continue;
                }

                JSONObject result;
                try {
                    result = new JSONObject(deviceRespond);
                } catch (JSONException e) {
                    continue;
                }
                if (result.has("Key") && "DeviceDiscovery".equals(result.getString("Key"))) {
                    AndroidDeviceModel deviceModel = new AndroidDeviceModel();
                    deviceModel.updateFromJson(result);
                    // Skip unidentified devices and this device itself
                    if (TextUtils.isEmpty(this.localDeviceId) || TextUtils.isEmpty(deviceModel.getIp())
                            || deviceModel.getIp().equals(this.localDeviceId)) {
                        continue;
                    }
                    AppLogger.log("MulticastClient", "scanRecv deviceModel:" + deviceModel);
                    AmcastManager.getInstance().addDevice(deviceModel, null);
                }

                // Pauses 500 ms after each packet that gets this far, so at most about two
                // datagrams per second are processed.
                Thread.sleep(500L);
            }
        } catch (Exception e) {
            // Any receive or sleep exception ends the loop and the thread; the multicast
            // lock is still released below.
            e.printStackTrace();
        }
        MulticastSocket recvMulticast = null;
        try {
            recvMulticast = new MulticastSocket();
            NetworkInterface intf = NetworkInterface.getByName("wlan0");
            recvMulticast.setNetworkInterface(intf);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recvMulticast != null) {
                recvMulticast.close();
            }
        }

        // 结束时释放多播锁
        try {
            synchronized (this) {
                // A stale worker, one replaced by a stop followed by a start, skips the release
                // and leaves the lock with the current worker.
                if ((workerThread == null || workerThread == Thread.currentThread())
                        && this.multicastLock.isHeld()) {
                    this.multicastLock.release();
                }
            }
        } catch (UnsupportedOperationException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    public synchronized void start() {
        running = true;
        if (this.context != null) {
            localDeviceId = NetworkUtils2.getLocalIp(this.context);
        }
        // A thread is created only if none is current, so calling start twice keeps a single
        // worker.
        if (workerThread == null) {
            workerThread = new Thread(this);
            workerThread.start();
        }
    }

    public synchronized void stop() {
        // Clearing workerThread lets a later start spawn a new thread while the old one exits at
        // its next loop check.
        running = false;
        workerThread = null;
    }

    @Override
    public void run() {
        receiveLoop();
    }
}
