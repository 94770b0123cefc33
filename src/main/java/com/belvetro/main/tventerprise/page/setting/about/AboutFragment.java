/*
 * Builds the About page. It wires click handlers for feedback, contact, update check, terms and
 * privacy, and shows or hides rows depending on the app key in AppKeyHolder. Focused rows are
 * tracked through AboutFocusListener, so focus can be restored when the page is shown after being
 * hidden. Feedback and update clicks are passed to AboutViewModel.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.baselib.tventerprise.AppKeyHolder;
import com.belvetro.main.tventerprise.BindingVariables;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.databinding.AboutBindingBase;

import me.goldze.mvvmhabit.base.o;

public class AboutFragment extends o<AboutBindingBase, AboutViewModel> {
    /**
     * One listener is shared by every visible row, so whichever row last gained focus ends up in
     * focusedView.
     */
    View.OnFocusChangeListener focusListener = new AboutFocusListener(this);
    /**
     * View that should request focus when fragment becomes visible.
     */
    View focusedView;

    @Override
    public int d() {
        return BindingVariables.viewModel;
    }

    @Override
    public void f() {
        super.f();
        // Click listeners are set for all five rows, including rows hidden below; hidden rows
        // cannot be clicked.
        a_4.llReportLog.setOnClickListener(new FeedbackClickListener(this));
        a_4.llContactUs.setOnClickListener(new ContactClickListener(this));
        a_4.llCheckUpdate.setOnClickListener(new UpdateClickListener(this));
        a_4.llTerms.setOnClickListener(new TermsClickListener(this));
        a_4.llPrivacy.setOnClickListener(new PrivacyClickListener(this));
        // One app key hides the update row and gives it no focus listener; every other key shows
        // it and tracks its focus. appKey is the receiver of equals here, so it must be non-null
        // when this runs.
        if (AppKeyHolder.appKey.equals("xiaomi")) {
            a_4.llCheckUpdate.setVisibility(View.GONE);
        } else {
            a_4.llCheckUpdate.setVisibility(View.VISIBLE);
            a_4.llCheckUpdate.setOnFocusChangeListener(focusListener);
        }
        a_4.llContactUs.setOnFocusChangeListener(focusListener);
        a_4.llReportLog.setOnFocusChangeListener(focusListener);
        // Terms and privacy rows are shown for one app key only; for any other key they are gone
        // and get no focus listener.
        if ("chn-ideahub".equals(AppKeyHolder.appKey)) {
            a_4.llTerms.setOnFocusChangeListener(focusListener);
            a_4.llPrivacy.setOnFocusChangeListener(focusListener);
        } else {
            a_4.llTerms.setVisibility(View.GONE);
            a_4.llPrivacy.setVisibility(View.GONE);
        }

        // Initial focus goes to the contact row, which is visible for every app key; once it gains
        // focus, the focus listener records it as focusedView.
        a_4.llContactUs.requestFocus();
    }

    /**
     * Lifecycle onHiddenChanged: when becomes visible, move focus back to previous focused view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // focusedView stays null until a row has gained focus, hence the null check.
        if (!hidden && focusedView != null) {
            focusedView.requestFocus();
        }
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_about;
    }

}
