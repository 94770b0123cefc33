/*
 * Tracks per-IP cast sessions in three concurrent maps: MirrorSocketClient2 sessions,
 * AudioSocketClient connections and MirrorSocketClient sessions. addMirrorDevice replaces an
 * existing session for an IP by first tearing down every kind for that IP, while addSocketDevice
 * swaps only the MirrorSocketClient entry. The running flag is set whenever a session is added. It
 * is cleared on clearAll, or when no mirror or socket session remains.
 */
package com.pelnemex.amcastreceiver.manager;

import android.text.TextUtils;

import com.pelnemex.amcastreceiver.client.AudioSocketClient;
import com.pelnemex.amcastreceiver.client.MirrorSocketClient;
import com.pelnemex.amcastreceiver.client.MirrorSocketClient2;
import com.pelnemex.common.logger.AppLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CastManager {
    private Map<String, AudioSocketClient> connections;
    /**
     * When true, each mirror session also gets an AudioSocketClient on the same IP and port; the
     * constructor sets it to true.
     */
    public boolean createConnections;
    private Map<String, MirrorSocketClient2> mirrorSessions;
    private Map<String, MirrorSocketClient> socketSessions;
    private boolean running;
    private final String logTag = "MirrorDisplayManager";

    private static class MirrorDisplayManagerHolder {
        public static final CastManager instance = new CastManager();
    }

    public CastManager() {
        this.createConnections = true;
        this.mirrorSessions = new ConcurrentHashMap();
        this.connections = new ConcurrentHashMap();
        this.socketSessions = new ConcurrentHashMap<>();
    }

    public static CastManager getInstance() {
        return MirrorDisplayManagerHolder.instance;
    }

    public void setCreateConnections(boolean create) {
        this.createConnections = create;
    }

    public Map<String, AudioSocketClient> getConnections() {
        return this.connections;
    }

    public Map<String, MirrorSocketClient> getSocketSessions() {
        return this.socketSessions;
    }

    public Map<String, MirrorSocketClient2> getMirrorSessions() {
        return this.mirrorSessions;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void addMirrorDevice(String ip, int port, boolean open265) {
        if (!TextUtils.isEmpty(ip)) {
            AppLogger.log("MirrorDisplayManager", "添加投屏设备 IP：" + ip);
            if (this.mirrorSessions == null) {
                this.mirrorSessions = new ConcurrentHashMap();
            }
            if (this.connections == null) {
                this.connections = new ConcurrentHashMap();
            }
            // An existing mirror session for this IP is closed through removeDevice, which also
            // drops its audio connection and any MirrorSocketClient for that IP.
            if (this.mirrorSessions.containsKey(ip)) {
                AppLogger.log("MirrorDisplayManager", "已包含投屏设备 IP：" + ip);
                removeDevice(ip);
            }
            // Set after the removal because removeDevice may have cleared it when this IP held the
            // last session.
            running = true;

            MirrorSocketClient2 mirrorSessionSocketClient = new MirrorSocketClient2(ip, port, open265);

            this.mirrorSessions.put(ip, mirrorSessionSocketClient);
            if (this.createConnections) {
                this.connections.put(ip, new AudioSocketClient(ip, port));
            }
        }
    }

    public void addSocketDevice(String ip, int port) {
        if (!TextUtils.isEmpty(ip)) {
            running = true;
            if (this.socketSessions == null) {
                this.socketSessions = new ConcurrentHashMap<>();
            }
            // put returns the replaced client, which is disconnected only after the new one is in
            // place, so the map never lacks an entry for the IP.
            MirrorSocketClient previous = this.socketSessions.put(ip, new MirrorSocketClient(ip, port));
            if (previous != null) {
                previous.disconnect();
            }
        }
    }

    public void removeDevice(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            if (this.mirrorSessions.get(ip) != null) {
                this.mirrorSessions.get(ip).close();
            }
            this.mirrorSessions.remove(ip);
            if (this.connections.get(ip) != null) {
                this.connections.get(ip).close();
            }
            this.connections.remove(ip);
            if (this.socketSessions.get(ip) != null) {
                this.socketSessions.get(ip).disconnect();
            }
            this.socketSessions.remove(ip);
            // Audio connections are not counted: removing the only IP that has one session of each
            // kind empties the mirror and socket maps, so running becomes false.
            if (this.socketSessions.size() == 0 && this.mirrorSessions.size() == 0) {
                running = false;
            }
        }
    }

    public void clearAll() {
        this.running = false;
        // ConcurrentHashMap iteration tolerates entries added or removed during the loop, so
        // closing each session before clear cannot throw ConcurrentModificationException.
        for (Map.Entry<String, MirrorSocketClient2> item : this.mirrorSessions.entrySet()) {
            item.getValue().close();
        }
        this.mirrorSessions.clear();
        for (Map.Entry<String, AudioSocketClient> item2 : this.connections.entrySet()) {
            item2.getValue().close();
        }
        this.connections.clear();
        for (Map.Entry<String, MirrorSocketClient> item3 : this.socketSessions.entrySet()) {
            item3.getValue().disconnect();
        }
        this.socketSessions.clear();
    }
}
