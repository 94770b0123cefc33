/*
 * Keeps one AAC decoder per connected device name and routes mute queries and changes to it.
 * addDecoder refuses a new device when AMCastReceiverAdvanced.isCanAddDevice is false and a
 * decoder already exists; in that case it closes that device's connection instead. removeDecoder
 * stops a decoder before dropping it. Map changes run under both the instance monitor and lock.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.amcast.advanced.api.AMCastReceiverAdvanced;
import com.pelnemex.decoder.audio.WxAACDecoder;

import java.util.HashMap;
import java.util.Map;

public class AndroidAudioManager {
    private final String tag = "AndroidAudioManager";
    private Map<String, WxAACDecoder> decoders = new HashMap<>();

    private static class AudioManagerHolder {
        public static final AndroidAudioManager INSTANCE = new AndroidAudioManager();
    }

    public static AndroidAudioManager getInstance() {
        return AudioManagerHolder.INSTANCE;
    }

    final Object lock = new Object();

    public synchronized void addDecoder(String deviceName) {
        AMCastReceiverAdvanced instance = AMCastReceiverAdvanced.getInstance();
        // With an empty map the first device is always accepted, whatever isCanAddDevice returns.
        if (!instance.isCanAddDevice() && decoders.size() > 0) {
            instance.closeConnect(deviceName);
            return;
        }
        synchronized (lock) {
            // Adding a name that is already present replaces the earlier decoder in the map
            // without stopping it.
            WxAACDecoder decoder = new WxAACDecoder(deviceName);
            decoders.put(deviceName, decoder);
        }
    }

    public synchronized void removeDecoder(String deviceName) {
        synchronized (lock) {
            if (decoders.containsKey(deviceName)) {
                if (decoders.get(deviceName) != null) {
                    WxAACDecoder audio = decoders.get(deviceName);
                    if (audio != null) {
                        audio.stop();
                    }
                }
                decoders.remove(deviceName);
            }
        }
    }

    /**
     * An unknown device name reports false (not muted), and setMute2 ignores it.
     */
    public synchronized boolean isMute2(String deviceName) {
        if (decoders.containsKey(deviceName) && decoders.get(deviceName) != null) {
            return decoders.get(deviceName).isMute();
        }
        return false;
    }

    public synchronized void setMute2(String deviceName, boolean on) {
        if (decoders.containsKey(deviceName) && decoders.get(deviceName) != null) {
            decoders.get(deviceName).setMute(on);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, WxAACDecoder> getDecoders() {
        return decoders;
    }
}
