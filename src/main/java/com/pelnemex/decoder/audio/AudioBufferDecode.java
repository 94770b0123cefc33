/*
 * Plays a single PCM stream through one AudioTrack, fed from a queue. addAudio configures and
 * starts the track, then submits a loop to the ThreadPoolRegistry executor for the given ip.
 * audioWriteByteBuffer appends chunks to a synchronized list, and the loop writes the head chunk
 * to the track and removes it. removeAllAudio stops the track, empties the list and clears
 * audioStart to end the loop. Writes sent before a successful addAudio are ignored because the
 * list is still null.
 */
package com.pelnemex.decoder.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.pelnemex.decoder.ThreadPoolRegistry;
import com.pelnemex.decoder.log.DecoderLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioBufferDecode {

    private static final String TAG = "AudioMirrorManager";

    private AudioTrack audioTrack;
    private String ip;
    private final Object deviceMapLock = new Object();

    /**
     * The last return value of AudioTrack.write, checked right after each call.
     */
    private int result = 0;

    /**
     * Null until addAudio succeeds, then a synchronized list of raw chunks whose head is the next
     * one to play.
     */
    private List<byte[]> dataList;

    /**
     * Keeps the decode loop running. It is set true in addAudio and false in removeAllAudio.
     */
    private boolean audioStart;

    /**
     * Inclusive on both ends. Math.random() is in [0,1), so min=1 and max=199 gives values in
     * [1,200), which truncates to 1..199.
     */
    private static int randomNumber(int min, int max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }

    /**
     * Submits the whole loop as one task. The executor per ip runs one task at a time, so a second
     * loop for the same ip waits until the first one exits.
     */
    private void startDecode() {
        ThreadPoolRegistry.getExecutor(ip).execute(new Runnable() {
            @Override
            public void run() {
                while (audioStart) {
                    if (dataList != null && dataList.size() != 0) {
                        byte[] data = dataList.get(0);
                        try {
                            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                                int i = 0;
                                // Writes until every byte is accepted. A zero result leaves i
                                // unchanged, so the same remaining range is written again; an
                                // error drops the rest of the chunk.
                                while (i < data.length) {
                                    result = audioTrack.write(data, i, data.length - i);
                                    if (result > 0) {
                                        i += result;
                                    } else if (result == 0) {
                                        // nothing written, retry
                                    } else {
                                        DecoderLog.verbose(TAG, "SDL audio: error return from write(byte)");
                                        break;
                                    }
                                }
                            }
                            // The head is removed whether it was fully written, partly written or
                            // skipped because the track was stopped, so chunks are discarded, not
                            // held.
                            if (dataList.size() > 0) {
                                dataList.remove(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public synchronized int addAudio(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames, String ip) {
        int channelConfig = isStereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        // Bytes per frame are channels times bytes per sample; for example, stereo 16-bit gives 4.
        int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

        DecoderLog.warn(TAG, "SDL audio: wanted " + (isStereo ? "stereo" : "mono") + " " + (is16Bit ? "16-bit" : "8-bit") + " " + (sampleRate / 1000.0f) + "kHz, " + desiredFrames + " frames buffer");
        // Rounds the minimum buffer up to whole frames. Example: a 3528-byte minimum with
        // frameSize 4 gives (3528+3)/4 = 882 frames, so a request for 512 becomes 882 frames, or
        // 3528 bytes.
        desiredFrames = Math.max(desiredFrames, (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize - 1) / frameSize);
        int bufferSize = desiredFrames * frameSize;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        DecoderLog.error(TAG, "bufferSize" + bufferSize);
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            DecoderLog.error(TAG, "Failed during initialization of Audio Track");
            // On failure the method returns -1 before dataList and audioStart are set, so no loop
            // starts and writes stay ignored.
            audioTrack = null;
            return -1;
        }
        audioTrack.play();
        // ip must be set before startDecode, which chooses the executor by this value.
        this.ip = ip;
        dataList = Collections.synchronizedList(new ArrayList<byte[]>());
        audioStart = true;

        startDecode();
        DecoderLog.debug(TAG, "SDL audio: got " + ((audioTrack.getChannelCount() >= 2) ? "stereo" : "mono") + " " + ((audioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit" : "8-bit") + " " + (audioTrack.getSampleRate() / 1000.0f) + "kHz, " + desiredFrames + " frames buffer");

        return 0;
    }

    /**
     * The array is queued as given, not copied, so a caller that reuses it changes audio that is
     * still waiting in the queue.
     */
    public void audioWriteByteBuffer(byte[] buffer, String ip) {
        if (dataList != null) {
            // Caps the queue at 200 chunks. When full, one random chunk in 1..199 is dropped;
            // index 0 is kept because the decode thread may be writing it.
            // Held on the list's own lock, so the decode thread cannot remove the head between the
            // size check and the removal.
            synchronized (dataList) {
                if (dataList.size() >= 200) {
                    dataList.remove(randomNumber(1, 199));
                }
                dataList.add(buffer);
            }
        }
    }

    /**
     * Clearing the executor queue drops loop tasks waiting behind the running one. The running
     * loop ends only when it next reads audioStart. The ip is cleared, so the next addAudio
     * supplies a new one.
     */
    public void removeAllAudio() {
        synchronized (deviceMapLock) {
            ThreadPoolRegistry.getExecutor(ip).clearQueue();
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            dataList.clear();
            audioStart = false;
            ip = null;
        }
    }

    /**
     * Applies to the single track regardless of ip and does nothing when there is no track.
     */
    public void setAudioVolume(float volume, String ip) {
        synchronized (deviceMapLock) {
            if (audioTrack != null) {
                audioTrack.setVolume(volume);
            }
        }
    }

}
