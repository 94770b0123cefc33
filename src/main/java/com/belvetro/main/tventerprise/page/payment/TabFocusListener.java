/*
 * Moves the highlight between the two plan tabs and the secondary action as focus moves, and
 * selects the plan of a focused tab. On each focus gain it first undoes the highlight of the view
 * in the fragment's focusedView, then highlights the new view, and finally records the new view in
 * focusedView for the next change. Losing focus does nothing, so each move is handled once, by the
 * view that gains focus.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.view.View;

import com.belvetro.main.tventerprise.ColorIds;
import com.belvetro.main.tventerprise.DrawableIds;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;

class TabFocusListener implements View.OnFocusChangeListener {
  final PaymentFragment fragment;
  
  TabFocusListener(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean) {
    if (paramBoolean) {
      // the tab tags hold the plan index: 0 for the first tab, 1 for the second
      if (this.fragment.focusedView != null && (this.fragment.focusedView.getId() == IdRes.tv_tab_1 || this.fragment.focusedView.getId() == IdRes.tv_tab_2)) {
        // A previous tab always loses its indicator, but its normal background comes back only
        // when focus goes to another tab. Moving from tab 2 to the secondary action, for example,
        // leaves tab 2 with its focused background. A null or non-tab previous view turns the
        // secondary text back to white.
        switch (((Integer)this.fragment.focusedView.getTag()).intValue()) {
          case 1:
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tab2Indicator.setVisibility(8);
            if (paramView.getId() == IdRes.tv_tab_1 || paramView.getId() == IdRes.tv_tab_2)
              ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvTab2.setBackground(this.fragment.getResources().getDrawable(DrawableIds.bg_phone_tab_right_normal)); 
            break;
          case 0:
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tab1Indicator.setVisibility(8);
            if (paramView.getId() == IdRes.tv_tab_1 || paramView.getId() == IdRes.tv_tab_2)
              ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvTab1.setBackground(this.fragment.getResources().getDrawable(DrawableIds.bg_phone_tab_left_normal)); 
            break;
        } 
      } else {
        ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvSecondaryAction.setTextColor(this.fragment.getResources().getColor(ColorIds.white));
      } 
      // A focused tab shows its indicator and focused background, and the other tab gets its
      // normal background. Focusing tab 2 (tag 1), for example, calls selectPlan(1), which loads
      // the second product's QR code and price. The only non-tab view using this listener is the
      // secondary action, which gets the highlight text colour instead.
      if (paramView.getId() == IdRes.tv_tab_1 || paramView.getId() == IdRes.tv_tab_2) {
        int i = ((Integer)paramView.getTag()).intValue();
        switch (i) {
          case 1:
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tab2Indicator.setVisibility(0);
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvTab2.setBackground(this.fragment.getResources().getDrawable(DrawableIds.bg_phone_tab_right_focused));
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvTab1.setBackground(this.fragment.getResources().getDrawable(DrawableIds.bg_phone_tab_left_normal));
            break;
          case 0:
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tab1Indicator.setVisibility(0);
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvTab1.setBackground(this.fragment.getResources().getDrawable(DrawableIds.bg_phone_tab_left_focused));
            ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvTab2.setBackground(this.fragment.getResources().getDrawable(DrawableIds.bg_phone_tab_right_normal));
            break;
        } 
        this.fragment.selectPlan(i);
      } else {
        ((TvMainFragmentUserCenterBinding)this.fragment.a_4).tvSecondaryAction.setTextColor(this.fragment.getResources().getColor(ColorIds.activate_btn_light));
      } 
      // Recorded only on focus gain, so the next change undoes exactly this view's highlight.
      this.fragment.focusedView = paramView;
    } 
  }
}
