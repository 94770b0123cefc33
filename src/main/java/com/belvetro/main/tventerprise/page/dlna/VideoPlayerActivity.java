/*
 * Full-screen DLNA video player built on IjkMediaPlayer. onCreate, and onNewIntent for a later
 * request, read a StringPair extra named videoInfo, using its second value as the URL and its
 * first as the title, and build a configured player. The data source is attached and prepareAsync
 * started only once a surface exists: in surfaceCreated, or at once in onNewIntent if a surface is
 * already there. Remote keys drive seeking, speed selection, volume and play/pause, and each press
 * re-arms the controls timer (message 4010). The shared PlaybackController is told of starts,
 * pauses and stops, and a DLNA broadcast receiver and callback are set in onCreate and cleared in
 * stopAndExit and onDestroy.
 */
package com.belvetro.main.tventerprise.page.dlna;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.airplay.advanced.log.AirplayAdvanceLog;
import com.pelnemex.baselib.tventerprise.BaseLandActivity;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.dlnareceiver.ReceiverManager;
import com.pelnemex.dlnareceiver.api.controller.PlaybackController;
import com.pelnemex.dlnareceiver.receiver.PlayBroadcastReceiver;
import com.pelnemex.dlnasdk.model.StringPair;
import com.pelnemex.dlnasdk.util.DurationUtil;
import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.VideoPlayerBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@Route(path = "/main/dlnaVideoPlay")
public class VideoPlayerActivity extends BaseLandActivity<VideoPlayerBinding, BaseViewModel> implements SurfaceHolder.Callback, View.OnClickListener {

