package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;
import com.jaygoo.widget.RangeSeekBar;

/** Binding of tv_main_activity_dlna_music: the track info and the play controls (callers name the controls three ways). */
public class MusicPlayerBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.tv_title, R.id.tv_album, R.id.tv_singer, R.id.iv_paused,
      R.id.top_panel, R.id.controls, R.id.play, R.id.btn_action, R.id.hidden_view, R.id.seekBar_progress, R.id.volume_bar,
      R.id.volume_layout, R.id.tv_duration, R.id.tv_position);

  public final TextView tvTitle;
  public final TextView tvAlbum;
  public final TextView tvSinger;
  public final ImageView ivPaused;
  public final Panel topPanel;
  public final Controls controlLayout, controls, views;

  /** The bottom controls: play button, progress, volume. */
  public static class Controls extends Panel {
    public final ImageView btnPlay;
    public final ImageView btnAction;
    public final View hiddenView;
    public final SeekBar seekBar;
    public final RangeSeekBar volumeBar;
    public final View volumeLayout, volumePanel;
    public final TextView durationText;
    public final TextView positionText;

    Controls(Object[] bindings) {
      super((View) bindings[6]);
      btnPlay = (ImageView) bindings[7];
      btnAction = (ImageView) bindings[8];
      hiddenView = (View) bindings[9];
      seekBar = (SeekBar) bindings[10];
      volumeBar = (RangeSeekBar) bindings[11];
      volumeLayout = volumePanel = (View) bindings[12];
      durationText = (TextView) bindings[13];
      positionText = (TextView) bindings[14];
    }
  }

  public MusicPlayerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private MusicPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    tvTitle = (TextView) bindings[1];
    tvAlbum = (TextView) bindings[2];
    tvSinger = (TextView) bindings[3];
    ivPaused = (ImageView) bindings[4];
    topPanel = new Panel((View) bindings[5]);
    controlLayout = controls = views = new Controls(bindings);
    setRootTag(root);
  }
}
