/*
 * Binds the low/high layout without any variables or observed fields. mapBindings fills five
 * slots, and the constructor hands those views to the parent. Each rebind only clears the dirty
 * flag, because no expression is bound.
 */
package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.IdRes;

public class LowHighBindingImpl extends LowHighBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root layout, which is found without an id. These four ids fill slots 1 to 4,
    // matching the array indexes the constructor reads.
    sViewsWithIds.put(IdRes.tv_low, 1);
    sViewsWithIds.put(IdRes.iv_low, 2);
    sViewsWithIds.put(IdRes.tv_high, 3);
    sViewsWithIds.put(IdRes.iv_high, 4);
  }

  /**
   * Starts with all bits set, then the constructor's invalidateAll narrows it to 0x1, the single
   * flag. It returns to zero after each executeBindings.
   */
  private long mDirtyFlags = -1L;

  public LowHighBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LowHighBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tag that mapBindings read from the root, then setRootTag links the root view back
    // to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are taken and reset under the lock so that hasPendingBindings reports false
    // afterwards. With nothing bound, no other work follows.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
