/*
 * Binds a dialog layout made of a title and two buttons, with no bound expressions, so it only
 * looks the views up and keeps ViewDataBinding's bookkeeping. Because there are no variables or
 * observed fields, setVariable accepts any id without storing anything and onFieldChange never
 * reports a change. executeBindings only clears the dirty bits.
 */
package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.IdRes;

public class TwoButtonDialogBinding extends TwoButtonDialogBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdRes.tv_title, 1);
    sViewsWithIds.put(IdRes.btn_left, 2);
    sViewsWithIds.put(IdRes.btn_right, 3);
  }

  @NonNull
  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public TwoButtonDialogBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root at 0, then the title, left button and right button at slots 1 to 3 as set
    // in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root,  4, sIncludes, sViewsWithIds));
  }
  private TwoButtonDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order of left button, right button and title, so the
    // slot indices run 2, 3, 1 rather than in ascending order.
    super(bindingComponent, root, 0 , (android.widget.Button) bindings[2]
      , (android.widget.Button) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used. It stays set until the first executeBindings pass clears it,
        // so hasPendingBindings returns true until then.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
