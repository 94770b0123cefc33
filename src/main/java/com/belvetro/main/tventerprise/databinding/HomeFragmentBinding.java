package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_home: the home tiles, the mirror code and the QR code. */
public class HomeFragmentBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.ll_tv_code, R.id.ll_meeting_mirror, R.id.ll_user_center, R.id.ll_phone_mirror, R.id.ll_pc_mirror, R.id.ll_qr_code, R.id.ll_setting, R.id.tv_ip, R.id.iv_qr_code);

  public final LinearLayout llTvCode;
  public final LinearLayout llMeetingMirror;
  public final LinearLayout llUserCenter;
  public final LinearLayout llPhoneMirror;
  public final LinearLayout llPcMirror;
  public final LinearLayout llQrCode;
  public final LinearLayout llSetting;
  public final TextView tvIp;
  public final ImageView ivQrCode;

  public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    llTvCode = (LinearLayout) bindings[1];
    llMeetingMirror = (LinearLayout) bindings[2];
    llUserCenter = (LinearLayout) bindings[3];
    llPhoneMirror = (LinearLayout) bindings[4];
    llPcMirror = (LinearLayout) bindings[5];
    llQrCode = (LinearLayout) bindings[6];
    llSetting = (LinearLayout) bindings[7];
    tvIp = (TextView) bindings[8];
    ivQrCode = (ImageView) bindings[9];
    setRootTag(root);
  }
}
