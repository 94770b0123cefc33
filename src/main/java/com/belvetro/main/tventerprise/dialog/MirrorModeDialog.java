/*
 * A centered 340 by 160 dp dialog for choosing between two mirror modes. The two options of the
 * shared layout are relabeled as hard and soft. Mode 1 belongs to the low option and any other
 * value to the high option. setupViews reads "mirrorMode" from the arguments to set the starting
 * focus, selection and preview. It then attaches click listeners that select, notify
 * MirrorModeListener and dismiss, plus one focus listener that follows focus. Any IntHolder on the
 * default EventBus closes the dialog.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ShadowUtils;
import com.belvetro.main.tventerprise.ColorIds;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.LowHighBinding;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirrorModeDialog extends DialogFragment {
    private LowHighBinding binding;
    /**
     * Shared by both options; it maps tv_low to mode 1 and any other id to mode 0.
     */
    View.OnFocusChangeListener focusListener = new MirrorModeFocusListener(this);
    /**
     * Package-visible for the click listeners; when null, clicks still select and dismiss without
     * notifying.
     */
    MirrorModeListener listener;

    /** Updates the low/high preview imagery based on the focused mode (1 = hard, 0 = soft). */
    public void setPreviewVisibility(int mode) {
        // Only 1 shows the low icon; 0 or any other value shows the high icon, matching
        // selectMode. It needs binding, so it must run after onCreateView.
        if (mode == 1) {
            binding.lowIcon.setVisibility(View.VISIBLE);
            binding.highIcon.setVisibility(View.GONE);
        } else {
            binding.lowIcon.setVisibility(View.GONE);
            binding.highIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called once super.onActivityCreated has run, so the dialog's window is available to
        // resize.
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subscription pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, LayoutRes.tv_main_airplay_resolution_dialog, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMirrorEvent(IntHolder event) {
        // State loss is allowed because the event can come after the host saved state, when
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void setListener(MirrorModeListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        // Relabels the layout's options: the low text view becomes the hard mode and the high one
        // the soft mode.
        binding.lowText.setText(StringRes.mirror_mode_hard);
        binding.highText.setText(StringRes.mirror_mode_soft);

        ShadowUtils.apply(binding.rootLayout, new ShadowUtils.Config()
                .setShadowColor(getResources().getColor(ColorIds.shape_color))
                .setShadowRadius(AutoSizeUtils.dp2px(getContext(), 8))
                .setShadowSize(AutoSizeUtils.dp2px(getContext(), 8)));

        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as 0, so the soft option starts focused and selected; only 1
            // starts on hard.
            int mode = args.getInt("mirrorMode");
            if (mode == 1) {
                binding.lowText.requestFocus();
            } else {
                binding.highText.requestFocus();
            }
            // Called directly because the focus listeners are attached below, so the focus request
            // above does not move the selection or preview.
            selectMode(mode);
            setPreviewVisibility(mode);
        }

        // Hard selects 1 and calls onHardSelected; soft selects 0 and calls onSoftSelected. Both
        // then dismiss.
        binding.lowText.setOnClickListener(new MirrorModeHardClickListener(this));
        binding.highText.setOnClickListener(new MirrorModeSoftClickListener(this));
        binding.lowText.setOnFocusChangeListener(focusListener);
        binding.highText.setOnFocusChangeListener(focusListener);
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);

        // No decor padding and a transparent background, so only the shadowed layout shows.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        // 340 by 160 dp, each converted to pixels with AutoSizeUtils.
        getDialog().getWindow().setLayout(AutoSizeUtils.dp2px(getContext(), 340), AutoSizeUtils.dp2px(getContext(), 160));
    }

    /**
     * Keeps exactly one option selected: 1 selects hard, and 0 or any other value selects soft.
     */
    public void selectMode(int mode) {
        if (mode == 1) {
            binding.lowText.setSelected(true);
            binding.highText.setSelected(false);
        } else {
            binding.lowText.setSelected(false);
            binding.highText.setSelected(true);
        }
    }

    public interface MirrorModeListener {
        void onHardSelected(View v);

        void onSoftSelected(View v);
    }
}
