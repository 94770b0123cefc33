/*
 * Drives the payment page. It shows whether the device is activated, lets the user pick one of the
 * first two cached products from two focusable tabs, and shows that product's price and QR code.
 * f() wires the views and then calls refreshActivation, which runs again each time the fragment is
 * shown. Two runnables share the main-thread handler: vipPollRunnable queries the selected plan's
 * transaction every 3 seconds until activation, and carouselRunnable scrolls the feature carousel
 * every 10 seconds. Hiding the fragment removes both.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CarouselLayoutManager;
import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CenterScrollListener;
import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.ColorIds;
import com.belvetro.main.tventerprise.DrawableIds;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.LabeledCount;
import com.belvetro.main.tventerprise.bean.ProductBean;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class PaymentFragment extends BaseFragment<TvMainFragmentUserCenterBinding, BaseViewModel> {
  /**
   * Static, so every instance shares it, and TransactionPollRunnable reads it too; it stays null
   * until selectPlan succeeds, and the poll sends no query while it is null.
   */
  static ProductBean selectedPlan;
  
  /**
   * Set through setActionListener; while it is null, the primary and secondary click listeners
   * ignore clicks.
   */
  PaymentActionListener actionListener;
  
  PaymentItemAdapter adapter;
  
  CarouselLayoutManager carouselManager;
  
  /**
   * The tab or action view that last gained focus; TabFocusListener reads it to undo that view's
   * highlight.
   */
  View focusedView;
  
  /**
   * Bound to the main looper, so each runnable posted here, including ActivationStatusRunnable,
   * runs on the main thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  
  /**
   * Final, so removeCallbacks in updateActivationView and onHiddenChanged targets the same
   * instance that was posted.
   */
  final Runnable vipPollRunnable = new TransactionPollRunnable(this);
  
  Runnable carouselRunnable = new CarouselAutoScrollRunnable(this);
  
  View.OnFocusChangeListener focusListener = new TabFocusListener(this);
  
  @Override
  public void onHiddenChanged(boolean paramBoolean) {
    super.onHiddenChanged(paramBoolean);
    AppLogger.debug("UserCenterFragment", "onHiddenChanged:" + paramBoolean);
    // removeCallbacks drops only pending posts, so each runnable stops rescheduling itself;
    // showing the fragment again restarts both through refreshActivation.
    if (paramBoolean) {
      this.handler.removeCallbacks(this.vipPollRunnable);
      this.handler.removeCallbacks(this.carouselRunnable);
    } else {
      refreshActivation();
    } 
  }
  
  /**
   * Called from f() after the adapter is created, because setAdapter here uses this.adapter; at
   * most 3 carousel items are laid out at once.
   */
  private void setupCarousel() {
    this.carouselManager = new CarouselLayoutManager(0, false);
    this.carouselManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
    this.carouselManager.setMaxVisibleItems(3);
    this.carouselManager.addOnItemSelectionListener(new CarouselSelectionListener(this));
    ((TvMainFragmentUserCenterBinding)this.a_4).rvCarousel.setLayoutManager(this.carouselManager);
    ((TvMainFragmentUserCenterBinding)this.a_4).rvCarousel.setHasFixedSize(false);
    ((TvMainFragmentUserCenterBinding)this.a_4).rvCarousel.setAdapter(this.adapter);
    ((TvMainFragmentUserCenterBinding)this.a_4).rvCarousel.addOnScrollListener(new CenterScrollListener());
  }
  
  /**
   * Resets the page to its starting state. It first shows activation from the locally stored
   * state, then asks BoughtProductUtil.authorizeDevice for a fresh answer, which VipInfoCallback
   * applies later.
   */
  private void refreshActivation() {
    boolean bool = BoughtProductUtil.isActivated();
    AppLogger.debug("UserCenterFragment", "activated:" + bool);
    AppLogger.debug("UserCenterFragment", "BRAND:" + Build.BRAND);
    showDeviceId();
    if (bool) {
      ((TvMainFragmentUserCenterBinding)this.a_4).tvExpirationTime.setText(getString(StringRes.key_device_expiration_time) + BoughtProductUtil.getExpireTime());
      updateActivationView(1);
    } else {
      updateActivationView(0);
      this.handler.post(this.vipPollRunnable);
    } 
    ((TvMainFragmentUserCenterBinding)this.a_4).tvSecondaryAction.getPaint().setFlags(8);
    // Cleared before the first tab requests focus, so that if focus moves, TabFocusListener sees
    // no previous view: it turns the secondary text white, highlights tab 1 and calls
    // selectPlan(0).
    this.focusedView = null;
    ((TvMainFragmentUserCenterBinding)this.a_4).tab1Indicator.setVisibility(8);
    ((TvMainFragmentUserCenterBinding)this.a_4).tab2Indicator.setVisibility(8);
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1.setBackground(getResources().getDrawable(DrawableIds.bg_phone_tab_left_normal));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab2.setBackground(getResources().getDrawable(DrawableIds.bg_phone_tab_right_normal));
    ((TvMainFragmentUserCenterBinding)this.a_4).extraTipView.setVisibility(8);
    ((TvMainFragmentUserCenterBinding)this.a_4).tvSecondaryAction.setTextColor(getResources().getColor(ColorIds.white));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1.requestFocus();
    // Set again afterwards because requestFocus gives no focus event when tab 1 already had focus,
    // and the listener needs a previous view for the next change.
    this.focusedView = ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1;
    List<ProductBean> list = ProductCacheManager.getInstance().getProducts();
    // Tab labels and the price are filled only when the cache holds at least two products;
    // otherwise the tabs keep their current text.
    if (list != null && list.size() >= 2) {
      ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1.setText(list.get(0).getShortName());
      ((TvMainFragmentUserCenterBinding)this.a_4).tvTab2.setText(list.get(1).getShortName());
      ((TvMainFragmentUserCenterBinding)this.a_4).tvPrice.setText(list.get(0).getPriceText());
    } 
    BoughtProductUtil.authorizeDevice(new VipInfoCallback(this));
    // First carousel step after 10 seconds; CarouselAutoScrollRunnable reschedules from there.
    this.handler.postDelayed(this.carouselRunnable, 10000L);
  }
  
  final void showDeviceId() {
    ((TvMainFragmentUserCenterBinding)this.a_4).tvDeviceId.setText(getString(StringRes.key_apoersoft_id, BoughtProductUtil.getDeviceId()));
  }
  
  @Override
  public int d() {
    return 0;
  }
  
  @Override
  public void f() {
    // Each LabeledCount pairs a label with a drawable id, which PaymentItemAdapter shows as the
    // item's icon.
    ArrayList<LabeledCount> arrayList = new ArrayList<>();
    arrayList.add(new LabeledCount(getString(StringRes.key_support_four_device), DrawableIds.multiple_device_cast));
    arrayList.add(new LabeledCount(getString(StringRes.key_better_support), DrawableIds.ic_better_surpport));
    this.adapter = new PaymentItemAdapter(arrayList);
    setupCarousel();
    ((TvMainFragmentUserCenterBinding)this.a_4).primaryButton.setOnClickListener(new PrimaryClickListener(this));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvSecondaryAction.setOnClickListener(new SecondaryClickListener(this));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1.setOnClickListener(new FirstTabClickListener(this));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab2.setOnClickListener(new SecondTabClickListener(this));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1.setTag(Integer.valueOf(0));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab2.setTag(Integer.valueOf(1));
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab1.setOnFocusChangeListener(this.focusListener);
    ((TvMainFragmentUserCenterBinding)this.a_4).tvTab2.setOnFocusChangeListener(this.focusListener);
    ((TvMainFragmentUserCenterBinding)this.a_4).tvSecondaryAction.setOnFocusChangeListener(this.focusListener);
    // Runs last, after the tags 0 and 1 are set, because the focus request inside
    // refreshActivation reaches TabFocusListener, which casts each tab's tag to Integer.
    refreshActivation();
  }
  
  /**
   * Stores the product at the tab's index in selectedPlan, starts building its QR code on a pool
   * thread and shows its price. A null list, an index past the end or a null entry changes
   * nothing, so the previous plan stays selected.
   */
  final void selectPlan(int paramInt) {
    List<ProductBean> list = ProductCacheManager.getInstance().getProducts();
    if (list != null && list.size() > paramInt && list.get(paramInt) != null) {
      selectedPlan = list.get(paramInt);
      loadQrCode(selectedPlan.getQrCodeUrl(), paramInt);
      ((TvMainFragmentUserCenterBinding)this.a_4).tvPrice.setText(selectedPlan.getPriceText());
    } 
  }
  
  public void setActionListener(PaymentActionListener paramPaymentActionListener) {
    this.actionListener = paramPaymentActionListener;
  }
  
  @Override
  public int initContentView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle) {
    return LayoutRes.tv_main_fragment_user_center;
  }
  
  /**
   * The bitmap is built off the main thread and set later through the main looper.
   */
  private void loadQrCode(String paramString, int paramInt) {
    ThreadPoolManager.getCachedPool().execute(new QrCodeLoaderRunnable(this, paramString, paramInt));
  }
  
  /**
   * 0 shows the not-activated layout, panel and hint; 1 hides those three, shows the activated
   * layout and cancels the pending poll; any other value changes nothing.
   */
  void updateActivationView(int paramInt) {
    if (paramInt != 0) {
      if (paramInt == 1) {
        ((TvMainFragmentUserCenterBinding)this.a_4).notActivatedLayout.setVisibility(8);
        ((TvMainFragmentUserCenterBinding)this.a_4).activatedLayout.setVisibility(0);
        ((TvMainFragmentUserCenterBinding)this.a_4).notActivatedPanel.setVisibility(8);
        ((TvMainFragmentUserCenterBinding)this.a_4).notActivatedHint.setVisibility(8);
        this.handler.removeCallbacks(this.vipPollRunnable);
      } 
    } else {
      ((TvMainFragmentUserCenterBinding)this.a_4).notActivatedLayout.setVisibility(0);
      ((TvMainFragmentUserCenterBinding)this.a_4).activatedLayout.setVisibility(8);
      ((TvMainFragmentUserCenterBinding)this.a_4).notActivatedPanel.setVisibility(0);
      ((TvMainFragmentUserCenterBinding)this.a_4).notActivatedHint.setVisibility(0);
    } 
  }
  
  /**
   * Set through setActionListener; PrimaryClickListener and SecondaryClickListener forward the
   * primary button's and the secondary action's clicks here.
   */
  public static interface PaymentActionListener {
    void onPrimaryClick();
    
    void onSecondaryClick();
  }
}
