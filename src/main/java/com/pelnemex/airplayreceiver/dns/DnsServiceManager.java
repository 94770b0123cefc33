/*
 * Advertises the receiver over mDNS with JmDNS. Each attempt binds two JmDNS instances to the
 * device's IP address, one registering a _raop._tcp service and one an airplay service, both on
 * the same port with fixed TXT records. run starts with the port field, and every attempt spawns a
 * RetryRunnable thread that reports success, gives up after maxRetries attempts, or tries again.
 * Registration callbacks wait in a list that is notified once and then cleared. unregisterServices
 * closes every JmDNS instance created so far and drops the singleton, so the next getInstance
 * starts fresh.
 */
package com.pelnemex.airplayreceiver.dns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.util.Log;

import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.log.LogBridge;
import com.pelnemex.airplayreceiver.utils.DeviceInfoUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class DnsServiceManager implements Runnable {
    /**
     * 注册dns服务
     **/

    NsdManager nsdManager;
    Context context;
    private Map<String, String> raopTxtRecords = new HashMap<>();
    private Map<String, String> airplayTxtRecords = new HashMap<>();
    private static DnsServiceManager instance;
    private int timeoutMs = 5000;
    /**
     * Starting port; RetryRunnable raises it on each retry.
     */
    int port = 5001;
    private String deviceName;
    public int registrationState = 0;
    /**
     * Counts calls to registerServices on this instance; RetryRunnable compares it with
     * maxRetries, so with 5 at most five attempts run before failure is reported.
     */
    int launchCount = 0;
    int maxRetries = 5;
    private List<RegistrationCallback> pendingCallbacks = new ArrayList<RegistrationCallback>();
    private final String logTag = "AirPlayServer";
    boolean airplayRegistered = false;
    boolean raopRegistered = false;
    /**
     * Every JmDNS created is added here, including those from failed or repeated attempts, so
     * unregisterServices can close them all. CopyOnWriteArrayList lets that loop iterate a
     * snapshot while attempts on other threads add to the list.
     */
    protected CopyOnWriteArrayList<JmDNS> jmdnsServices;


    /**
     * The display name is read once here, so AirplayHub must be initialized before the first
     * getInstance; otherwise the name stays null until setName.
     */
    private DnsServiceManager() {
        this.deviceName = AirplayHub.getInstance().getDisplayName();

        jmdnsServices = new CopyOnWriteArrayList<>();
    }

    /**
     * Created lazily. After unregisterServices clears the field, the next call builds a new
     * manager that rereads the display name and starts with fresh counters and port 5001.
     */
    public static DnsServiceManager getInstance() {
        if (instance == null) {
            instance = new DnsServiceManager();
        }
        return instance;
    }


    @Override
    public void run() {
        registerServices(this.port);

    }

    // Lets the retry task start another registration round on the given port.
    static void retryOnPort(DnsServiceManager manager, int port) {
        manager.registerServices(port);
    }

    /**
     * The TXT maps are filled again on every attempt; HashMap.put replaces equal keys, so repeated
     * attempts leave the same records. The deviceid entry is the MAC address from DeviceInfoUtil.
     */
    private void registerServices(int port) {
        launchCount++;

        LogBridge.error(logTag, "startService Launched RTSP AirTurns service on port " + port + "AirPlay service on port " + port);
        String mac = DeviceInfoUtil.getInstance().getMacAddress();
        LogBridge.error(logTag, "MacAddress" + ":" + mac);

        airplayTxtRecords.put("deviceid", mac);
        airplayTxtRecords.put("model", "AppleTV3,2");
        airplayTxtRecords.put("srcvers", "220.68");
        airplayTxtRecords.put("vv", "2");
        airplayTxtRecords.put("flags", "0x4");
        airplayTxtRecords.put("pw", "false");
        airplayTxtRecords.put("pk", "f3769a660475d27b4f6040381d784645e13e21c53e6d2da6a8c3d757086fc336");
        airplayTxtRecords.put("features", "0x5A7FFFF7,0x1E");
        airplayTxtRecords.put("rmodel", "PC1.0");
        airplayTxtRecords.put("rrv", "1.01");
        airplayTxtRecords.put("rsv", "1.00");
        raopTxtRecords.put("txtvers", "1");
        raopTxtRecords.put("cn", "0,1,3");
        raopTxtRecords.put("ch", "2");
        raopTxtRecords.put("ek", "1");
        raopTxtRecords.put("et", "0,3,5");
        raopTxtRecords.put("sv", "false");
        raopTxtRecords.put("tp", "UDP");
        raopTxtRecords.put("sm", "false");
        raopTxtRecords.put("ss", "16");
        raopTxtRecords.put("sr", "44100");
        raopTxtRecords.put("vn", "65537");
        raopTxtRecords.put("da", "true");
        raopTxtRecords.put("md", "0,1,2");
        raopTxtRecords.put("am", "AppleTV3,2");
        raopTxtRecords.put("pw", "false");
        raopTxtRecords.put("vs", "220.68");
        raopTxtRecords.put("sf", "0x4");
        raopTxtRecords.put("ft", "0x5A7FFFF7,0x1E");
        raopTxtRecords.put("pk", "f3769a660475d27b4f6040381d784645e13e21c53e6d2da6a8c3d757086fc336");


        // Both flags become true only after both registrations return. An exception at any step,
        // such as resolving the IP string, sets both false, but JmDNS instances created before it
        // stay in jmdnsServices.
        try {
            String ip = DeviceInfoUtil.getIpAddress(AirplayHub.getInstance().getContext());
            JmDNS dns;
            InetAddress inetAddress = InetAddress.getByName(ip);
            dns = JmDNS.create(inetAddress, deviceName + "-jmdns");
            jmdnsServices.add(dns);
            ServiceInfo raopService = ServiceInfo.create("_raop._tcp.local.", this.deviceName, port, 0, 0, this.raopTxtRecords);
            dns.registerService(raopService);

            dns = JmDNS.create(inetAddress, deviceName + "-jmdns");
            jmdnsServices.add(dns);
            ServiceInfo airPlayService = ServiceInfo.create("._airplay._tcp.local", this.deviceName, port, 0, 0, this.airplayTxtRecords);
            dns.registerService(airPlayService);

            this.raopRegistered = true;
            this.airplayRegistered = true;
        } catch (Exception e) {
            this.raopRegistered = false;
            this.airplayRegistered = false;
            LogBridge.error(logTag, "Unregistration Failed");
            e.printStackTrace();

        }
        // The retry check runs on a new thread after every attempt, successful or not; that thread
        // decides whether to report or try again.
        new Thread(new RetryRunnable(this, port)).start();

    }

    /**
     * Duplicates by equals are ignored. Access is synchronized on the list because notifyCallbacks
     * runs on retry threads.
     */
    public void addCallback(RegistrationCallback callback) {
        synchronized (this.pendingCallbacks) {
            if (!this.pendingCallbacks.contains(callback)) {
                this.pendingCallbacks.add(callback);
            }
        }
    }

    public void removeCallback(RegistrationCallback callback) {
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.remove(callback);
        }
    }

    /**
     * Each pending callback gets exactly one success or fail for the given port, then the list is
     * emptied, so a callback must be added again to hear about a later registration. Callbacks run
     * while the list lock is held.
     */
    final void notifyCallbacks(boolean success, int port) {
        synchronized (this.pendingCallbacks) {
            Iterator<RegistrationCallback> iterator = this.pendingCallbacks.iterator();

            while (iterator.hasNext()) {
                RegistrationCallback callback = iterator.next();
                if (success) {
                    callback.success(port);
                } else {
                    callback.fail(port);
                }
            }

            this.pendingCallbacks.clear();
        }
    }

    public void init(Context context) {
        this.context = context;
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    public void setName(String name) {
        this.deviceName = name;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * A failure on one instance is logged at verbose level and the loop continues, so one bad
     * instance does not keep the others open; afterwards the flags are cleared and the singleton
     * is dropped.
     */
    public void unregisterServices() {
        Iterator<JmDNS> iterator = this.jmdnsServices.iterator();

        while (iterator.hasNext()) {
            JmDNS jmdns = iterator.next();

            try {
                jmdns.unregisterAllServices();
                LogBridge.info(logTag, "Unregistered all services on " + jmdns.getName());
                jmdns.close();
            } catch (Exception e) {
                LogBridge.verbose(logTag, "Level.WARNING Failed to unregister some services " + Log.getStackTraceString(e));
            }
        }

        this.jmdnsServices.clear();
        this.registrationState = 0;
        this.airplayRegistered = false;
        this.raopRegistered = false;
        instance = null;
    }

    /**
     * success or fail receives the port of the attempt that decided the outcome.
     */
    public interface RegistrationCallback {
        void success(int port);

        void fail(int port);
    }

}
