/*
 * Keeps one playing AudioTrack per ip in a process-wide singleton. Every method guards the map
 * with deviceMapLock. Writes go straight into the matching track on the caller's thread, with no
 * queue, and hold the lock while AudioTrack.write blocks, so calls for any other ip wait
 * meanwhile. Pause, resume, remove and close act on one track or on all of them.
 */
package com.pelnemex.decoder.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AudioMirrorManager {

    private static final String TAG = "AudioMirrorManager";

    /**
     * Keys are ip strings. A track is put in only after it initialized and play() was called.
     */
    private Map<String, AudioTrack> mDeviceAudioMap = new HashMap<>();
    /**
     * 添加音频锁
     */
    private Object deviceMapLock = new Object();

    /**
     * The holder class is initialized on the first call, so INSTANCE is created lazily and exactly
     * once.
     */
    public static AudioMirrorManager getInstance() {
        return Instance.INSTANCE;
    }

    private static class Instance {
        public static final AudioMirrorManager INSTANCE = new AudioMirrorManager();
    }

    /**
     * 初始化音频
     *
     * @param sampleRate 频率
     * @param is16Bit    是否是16bit
     * @param isStereo   是否是两个声道（true立体声，false单声道）
     * @param desiredFrames
     */
    public synchronized int addAudio(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames, String ip) {
        synchronized (deviceMapLock) {
            // An ip that already exists returns 0 without rebuilding, so later calls with a
            // different format keep the first track.
            if (mDeviceAudioMap.containsKey(ip)) {
                return 0;
            }
            int channelConfig = isStereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
            int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

            Log.v(TAG, "SDL audio: wanted " + (isStereo ? "stereo" : "mono") + " " + (is16Bit ? "16-bit" : "8-bit") + " " + (sampleRate / 1000.0f) + "kHz, " + desiredFrames + " frames buffer");
            // Uses the same round-up as AudioBufferDecode: the minimum buffer size in bytes
            // becomes whole frames, and the larger of that and the request is kept.
            desiredFrames = Math.max(desiredFrames, (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize - 1) / frameSize);
            int bufferSize = desiredFrames * frameSize;
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                Log.e(TAG, "Failed during initialization of Audio Track");
                // A failed track is not stored, so a later call for the same ip tries again.
                return -1;
            }
            audioTrack.play();
            mDeviceAudioMap.put(ip, audioTrack);
            Log.v(TAG, "SDL audio: got " + ((audioTrack.getChannelCount() >= 2) ? "stereo" : "mono") + " " + ((audioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit" : "8-bit") + " " + (audioTrack.getSampleRate() / 1000.0f) + "kHz, " + desiredFrames + " frames buffer");

            return 0;
        }
    }

    /**
     * Holds the lock until the whole buffer is accepted. A zero result retries at once; a negative
     * one drops the rest. Unknown ips and tracks that are not playing drop the buffer.
     */
    public void audioWriteByteBuffer(byte[] buffer, String ip) {
        synchronized (deviceMapLock) {
            if (mDeviceAudioMap.containsKey(ip)) {
                if (mDeviceAudioMap.get(ip).getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    int i = 0;
                    while (i < buffer.length) {
                        int result = mDeviceAudioMap.get(ip).write(buffer, i, buffer.length - i);
                        if (result > 0) {
                            i += result;
                        } else if (result == 0) {
                            // nothing written, retry
                        } else {
                            Log.w(TAG, "SDL audio: error return from write(byte)");
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lengths and offsets count shorts, not bytes. A zero result sleeps 1 ms before retrying. An
     * interrupt restores the flag and drops the rest of the buffer.
     */
    public void audioWriteShortBuffer(short[] buffer, String ip) {
        synchronized (deviceMapLock) {
            if (mDeviceAudioMap.containsKey(ip)) {
                if (mDeviceAudioMap.get(ip).getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    int i = 0;
                    while (i < buffer.length) {
                        int result = mDeviceAudioMap.get(ip).write(buffer, i, buffer.length - i);
                        if (result > 0) {
                            i += result;
                        } else if (result == 0) {
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                return;
                            }
                        } else {
                            Log.w(TAG, "SDL audio: error return from write(short)");
                            return;
                        }
                    }
                }
            }
        }
    }

    public void closeDevices() {
        synchronized (deviceMapLock) {
            // Loops over a copy of the keys because removeAudio deletes from the map during the
            // loop. The nested lock is taken again by the same thread, which synchronized allows.
            for (String ip : new HashSet<>(mDeviceAudioMap.keySet())) {
                removeAudio(ip);
            }
            mDeviceAudioMap.clear();
        }
    }


    /**
     * Returns the live map, not a copy. The lock only covers reading the field, so callers use the
     * map outside the lock.
     */
    public Map<String, AudioTrack> getDeviceMap() {
        synchronized (deviceMapLock) {
            return mDeviceAudioMap;
        }
    }

    public void onPause() {
        synchronized (deviceMapLock) {
            // Only playing tracks are paused, and each track's exceptions are caught so one
            // failure does not stop the others.
            Collection<AudioTrack> tracks = mDeviceAudioMap.values();
            for (AudioTrack track : tracks) {
                try {
                    if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        track.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onResume() {
        synchronized (deviceMapLock) {
            Collection<AudioTrack> tracks = mDeviceAudioMap.values();
            for (AudioTrack track : tracks) {
                try {
                    // Only paused tracks are restarted, so a stopped track stays stopped.
                    if (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        track.play();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops and releases tracks, like removeAudio.
     */
    public void removeAllAudio() {
        synchronized (deviceMapLock) {
            Collection<AudioTrack> tracks = mDeviceAudioMap.values();
            for (AudioTrack track : tracks) {
                if (track != null) {
                    track.stop();
                    track.release();
                }
            }
            // Clearing after the loop instead of removing inside it keeps the iteration over
            // values valid.
            mDeviceAudioMap.clear();
        }
    }

    /**
     * Stops the track before releasing it. An unknown ip does nothing.
     */
    public void removeAudio(String ip) {
        synchronized (deviceMapLock) {
            if (mDeviceAudioMap.containsKey(ip)) {
                AudioTrack audioTrack = mDeviceAudioMap.get(ip);
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                }
                mDeviceAudioMap.remove(ip);
            }
        }
    }

    public void setAudioVolume(float volume, String ip) {
        synchronized (deviceMapLock) {
            // An unknown ip is ignored.
            if (mDeviceAudioMap.containsKey(ip)) {
                mDeviceAudioMap.get(ip).setVolume(volume);
            }
        }
    }
}
