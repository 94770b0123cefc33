/*
 * Binds the web page layout, whose root includes the toolbar layout as a child ToolBarBinding. The
 * only variable is the view model: setViewModel marks flag 0x1 and invalidateAll marks 0x2.
 * executeBindings hands the model to the toolbar binding, then runs that child's bindings in the
 * same pass. The web view and progress bar are only exposed as fields and receive no bound values.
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

public class WebViewBindingImpl extends WebViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The root in slot 0 includes tv_main_toolbar into slot 1. The web view and progress bar are
    // found by id in slots 2 and 3 of the four slots mapBindings fills.
    sIncludes.setIncludes(0, 
        new String[] {"tv_main_toolbar"},
        new int[] {1},
        new int[] {LayoutRes.tv_main_toolbar});
    sViewsWithIds.put(IdRes.fixed_wie_view, 2);
    sViewsWithIds.put(IdRes.progress_bar, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final com.belvetro.main.tventerprise.databinding.ToolBarBinding mboundView01;

  private long mDirtyFlags = -1L;

  public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.belvetro.main.tventerprise.widget.FixedWebView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        );
    this.mboundView01 = (com.belvetro.main.tventerprise.databinding.ToolBarBinding) bindings[1];
    // setContainedBinding makes the toolbar binding's rebind requests go through this binding, so
    // both layouts update in one pass.
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the toolbar too, so a full refresh also rebinds its title, icons and commands.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending toolbar work also counts, so this reports false only when both layouts are bound.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only the BindingVariables.viewModel id; any other id returns false.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.belvetro.main.tventerprise.page.webview.ToolBarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.belvetro.main.tventerprise.page.webview.ToolBarViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 falls inside the 0x3 mask in executeBindings, so the new model reaches the toolbar
      // on the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the toolbar observes with the same lifecycle owner.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The toolbar binding watches its own observable fields, so nothing is registered here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.belvetro.main.tventerprise.page.webview.ToolBarViewModel viewModel = this.viewModel;
    // Either flag pushes the model down. For example, the constructor's invalidateAll leaves 0x2,
    // so the first pass hands the model, possibly null, to the toolbar.
    if ((dirtyFlags & 0x3L) != 0) {

        this.mboundView01.setViewModel(viewModel);
    }
    // Runs the toolbar's pending bindings immediately, so the model set just above is shown in
    // this same pass.
    androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView01);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
