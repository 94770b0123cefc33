/*
 * A full-screen dialog with a transparent window whose layout gets a shadow on its container and a
 * single focused button. The button dismisses it through ContactUsEmailCloseListener. While alive,
 * from onCreateView to onDestroy, it listens on the default EventBus and closes on any IntHolder
 * event.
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
import com.belvetro.main.tventerprise.databinding.KnowDialogBindingBase;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactUsEmailDialog extends DialogFragment {
    private KnowDialogBindingBase binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from a full-screen no-title theme; configureWindow removes the visible frame
        // afterwards.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placed after super.onActivityCreated because the dialog window must exist before its
        // gravity, padding and layout can be set.
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, LayoutRes.tv_main_contact_us_email_dialog, container, false);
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
        // dismissAllowingStateLoss is used because the event can arrive after the host saved
        // state, where dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void setupViews() {
        // 8 dp radius and size for the shadow, converted with AutoSizeUtils, colored with
        // shape_color.
        ShadowUtils.apply(binding.llContainer, new ShadowUtils.Config()
                .setShadowColor(getResources().getColor(ColorIds.shape_color))
                .setShadowRadius(AutoSizeUtils.dp2px(getContext(), 8))
                .setShadowSize(AutoSizeUtils.dp2px(getContext(), 8)));

        // The button starts focused, so a single center-key press closes the dialog.
        binding.tvIKnow.requestFocus();
        binding.tvIKnow.setOnClickListener(new ContactUsEmailCloseListener(this));
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);

        // Clearing decor padding and making the background transparent hides the default dialog
        // frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
