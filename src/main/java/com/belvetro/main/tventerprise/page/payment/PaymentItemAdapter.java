/*
 * Binds the carousel's feature items to the payment item layout, turning each LabeledCount into an
 * icon and a caption.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.bean.LabeledCount;

import java.util.List;

public class PaymentItemAdapter extends BaseQuickAdapter<LabeledCount, BaseViewHolder> {
  public PaymentItemAdapter(@Nullable List<LabeledCount> paramList) {
    super(LayoutRes.tv_main_payment_item, paramList);
  }
  
  @Override
  protected void convert(@NonNull BaseViewHolder paramBaseViewHolder, LabeledCount paramLabeledCount) {
    ImageView imageView = (ImageView)paramBaseViewHolder.getView(IdRes.iv_tip);
    TextView textView = (TextView)paramBaseViewHolder.getView(IdRes.tv_tip);
    // getCount holds a drawable resource id here, because PaymentFragment.f builds each item from
    // a label and a DrawableIds value, so it goes straight to setImageResource.
    imageView.setImageResource(paramLabeledCount.getCount());
    textView.setText(paramLabeledCount.getLabel());
  }
}
