/*
 * A centered 340 by 160 dp dialog with two options that the user picks with the remote. It shows a
 * preview icon for the option that has focus, reports the choice through ResolutionListener, then
 * closes. setupViews reads the starting value from the "resolution" argument, then marks that
 * option selected and shows its icon. It also wires click listeners that select, notify and
 * dismiss, and a shared focus listener that moves the selection and preview as focus moves. Any
 * IntHolder posted on the default EventBus also closes the dialog.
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
import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.databinding.LowHighBinding;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirplayResolutionDialog extends DialogFragment {
    private LowHighBinding binding;
    /**
     * One instance serves both options and tells them apart by view id: tv_low maps to value 0 and
     * any other id maps to 1.
     */
    View.OnFocusChangeListener resolutionFocusListener = new ResolutionFocusListener(this);
    /**
     * Package-visible so the click listeners can read it. If it is null, a click still selects and
     * dismisses but notifies nobody.
     */
    ResolutionListener listener;

    /** Updates the low/high preview imagery based on the focused resolution. */
    public void setPreviewVisibility(int mode) {
        // Only 0 shows the low icon; any other value, e.g. 1 or 5, shows the high icon. This is
        // the same split selectResolution uses. It needs binding, so call it only after
        // onCreateView.
        if (mode == 0) {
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
        // Runs after super.onActivityCreated, when the dialog's window exists, so the size and
        // background set there apply to the shown dialog.
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subscription starts here and is dropped in onDestroy.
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
        // Allows state loss because the event may arrive after the host saved its state, when a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void setListener(ResolutionListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        ShadowUtils.apply(binding.rootLayout, new ShadowUtils.Config()
                .setShadowColor(getResources().getColor(ColorIds.shape_color))
                .setShadowRadius(AutoSizeUtils.dp2px(getContext(), 8))
                .setShadowSize(AutoSizeUtils.dp2px(getContext(), 8)));

        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as 0, so the low option starts focused and selected; any nonzero
            // value starts on the high option.
            int resolution = args.getInt("resolution");
            if (resolution == 0) {
                binding.lowText.requestFocus();
            } else {
                binding.highText.requestFocus();
            }
            // Set explicitly because the focus listeners are attached only below, so the focus
            // request above does not update the selection or preview.
            selectResolution(resolution);
            setPreviewVisibility(resolution);
        }

        // The low option selects 0 and calls onHardSelected; the high option selects 1 and calls
        // onSoftSelected. Both then dismiss.
        binding.lowText.setOnClickListener(new ResolutionHardClickListener(this));
        binding.highText.setOnClickListener(new ResolutionSoftClickListener(this));
        binding.lowText.setOnFocusChangeListener(resolutionFocusListener);
        binding.highText.setOnFocusChangeListener(resolutionFocusListener);
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);

        // Zero decor padding and a transparent background leave only the inflated layout and its
        // shadow visible.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        getDialog().getWindow().setLayout(AutoSizeUtils.dp2px(getContext(), 340), AutoSizeUtils.dp2px(getContext(), 160));
    }

    /**
     * Exactly one option ends up selected: 0 selects low, and every other value selects high.
     */
    public void selectResolution(int resolution) {
        if (resolution == 0) {
            binding.lowText.setSelected(true);
            binding.highText.setSelected(false);
        } else {
            binding.lowText.setSelected(false);
            binding.highText.setSelected(true);
        }
    }

    public interface ResolutionListener {
        void onHardSelected(View v);

        void onSoftSelected(View v);
    }
}
