package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Binding of tv_main_activity_dlna_video_player: the video surface, the title bar and the controls. The controls are
 * reached as {@code controls} (the whole bar, shown or hidden at once, with its panels) and as {@code views} (each
 * control).
 */
public class VideoPlayerBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.surface_view, R.id.video_container, R.id.tv_title,
      R.id.loading, R.id.overlay, R.id.top_panel, R.id.controls, R.id.play, R.id.iv_volume, R.id.tv_speed, R.id.tv_075,
      R.id.tv_1, R.id.tv_125, R.id.tv_15, R.id.tv_2, R.id.seekBar_progress, R.id.tv_position, R.id.tv_duration,
      R.id.ll_bottom, R.id.ll_speed, R.id.ll_volume, R.id.volume_bar);

  public final SurfaceView surfaceView, videoView;
  public final RelativeLayout videoContainer;
  public final TextView titleText;
  public final View loading;
  public final View overlay;
  public final Panel topPanel;
  public final Controls controls;
  public final Views views;

  /** The whole control bar and its panels. */
  public static class Controls extends Panel {
    public final View controlPanel;
    public final View volumePanel;
    public final View bottomPanel;
    public final TextView durationText;
    public final TextView positionText;
    public final SeekBar seekBar;
    public final RangeSeekBar volumeBar;

    Controls(Object[] bindings) {
      super((View) bindings[7]);
      controlPanel = view;
      volumePanel = (View) bindings[21];
      bottomPanel = (View) bindings[19];
      durationText = (TextView) bindings[18];
      positionText = (TextView) bindings[17];
      seekBar = (SeekBar) bindings[16];
      volumeBar = (RangeSeekBar) bindings[22];
    }
  }

  /** Each control of the bar. */
  public static class Views {
    public final ImageView playButton;
    public final ImageView volumeButton;
    public final TextView speedText;
    public final TextView speed075View, speed1View, speed125View, speed15View, speed2View;
    public final SeekBar seekBar;
    public final TextView positionText;
    public final View bottomBar;
    public final View speedLayout;
    public final View volumeLayout;
    public final RangeSeekBar volumeBar;

    Views(Object[] bindings) {
      playButton = (ImageView) bindings[8];
      volumeButton = (ImageView) bindings[9];
      speedText = (TextView) bindings[10];
      speed075View = (TextView) bindings[11];
      speed1View = (TextView) bindings[12];
      speed125View = (TextView) bindings[13];
      speed15View = (TextView) bindings[14];
      speed2View = (TextView) bindings[15];
      seekBar = (SeekBar) bindings[16];
      positionText = (TextView) bindings[17];
      bottomBar = (View) bindings[19];
      speedLayout = (View) bindings[20];
      volumeLayout = (View) bindings[21];
      volumeBar = (RangeSeekBar) bindings[22];
    }
  }

  public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    surfaceView = videoView = (SurfaceView) bindings[1];
    videoContainer = (RelativeLayout) bindings[2];
    titleText = (TextView) bindings[3];
    loading = (View) bindings[4];
    overlay = (View) bindings[5];
    topPanel = new Panel((View) bindings[6]);
    controls = new Controls(bindings);
    views = new Views(bindings);
    setRootTag(root);
  }
}
