/*
 * Meeting tip screen whose confirm button reports clicks to an outside MeetingTipListener through
 * MeetingTipClickListener.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.MeetingTipBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

public class MeetingTipFragment extends o<MeetingTipBinding, BaseViewModel> {

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_meeting_tip;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public void f() {
        // The click handler reads the listener field at click time, so setListener may be called
        // before or after this line.
        a_4.btnConfirm.setOnClickListener(new MeetingTipClickListener(this));
    }

    /**
     * Null until setListener is called; MeetingTipClickListener checks for null before each call.
     */
    MeetingTipListener listener;

    public void setListener(MeetingTipListener listener) {
        this.listener = listener;
    }

    public interface MeetingTipListener {
        void onTipClick();
    }
}
