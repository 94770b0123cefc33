package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_scan_code_dialog: the scan-to-connect dialog. */
public class TvMainScanCodeDialogBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.btn_close, R.id.ll_content, R.id.iv_qr_code);

  public final Button closeButton;
  public final LinearLayout contentLayout;
  public final ImageView qrCodeImage;

  public TvMainScanCodeDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TvMainScanCodeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    closeButton = (Button) bindings[1];
    contentLayout = (LinearLayout) bindings[2];
    qrCodeImage = (ImageView) bindings[3];
    setRootTag(root);
  }
}
