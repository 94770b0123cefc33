/*
 * Plays one audio track handed over in a "musicInfo" intent extra through a MediaPlayer and copies
 * each play, pause, seek and stop to the PlaybackController singleton. initData must set the
 * AudioManager and attach the player's listeners before initViews and playUrl run; playUrl
 * prepares synchronously and onPrepared starts playback. Remote keys seek in 5-second steps,
 * toggle play and pause, and change the music stream volume, while Back needs a second press
 * within two seconds. exitPlayer releases the player, stops the controller, nulls both and
 * finishes; completion, a failed load, the second Back press and onDestroy all lead there. A new
 * intent reuses the same player for another track.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.dlnareceiver.ReceiverManager;
import com.pelnemex.dlnareceiver.api.controller.PlaybackController;
import com.pelnemex.dlnareceiver.receiver.PlayBroadcastReceiver;
import com.pelnemex.dlnasdk.model.MusicInfo;
import com.belvetro.main.tventerprise.DrawableIds;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.MusicPlayerBinding;

import java.io.IOException;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/dlnaMusicPlay")
public class MusicPlayerActivity extends BaseLandActivity<MusicPlayerBinding, BaseViewModel>
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaController.MediaPlayerControl, View.OnClickListener {

    MediaPlayer mediaPlayer;

    MediaController mediaController;

    String mediaUrl;

    AudioManager audioManager;

    PlaybackController dlnaController;

    private PlayBroadcastReceiver dlnaReceiver;

    boolean playerStarted;

    /**
     * Time of the last Back press that showed the exit toast, in System.currentTimeMillis units;
     * it starts at 0, so the first press shows the toast.
     */
    long lastBackPressTime;

    Display display;

    private final String logTag = "VideoPlayerActivity";

    boolean playbackStopped = false;

    //是否允许进行快进或快退
    boolean seekEnabled = true;

    Handler uiHandler = new MusicPlayerHandler(this, Looper.getMainLooper());

    /**
     * These MediaController.MediaPlayerControl methods read mediaPlayer directly, so they need it
     * to exist, that is, exitPlayer must not have run yet.
     */
    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.play) {
            togglePlayPause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the controller before exitPlayer also stops and clears it.
        Log.v("GPlayer", "onCompletion Called");
        if (this.dlnaController != null) {
            this.dlnaController.release();
        }
        exitPlayer();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        exitPlayer();
        stopDlnaReceiver();
        super.onDestroy();
    }

    /**
     * Returning false makes MediaPlayer follow up with onCompletion, so a playback error ends in
     * exitPlayer and closes the screen; codes 100 and 1 only get an extra log line.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("GPlayer", "onError Called" + what + "  " + extra);
        if (what == 100) {
            Log.v("GPlayer", "Media Error, Server Died " + extra);
        } else if (what == 1) {
            Log.v("GPlayer", "Media Error, Error Unknown " + extra);
        }
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 1;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Informational events are only logged, and false reports them as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
            Log.v("GPlayer", "Media Info, Media Info Bad Interleaving " + extra);
        } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
            Log.v("GPlayer", "Media Info, Media Info Not Seekable " + extra);
        } else if (what == MediaPlayer.MEDIA_INFO_UNKNOWN) {
            Log.v("GPlayer", "Media Info, Media Info Unknown " + extra);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
            Log.v("GPlayer", "MediaInfo, Media Info Video Track Lagging " + extra);
        } else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
            Log.v("GPlayer", "MediaInfo, Media Info Metadata Update " + extra);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int vol;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 after a toast at 9000 gives 1000, not over 2000, so the
            // player exits; a press at t=12000 after that toast shows the toast again and restarts
            // the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, StringRes.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitPlayer();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (seekEnabled && mediaPlayer != null) {
                // Example: at 3000 ms this gives -2000, which is clamped to the start.
                int position = mediaPlayer.getCurrentPosition() - 1000 * 5;
                if (position < 0) {
                    position = 0;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(position);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (seekEnabled && mediaPlayer != null) {
                int position1 = mediaPlayer.getCurrentPosition() + 1000 * 5;
                // Example: with duration 60000 and position 58000 the target 63000 is over, so it
                // becomes 59000, one second before the end.
                if (position1 > mediaPlayer.getDuration()) {
                    position1 = mediaPlayer.getDuration() - 1000;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(position1);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            togglePlayPause();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Volume moves one stream step per press and the bar is updated only when it actually
            // changes; flag 0 keeps the system volume panel from showing.
            vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.e("volume", vol + "");
            if (vol > 0) {
                vol--;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                Log.e("setProgress", vol + "");
                binding.controlLayout.volumeBar.setProgress(vol);
            }
            binding.controlLayout.volumeLayout.setVisibility(View.VISIBLE);
            // Removing the pending 4009 before re-sending restarts its 5-second delay on each
            // press instead of stacking messages.
            uiHandler.removeMessages(4009);
            uiHandler.sendEmptyMessageDelayed(4009, 5000);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.e("volume", vol + " " + binding.controlLayout.volumeBar.getMaxProgress());
            // initViews sets the bar's maximum to the stream maximum, so this caps the volume
            // there.
            if (vol < binding.controlLayout.volumeBar.getMaxProgress()) {
                vol += 1;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                Log.e("setProgress", vol + "");
                binding.controlLayout.volumeBar.setProgress(vol);
            }
            binding.controlLayout.volumeLayout.setVisibility(View.VISIBLE);
            uiHandler.removeMessages(4009);
            uiHandler.sendEmptyMessageDelayed(4009, 5000);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses of left and right are consumed after logging instead of going to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            Log.d(logTag, "onKeyLongPress left");
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            Log.d(logTag, "onKeyLongPress right");
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Any IntHolder on the default EventBus closes the player on the main thread; onDestroy then
     * releases the player and the receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder event) {
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent first makes getIntent return the new track; playUrl resets the
        // existing player rather than creating another.
        setIntent(intent);
        MusicInfo musicInfo = (MusicInfo) getIntent().getSerializableExtra("musicInfo");
        mediaUrl = musicInfo.getMusicUri();
        if (!TextUtils.isEmpty(mediaUrl)) {
            playUrl(mediaUrl);
        }
        showMusicInfo(musicInfo);

        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.v("GPlayer", "onPrepared Called");
        // Playback starts here once preparation finishes; 4005, 4006 and a 4009 delayed by 10
        // seconds are then queued on uiHandler.
        mediaplayer.start();
        if (dlnaController != null) {
            dlnaController.start();
        }
        uiHandler.sendEmptyMessage(4005);
        uiHandler.sendEmptyMessage(4006);
        uiHandler.sendEmptyMessageDelayed(4009, 10000);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaplayer) {
        Log.v("GPlayer", "onSeekComplete Called");
        if (dlnaController != null) {
            dlnaController.release();
        }

    }

    @Override
    protected void onStop() {
        // Only the local player pauses when the activity stops; the controller is not told, unlike
        // in pause().
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v("GPlayer", "onVideoSizeChanged Called");
    }

    @Override
    public void pause() {
        // The controller is paused only when the player was actually playing, so a pause while
        // already paused sends nothing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (dlnaController != null) {
                dlnaController.pause();
            }
        }
    }

    @Override
    public void seekTo(int i) {
        // The same millisecond position goes to the controller as well.
        mediaPlayer.seekTo(i);
        if (dlnaController != null) {
            dlnaController.seekTo(i);
        }
    }

    @Override
    public void start() {
        // Any exception from starting either side is logged and not rethrown.
        try {
            mediaPlayer.start();
            // 4006 follows 200 ms after playback resumes.
            uiHandler.sendEmptyMessageDelayed(4006, 200);
            if (dlnaController != null) {
                dlnaController.start();
            }
        } catch (Exception ex) {
            Log.e("GPlayer", "start()", ex);
        }
    }

    private void togglePlayPause() {
        // mediaPlayer is null after exitPlayer, so keys arriving during teardown do nothing.
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (dlnaController != null) {
                dlnaController.pause();
            }
        } else {
            mediaPlayer.start();
            uiHandler.sendEmptyMessageDelayed(4006, 200);
            if (dlnaController != null) {
                dlnaController.start();
            }
        }
        // Refreshes the button and the pause overlay to the state just set.
        updatePlayButton();
    }

    private void exitPlayer() {
        if (mediaPlayer != null) {
            // Nulling after release lets the null checks in key handlers, togglePlayPause and a
            // second exitPlayer from onDestroy skip the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (dlnaController != null) {
            dlnaController.stop();
            dlnaController = null;
        }

        finish();
    }

    private void initViews() {
        mediaController = new MediaController(this);

        binding.controlLayout.hiddenView.setVisibility(View.INVISIBLE);

        binding.controlLayout.btnPlay.setOnClickListener(this);

        binding.controlLayout.seekBar.setOnSeekBarChangeListener(new MusicSeekListener(this));
        binding.controlLayout.btnAction.setOnClickListener(new MusicClickListener(this));

        //volume seekbar
        binding.controlLayout.volumeBar.setRange(0.0f, ((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The range set above runs from 0 to the music stream's maximum index, so progress equals
        // raw AudioManager volume steps; audioManager must already be set by initData here.
        binding.controlLayout.volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        binding.controlLayout.volumeBar.setOnRangeChangedListener(new MusicPlayerVolumeListener(this));
    }

    final void updatePlayButton() {
        if ((mediaPlayer != null) && (binding.controlLayout.btnPlay != null)) {
            // Shows the pause icon while playing and the play icon otherwise; the ivPaused overlay
            // is visible only while not playing.
            int imgRes = mediaPlayer.isPlaying()
                    ? DrawableIds.dlan_player_pause
                    : DrawableIds.dlna_player_play;
            binding.controlLayout.btnPlay.setBackgroundResource(imgRes);

            binding.ivPaused.setVisibility(mediaPlayer.isPlaying() ? View.GONE : View.VISIBLE);
        }
    }

    public void playUrl(String url) {
        // A bad URL, a wrong player state or an I/O failure is logged and closes the screen
        // through exitPlayer.
        try {
            // reset returns the player to the idle state so a new data source can be set even
            // while another track is loaded or playing.
            mediaPlayer.reset();
            mediaUrl = url;
            mediaPlayer.setDataSource(mediaUrl);
            // Synchronous prepare blocks until the source is ready; there is no start call here,
            // and onPrepared does the start.
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            Log.v("GPlayer", "playUrl", e);
            exitPlayer();
        } catch (IllegalStateException e) {
            Log.v("GPlayer", "playUrl", e);
            exitPlayer();
        } catch (IOException e) {
            Log.v("GPlayer", "playUrl", e);
            exitPlayer();
        }
    }

    @Override
    public int getBackgroundImgRes() {
        return 0;
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        // Runs after the base window setup so the system bars are hidden on top of it.
        hideSystemUi();
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // audioManager must be ready before initViews reads the volume, and the listeners are
        // attached before any prepare so onPrepared and onCompletion fire for the first track.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);


        dlnaController = PlaybackController.getInstance();

        initViews();

        // Same extraction as onNewIntent, here for the launching intent.
        MusicInfo musicInfo = (MusicInfo) getIntent().getSerializableExtra("musicInfo");
        mediaUrl = musicInfo.getMusicUri();
        if (!TextUtils.isEmpty(mediaUrl)) {
            playUrl(mediaUrl);
        }
        showMusicInfo(musicInfo);

        display = getWindowManager().getDefaultDisplay();

        startDlnaReceiver();
    }

    public void startDlnaReceiver() {
        IntentFilter filter = new IntentFilter();
        // The receiver is registered on ReceiverManager's context, not this activity, so
        // stopDlnaReceiver must unregister it through that same context.
        filter.addAction("com.zxt.droiddlna.action.dmr");
        filter.addAction("com.zxt.droiddlna.action.video.play");

        dlnaReceiver = new PlayBroadcastReceiver();
        ReceiverManager.getInstance().getContext().registerReceiver(dlnaReceiver, filter);

        // Replaces the callback ReceiverManager holds with one bound to this activity.
        ReceiverManager.getInstance().setCallback(new MusicPlayerCallback(this));
    }

    public void stopPlayback() {
        try {
            // Failures from either stop are logged and not rethrown.
            mediaPlayer.stop();

            if (dlnaController != null) {
                dlnaController.stop();
            }
        } catch (Exception ex) {
            Log.e("GPlayer", "stop()", ex);
        }
    }

    public void stopDlnaReceiver() {
        // Nulling after unregistering makes a repeated call do nothing.
        if (dlnaReceiver != null) {
            ReceiverManager.getInstance().getContext().unregisterReceiver(dlnaReceiver);
            dlnaReceiver = null;
        }
    }

    private void showMusicInfo(MusicInfo musicInfo) {
        String title = musicInfo.getMusicName();
        String album = musicInfo.getAlbumName();
        String imgUrl = musicInfo.getImgUri();
        String singer = musicInfo.getSinger();
        me.goldze.mvvmhabit.utils.a.a(title);
        me.goldze.mvvmhabit.utils.a.a(album);
        me.goldze.mvvmhabit.utils.a.a(singer);

        String unknow = getString(StringRes.un_know);
        // Each field falls back to the un_know string when it is empty or contains '#'; for
        // example an album of "" or "#1" shows the music_album template filled with that string.
        binding.tvTitle.setText(TextUtils.isEmpty(title) || title.contains("#") ? unknow : title);

        boolean isTitle = TextUtils.isEmpty(album) || album.contains("#");
        binding.tvAlbum.setText(String.format(getString(StringRes.music_album),
                isTitle ? unknow : album));

        boolean isSinger = TextUtils.isEmpty(singer) || singer.contains("#");
        binding.tvSinger.setText(String.format(getString(StringRes.music_singer),
                isSinger ? unknow : singer));
    }

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutRes.tv_main_activity_dlna_music;
    }
}
