/*
 * Wires the mirror-play layout, whose only bound part is the included bottom-bar binding. Flag 0x1
 * is set when that child reports a whole-object change, and flag 0x2 is set by invalidateAll.
 * Invalidation, pending checks, the lifecycle owner and execution are each passed on to the child.
 * The parent's executeBindings does nothing of its own beyond running the child's bindings.
 */
package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belvetro.main.tventerprise.BindingVariables;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;

public class MirrorPlayBindingImpl extends MirrorPlayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The root in slot 0 includes layout_mirror_play_bottom into slot 1. The ids below fill slots
    // 2 to 5 of the six slots mapBindings creates.
    sIncludes.setIncludes(0, 
        new String[] {"layout_mirror_play_bottom"},
        new int[] {1},
        new int[] {LayoutRes.layout_mirror_play_bottom});
    sViewsWithIds.put(IdRes.main_layout, 2);
    sViewsWithIds.put(IdRes.ll_logo, 3);
    sViewsWithIds.put(IdRes.rl_top_toast, 4);
    sViewsWithIds.put(IdRes.tv_toast, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public MirrorPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MirrorPlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves observed-field slot 0, which onFieldChange maps to the
    // included binding.
    super(bindingComponent, root, 1
        , (com.belvetro.main.tventerprise.databinding.PlayBottomBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (com.belvetro.main.tventerprise.widget.MirrorGridView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the full-invalidate flag and also invalidates the child, so the next rebind
        // refreshes both layouts.
        mDirtyFlags = 0x2L;
    }
    playBottomBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts too, so a caller waiting for this to become false also
    // waits for the bottom bar.
    if (playBottomBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that the included layout observes with the same lifecycle owner as this one.
    playBottomBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayBottomBinding((com.belvetro.main.tventerprise.databinding.PlayBottomBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePlayBottomBinding(PlayBottomBinding PlayBottomBinding, int fieldId) {
    // Only a whole-object change marks flag 0x1. Returning true lets the base class schedule a
    // rebind; any other field id is ignored.
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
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
    // Runs the child's pending bindings right away in this pass, whatever flags were read above.
    androidx.databinding.ViewDataBinding.executeBindingsOn(playBottomBinding);
  }
  /* flag mapping
      flag 0 (0x1L): playBottomBinding
      flag 1 (0x2L): null
  flag mapping end*/
}