    static {
        // Runs once per process, before any instance exists, so AppCompat can inflate vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    MediaController mediaController;
    /**
     * Shared controller told of start, pause and stop; stopAndExit nulls it after reporting stop,
     * so a second stopAndExit does not report again.
     */
    PlaybackController mediaListener;
    Display display;
    SurfaceHolder surfaceHolder;
    /**
     * Current player. onCreate and onNewIntent replace it; releasePlayer and stopAndExit null it.
     * pause and surfaceCreated call it directly, so they need it to be set.
     */
    IjkMediaPlayer mediaPlayer;
    /**
     * Kept so unregisterDlnaReceiver can remove exactly the receiver that was registered.
     */
    private PlayBroadcastReceiver playReceiver;
    String videoUrl;
    AudioManager audioManager;
    boolean initialized;
    // 记录上次按下返回键的时间
    long lastBackPressTime;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onNewIntent checks it to decide
     * whether the new source can be attached and prepared right away.
     */
    private SurfaceHolder surface;
    private final String logTag = VideoPlayerActivity.class.getSimpleName();
    int videoWidth = 0;
    int videoHeight = 0;
    //是否允许seek，默认允许
    boolean seekEnabled = true;

    // 倍速选项
    private List<TextView> speedViews = new ArrayList<>();
    /**
     * Speed option now highlighted; moveSpeedSelection steps from its index in speedViews.
     */
    private TextView selectedSpeedView;
    // 播放状态：2 播放中，3 暂停，4 停止
    int playState = 0;
    boolean isPrepared = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.tv_main_activity_dlna_video_player;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered so onMirrorEvent receives IntHolder events; onDestroy unregisters it before
        // anything else.
        EventBus.getDefault().register(this);
        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The surface callback is added before any player exists because surfaceCreated is what
        // attaches the URL and starts preparation.
        surfaceHolder = binding.surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 初始化视图
        setupViews();
        Intent intent = getIntent();
        // With no extra, or an empty second value, no player is created here.
        StringPair stringPair = (StringPair) intent.getSerializableExtra("videoInfo");
        if (stringPair != null) {
            videoUrl = stringPair.getSecond();
            if (!TextUtils.isEmpty(videoUrl)) {
                try {
                    if (mediaPlayer != null) {
                        releasePlayer();
                    }
                    // Only options and listeners are set at this point; surfaceCreated applies the
                    // URL.
                    mediaPlayer = createMediaPlayer();
                } catch (Exception e) {
                    AirplayAdvanceLog.e(e, logTag + " onlineVideoInit:");
                    // On failure the method returns before the title, display and DLNA receiver
                    // are set up, so no receiver is registered for this activity.
                    return;
                }
            }
            showVideoTitle(stringPair);
        }
        display = getWindowManager().getDefaultDisplay();
        registerDlnaReceiver();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // stopAndExit releases the player, reports stop and clears the receiver callback before
        // the receiver itself is unregistered.
        stopAndExit();
        unregisterDlnaReceiver();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Center and Enter are consumed here on key down, before any focused view can treat them
        // as a click. Every other key falls through to onKeyDown or onKeyUp.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Log.e(logTag, "onKeyDown KEYCODE_DPAD_CENTER");
                togglePlay();
                showControls();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            //判断时间间隔
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.dlna_exit_tips, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                stopAndExit();
            }
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
            //左
            if (seekEnabled) {
                if (mediaPlayer == null) {
                    return true;
                }
                // Pending 4006 messages are dropped while the user scrubs; onKeyUp posts one again
                // after the seek.
                handler.removeMessages(4006);
                // Key down only moves the bar, 10000 ms per step, and each auto-repeat adds
                // another step; the seek itself happens in onKeyUp. For example, progress 25000
                // becomes 15000 and the label shows 15 s, while 5000 is clamped to 0.
                int position = binding.views.seekBar.getProgress() - 10000;
                Log.d(logTag, "onKeyDown left position:" + position);
                if (position < 0) {
                    position = 0;
                }

                if (binding.views.seekBar != null && binding.views.positionText != null) {
                    binding.views.seekBar.setProgress(position);
                    binding.views.positionText.setText(DurationUtil.formatDuration(position / 1000));
                }
                Log.d(logTag, "onKeyDown left seekTo position:" + position + "over");
            }
            showControls();
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
            //右
            if (seekEnabled) {
                if (mediaPlayer == null) {
                    return true;
                }
                handler.removeMessages(4006);
                int position = binding.views.seekBar.getProgress() + 10000;
                Log.d(logTag, "onKeyDown right position:" + position);
                // Clamped to the player's duration, which is a long, hence the cast. For example,
                // with a duration of 60000 and progress 55000, the step gives 65000, which is
                // clamped to 60000.
                if (position > mediaPlayer.getDuration()) {
                    position = (int) mediaPlayer.getDuration();
                }

                if (binding.views.seekBar != null && binding.views.positionText != null) {
                    binding.views.seekBar.setProgress(position);
                    binding.views.positionText.setText(DurationUtil.formatDuration(position / 1000));
                }
            }
            showControls();
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
            // speedViews runs from 0.75X to 2.0X, so down picks the next faster option and up the
            // slower one. The volume panel is hidden so that only the speed panel shows.
            moveSpeedSelection(false);
            if (binding.views.volumeLayout.getVisibility() == View.VISIBLE) {
                binding.views.volumeLayout.setVisibility(View.GONE);
            }
            binding.views.speedLayout.setVisibility(View.VISIBLE);
            showControls();
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_UP) {
            moveSpeedSelection(true);
            if (binding.views.volumeLayout.getVisibility() == View.VISIBLE) {
                binding.views.volumeLayout.setVisibility(View.GONE);
            }
            binding.views.speedLayout.setVisibility(View.VISIBLE);
            showControls();
            return true;

        } else if (i == KeyEvent.KEYCODE_VOLUME_UP) {
            // Raises the stream volume one step until it reaches the bar's max progress. For
            // example, 14 of 15 becomes 15; at 15 the volume stays put, but the panel is still
            // shown.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.e("volume", volume + " " + binding.views.volumeBar.getMaxProgress());
            if (volume < binding.views.volumeBar.getMaxProgress()) {
                volume++;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                Log.e("setProgress", volume + "");
                binding.views.volumeBar.setProgress(volume);
            }
            if (binding.views.speedLayout.getVisibility() == View.VISIBLE) {
                binding.views.speedLayout.setVisibility(View.GONE);
            }
            binding.views.volumeLayout.setVisibility(View.VISIBLE);
            showControls();
            return true;
        } else if (i == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.e("volume", volume + "");
            // Lowers the volume one step, stopping at 0.
            if (volume > 0) {
                volume--;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                Log.e("setProgress", volume + "");
                binding.views.volumeBar.setProgress(volume);
            }
            if (binding.views.speedLayout.getVisibility() == View.VISIBLE) {
                binding.views.speedLayout.setVisibility(View.GONE);
            }
            binding.views.volumeLayout.setVisibility(View.VISIBLE);
            showControls();
            return true;
        } else if (i == KeyEvent.KEYCODE_VOLUME_MUTE) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.e("volume", volume + "");
            // Mute sets the volume to 0 rather than toggling it, so pressing mute again does not
            // bring the old volume back.
            if (volume > 0) {
                volume = 0;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                Log.e("setProgress", volume + "");
                binding.views.volumeBar.setProgress(volume);
            }
            if (binding.views.speedLayout.getVisibility() == View.VISIBLE) {
                binding.views.speedLayout.setVisibility(View.GONE);
            }
            binding.views.volumeLayout.setVisibility(View.VISIBLE);
            showControls();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyLongPress(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
            //左
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        return super.onKeyLongPress(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        Log.e(logTag, "onKeyUp keyCode:" + i + " KEYCODE_DPAD_CENTER:" + KeyEvent.KEYCODE_DPAD_CENTER + " " + KeyEvent.KEYCODE_ENTER);
        if (i == KeyEvent.KEYCODE_DPAD_LEFT) {
            //左
            if (seekEnabled) {
                if (mediaPlayer == null) {
                    return true;
                }
                if (binding.views.seekBar == null) {
                    return true;
                }
                // Key up commits the position built up by the key-down steps with a single seekTo,
                // then posts 4006 after 100 ms.
                int position = binding.views.seekBar.getProgress();
                Log.d(logTag, "onKeyUp left position:" + position);
                mediaPlayer.seekTo((position));
                Log.d(logTag, "onKeyDown left seekTo position:" + position + "over");
            }
            showControls();
            handler.sendEmptyMessageDelayed(4006, 100);
            return true;
        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Mirrors the left branch: the bar position set by key-down steps is committed in one
            // seek.
            if (seekEnabled) {
                if (mediaPlayer == null) {
                    return true;
                }
                if (binding.views.seekBar == null) {
                    return true;
                }
                int position = binding.views.seekBar.getProgress();
                Log.d(logTag, "onKeyUp right position:" + position);
                mediaPlayer.seekTo((position));
                Log.d(logTag, "onKeyUp right seekTo position:" + position + "over");
            }
            showControls();
            handler.sendEmptyMessageDelayed(4006, 100);
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder i) {
        // Any IntHolder posted on the EventBus closes this player, whatever its value; it is
        // delivered on the main thread.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //在当前的activity中，会执行onNewIntent
        setIntent(intent);
        // setIntent runs first, so getIntent returns the new request here.
        Intent intentData = getIntent();
        StringPair stringPair = (StringPair) intentData.getSerializableExtra("videoInfo");
        if (stringPair != null) {
            videoUrl = stringPair.getSecond();
            if (!TextUtils.isEmpty(videoUrl)) {
                try {
                    // The previous player is released before the new one replaces it.
                    if (mediaPlayer != null) {
                        releasePlayer();
                    }
                    mediaPlayer = createMediaPlayer();
                    // If a surface already exists, surfaceCreated will not fire for it again, so
                    // the source is attached and prepared here. Otherwise surfaceCreated does this
                    // when a surface appears.
                    if (surface != null) {
                        mediaPlayer.setDataSource(videoUrl);
                        mediaPlayer.setSurface(surface.getSurface());
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    AirplayAdvanceLog.e(e, logTag + " onlineVideoInit:");
                    return;
                }
            }
            // An empty title leaves the previous video's title on screen.
            showVideoTitle(stringPair);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Pauses and sets state 3 so the icon shows play. The PlaybackController is not told of
        // this pause.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playState = 3;
            updatePlayIcon();
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch down toggles the controls and bottom bar. The title is left alone; only
        // showControls makes it visible.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (binding.controls.getVisibility() != View.VISIBLE) {
                binding.controls.setVisibility(View.VISIBLE);
                binding.views.bottomBar.setVisibility(View.VISIBLE);
            } else {
                binding.controls.setVisibility(View.GONE);
                binding.views.bottomBar.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Needs a non-null player. It pauses only while playing, so the listener hears a single pause.
     * The icon is not updated here.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            // 暂停播放
            mediaPlayer.pause();
            playState = 3;
            //回调 播放暂停
            if (mediaListener != null) {
                Log.v(logTag, "mMediaListener pause");
                mediaListener.pause();
            }
        }
    }

    /**
     * Resumes only from state 1 or 3; states 0, 2 and 4 are ignored. Any exception, including one
     * from a null player, is only logged.
     */
    public void start() {
        try {
            AppLogger.info(logTag, "start mState:" + playState);
            if (playState == 1 || playState == 3) {
                mediaPlayer.start();
                playState = 2;
                handler.sendEmptyMessageDelayed(4006, 200);
                updatePlayIcon();
                if (mediaListener != null) {
                    mediaListener.start();
                    Log.v(logTag, "mMediaListener start");
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "start()", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.v(logTag, "surfaceChanged Called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.v(logTag, "surfaceCreated Called");
        // The data source is set only once a surface exists, so playback begins only after that.
        surface = surfaceHolder;
        try {
            // A player that already has a source, such as one set in onNewIntent, only gets the
            // new surface, so setDataSource runs once per player.
            if (mediaPlayer.getDataSource() != null) {
                mediaPlayer.setSurface(surfaceHolder.getSurface());
                return;
            }
            // 设置播放的视频源
            mediaPlayer.setDataSource(videoUrl);
            // 设置显示视频的 Surface
            mediaPlayer.setSurface(surfaceHolder.getSurface());
            // 开始缓冲视频
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.v(logTag, "surfaceDestroyed Called");
        // onNewIntent then waits for the next surfaceCreated; the player's surface is not detached
        // here.
        surface = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.play) { // 播放/暂停按钮
            togglePlay();
        } else if (id == R.id.iv_volume) { // 音量按钮
            // The volume and speed panels exclude each other: opening one hides the other.
            if (binding.views.volumeLayout.getVisibility() == View.GONE) {
                binding.views.volumeLayout.setVisibility(View.VISIBLE);
                binding.views.speedLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_speed) { // 倍速按钮
            if (binding.views.speedLayout.getVisibility() == View.GONE) {
                binding.views.speedLayout.setVisibility(View.VISIBLE);
                binding.views.volumeLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_075 || id == R.id.tv_1 || id == R.id.tv_125 || id == R.id.tv_15 || id == R.id.tv_2) {
            // Each of the five speed options goes through setPlaybackSpeed, which sets the player
            // and the highlight.
            setPlaybackSpeed(id);
        }
    }


    /**
     * Colors the matching option blue and records it as selectedSpeedView, and colors every other
     * option white. An id that matches no option leaves the label at 1.0X and selectedSpeedView
     * unchanged.
     */
    private void highlightSpeedView(int targetId) {
        for (TextView textView : speedViews) {
            if (targetId == textView.getId()) {
                textView.setTextColor(getResources().getColor(R.color.text_blue));
                selectedSpeedView = textView;
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
            }
        }
        String speed = "1.0X";
        if (targetId == R.id.tv_075) {
            speed = "0.75X";
        } else if (targetId == R.id.tv_1) {
            speed = "1.0X";
        } else if (targetId == R.id.tv_125) {
            speed = "1.25X";
        } else if (targetId == R.id.tv_15) {
            speed = "1.5X";
        } else if (targetId == R.id.tv_2) {
            speed = "2.0X";
        }
        binding.views.speedText.setText(speed);
    }

    /**
     * Unlike start, this does not check playState; it starts whenever isPlaying is false, and it
     * always refreshes the icon.
     */
    private void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            // 暂停播放
            mediaPlayer.pause();
            playState = 3;
            //回调 播放暂停
            if (mediaListener != null) {
                mediaListener.pause();
                Log.v(logTag, "mMediaListener pause");
            }

        } else {
            mediaPlayer.start();
            playState = 2;
            handler.sendEmptyMessageDelayed(4006, 200);
            if (mediaListener != null) {
                //回调 播放开始
                mediaListener.start();
                Log.v(logTag, "mMediaListener start");
            }
        }
        updatePlayIcon();
    }

    /**
     * Each part checks for null and then nulls its field. So a second call, such as onDestroy
     * after a back-key exit, only clears the callback and calls finish again.
     */
    final void stopAndExit() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            playState = 0;
            mediaPlayer = null;
        }
        if (mediaListener != null) {
            mediaListener.stop();
            Log.v(logTag, "mMediaListener stop");
            // playState ends at 4 when a listener was present, and at 0 otherwise.
            playState = 4;
            mediaListener = null;
        }
        ReceiverManager.getInstance().setCallback(null);
        finish();
    }

    /**
     * Builds the speed list in order from slowest to fastest, wires click, seek and volume
     * listeners, and syncs the volume bar with the music stream.
     */
    private void setupViews() {
        mediaController = new MediaController(this);
        mediaListener = PlaybackController.getInstance();
        // init ui
        speedViews.add(binding.views.speed075View);
        speedViews.add(binding.views.speed1View);
        speedViews.add(binding.views.speed125View);
        speedViews.add(binding.views.speed15View);
        speedViews.add(binding.views.speed2View);
        // Only the UI is updated here. setPlaybackSpeed would skip the highlight because no player
        // exists yet.
        highlightSpeedView(binding.views.speed1View.getId());
        binding.views.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        binding.views.volumeButton.setOnClickListener(this);
        binding.views.speedText.setOnClickListener(this);
        binding.views.speed075View.setOnClickListener(this);
        binding.views.speed1View.setOnClickListener(this);
        binding.views.speed125View.setOnClickListener(this);
        binding.views.speed15View.setOnClickListener(this);
        binding.views.speed2View.setOnClickListener(this);
        //音量调节
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        binding.views.volumeBar.b(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // 获取初始音量
        binding.views.volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        //调节声音
        binding.views.volumeBar.setOnRangeChangedListener(new VideoVolumeListener(this));
    }

    private IjkMediaPlayer createMediaPlayer() {
        // All options are set before the data source, which is applied later, once a surface exists.
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);// 开启硬解码
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);// 自动旋转
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);// 处理分辨率变化
        // 设置视频大小变化监听器
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        // 设置准备监听器
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        // 设置错误监听器
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
        return mediaPlayer;
    }

    /**
     * Only a playing player is detached, reset and stopped before release; a paused or prepared
     * one is released directly. Nulling the field keeps the later null checks accurate.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setSurface(null);
                mediaPlayer.reset();
                // 停止播放
                mediaPlayer.stop();
            }
            // 释放播放资源
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * State 3 shows the play icon; every other state, including 0 and 4, shows pause. Without a
     * player, nothing changes.
     */
    final void updatePlayIcon() {
        int iconResource;

        if (mediaPlayer != null) {
            if (binding.views.playButton != null) {
                if (playState == 3) {
                    iconResource = R.drawable.dlna_player_play;
                } else {
                    iconResource = R.drawable.dlan_player_pause;
                }
                binding.views.playButton.setBackgroundResource(iconResource);
            }
        }

    }

    /**
     * Registers on the ReceiverManager's context, not this activity's, for the two DLNA actions.
     * stopAndExit later clears the callback set here.
     */
    public void registerDlnaReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zxt.droiddlna.action.dmr");

        intentFilter.addAction("com.zxt.droiddlna.action.video.play");

        playReceiver = new PlayBroadcastReceiver();
        ReceiverManager.getInstance().getContext().registerReceiver(playReceiver, intentFilter);
        ReceiverManager.getInstance().setCallback(new VideoPlayerCallback(this));
    }

    /**
     * Removing before sending keeps a single pending 4010 message. Each key press pushes the 3000
     * ms timer back instead of queueing more messages.
     */
    public void showControls() {
        if (binding.controls != null && binding.views.bottomBar != null) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.controls.setVisibility(View.VISIBLE);
            binding.views.bottomBar.setVisibility(View.VISIBLE);

            handler.removeMessages(4010);
            handler.sendEmptyMessageDelayed(4010, 3000);
        }
    }

    /**
     * If stop throws, including on a null player, the exception is only logged. playState is not
     * changed and the listener is not told.
     */
    public void stopPlayback() {
        try {
            mediaPlayer.stop();
            playState = 4;
            if (mediaListener != null) {
                mediaListener.stop();
                Log.v(logTag, "mMediaListener stop");
            }
        } catch (Exception e) {
            Log.e(logTag, "stop()", e);
        }
    }

    /**
     * Nulling the field after unregistering makes a second call do nothing.
     */
    public void unregisterDlnaReceiver() {
        // 取消DLNA注册
        if (playReceiver != null) {
            ReceiverManager.getInstance().getContext().unregisterReceiver(playReceiver);
            playReceiver = null;
        }
    }

    /**
     * An empty title leaves whatever title is already shown.
     */
    private void showVideoTitle(StringPair stringPair) {
        if (!TextUtils.isEmpty(stringPair.getFirst())) {
            binding.titleText.setText(stringPair.getFirst());
        }
    }

    /**
     * Created when the instance is constructed, before onCreate, so the key and surface handlers
     * can post 4006 and 4010 at any time.
     */
    Handler handler = new VideoPlayerHandler(this);

    /**
     * Unknown ids fall back to 1.0. A playing player is paused first, which sets state 3, so
     * start's state check then lets it resume. With no player, nothing changes, not even the
     * highlight.
     */
    private void setPlaybackSpeed(int targetId) {
        float s = 1.0f;
        if (targetId == R.id.tv_075) {
            s = 0.75f;
        } else if (targetId == R.id.tv_1) {
            s = 1.0f;
        } else if (targetId == R.id.tv_125) {
            s = 1.25f;
        } else if (targetId == R.id.tv_15) {
            s = 1.5f;
        } else if (targetId == R.id.tv_2) {
            s = 2.0f;
        }
        AppLogger.info(logTag, "speed:" + s);
        if (mediaPlayer != null) {
            boolean pause = false;
            if (mediaPlayer.isPlaying()) {
                pause = true;
                pause();
            }
            mediaPlayer.setSpeed(s);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 0);
            if (pause) {
                start();
            }
            highlightSpeedView(targetId);
        }
    }

    /**
     * Stops at the ends of the list: at 0.75X (index 0) up does nothing, and at 2.0X (index 4)
     * down does nothing. If selectedSpeedView is not in the list, indexOf returns -1, so up does
     * nothing and down picks 0.75X.
     */
    private void moveSpeedSelection(boolean up) {
        int currentIndex = speedViews.indexOf(selectedSpeedView);
        if (up) {
            if (currentIndex > 0) {
                setPlaybackSpeed(speedViews.get(currentIndex - 1).getId());
            }
        } else {
            if (currentIndex < speedViews.size() - 1) {
                setPlaybackSpeed(speedViews.get(currentIndex + 1).getId());
            }
        }
    }
}
