package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_user_center: the plan tabs, price, payment QR code, activation state and feature carousel. */
public class TvMainFragmentUserCenterBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.tv_tab_1, R.id.tv_tab_2, R.id.v_tab1_indicator, R.id.v_tab2_indicator, R.id.tv_secondary_action, R.id.btn_primary, R.id.tv_price, R.id.tv_device_id, R.id.tv_expiration_time, R.id.iv_qr_code, R.id.rv_carousel, R.id.ll_not_activated, R.id.ll_activated, R.id.ll_not_activated_panel, R.id.tv_not_activated_hint, R.id.tv_extra_tip);

  public final TextView tvTab1;
  public final TextView tvTab2;
  public final View tab1Indicator;
  public final View tab2Indicator;
  public final TextView tvSecondaryAction;
  public final Button primaryButton;
  public final TextView tvPrice;
  public final TextView tvDeviceId;
  public final TextView tvExpirationTime;
  public final ImageView ivQrCode;
  public final RecyclerView rvCarousel;
  public final LinearLayout notActivatedLayout;
  public final LinearLayout activatedLayout;
  public final LinearLayout notActivatedPanel;
  public final TextView notActivatedHint;
  public final TextView extraTipView;

  public TvMainFragmentUserCenterBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private TvMainFragmentUserCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    tvTab1 = (TextView) bindings[1];
    tvTab2 = (TextView) bindings[2];
    tab1Indicator = (View) bindings[3];
    tab2Indicator = (View) bindings[4];
    tvSecondaryAction = (TextView) bindings[5];
    primaryButton = (Button) bindings[6];
    tvPrice = (TextView) bindings[7];
    tvDeviceId = (TextView) bindings[8];
    tvExpirationTime = (TextView) bindings[9];
    ivQrCode = (ImageView) bindings[10];
    rvCarousel = (RecyclerView) bindings[11];
    notActivatedLayout = (LinearLayout) bindings[12];
    activatedLayout = (LinearLayout) bindings[13];
    notActivatedPanel = (LinearLayout) bindings[14];
    notActivatedHint = (TextView) bindings[15];
    extraTipView = (TextView) bindings[16];
    setRootTag(root);
  }
}
