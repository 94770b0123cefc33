/*
 * Binds AboutViewModel's three observable fields to the about screen's two text views. Setting the
 * view model, or a change in any observed field, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. The bits are 0x1 loading, 0x2 feedbackMessage, 0x4 versionText, 0x8 view model replaced
 * and 0x10 full invalidation. The five row layouts are only looked up by id and have no bound
 * expressions.
 */
package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvetro.main.tventerprise.BindingVariables;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.page.setting.about.AboutViewModel;

public class AboutBinding extends AboutBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdRes.ll_contact_us, 3);
    sViewsWithIds.put(IdRes.ll_report_log, 4);
    sViewsWithIds.put(IdRes.ll_check_update, 5);
    sViewsWithIds.put(IdRes.ll_terms, 6);
    sViewsWithIds.put(IdRes.ll_privacy, 7);
  }

  @NonNull
  private final LinearLayout llRoot;

  /**
   * Starts with all bits set; the constructor's call to invalidateAll immediately narrows it to
   * 0x10.
   */
  private long mDirtyFlags = -1L;

  public AboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the size of the bindings array: the root, two text views and five rows.
    this(bindingComponent, root, mapBindings(bindingComponent, root,  8, sIncludes, sViewsWithIds));
  }
  private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable fields this binding can listen to, matching registration ids 0
    // to 2 in executeBindings and onFieldChange. The slot indices follow sViewsWithIds, not the
    // order of the arguments.
    super(bindingComponent, root, 3 , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.llRoot = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views.
    this.llRoot.setTag(null);
    this.tvPrimaryText.setTag(null);
    this.tvSecondaryText.setTag(null);
    setRootTag(root);
    // Schedules the first pass. With no view model set, both text views get null text and the
    // primary one is hidden.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside each of the three masks tested in executeBindings, so every view is
        // rebound.
        mDirtyFlags = 0x10L;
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

  /**
   * Returns false for any id other than viewModel, which tells the caller the variable does not
   * belong to this layout.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((AboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AboutViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x8 also lies inside all three masks, so a new view model re-reads every field and moves
        // the listeners to its observables.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  /**
   * localFieldId is the registration id passed to updateRegistration, and each cast relies on that
   * id-to-field mapping.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelFlag((ObservableField<Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelVersion((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFlag(ObservableField<Boolean> ViewModelFlag, int fieldId) {
      // ObservableField announces a new value with the _all id, so only that id marks the view
      // dirty. Returning true makes the base class schedule a rebind.
      if (fieldId == BindingVariables._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  private boolean onChangeViewModelVersion(ObservableField<String> ViewModelVersion, int fieldId) {
      if (fieldId == BindingVariables._all) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }

  private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
      if (fieldId == BindingVariables._all) {
          synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String viewModelLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVersion = null;
        java.lang.Boolean viewModelFlagGet = null;
        java.lang.String viewModelVersionGet = null;
        boolean viewModelFlagUnboxed = false;
        int viewModelFlagViewVISIBLEViewINVISIBLE = 0;
        AboutViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelFlag = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines loading's own bit with view model replacement and full invalidation.
            // Example: a new value in loading alone sets only 0x1, so this block and the
            // visibility update below run while both texts keep their content.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelFlag = viewModel.loading;
                    }
                    // Called even when the field is null, so a replaced or cleared view model
                    // drops the listener from the old observable.
                    updateRegistration(0, viewModelFlag);


                    if (viewModelFlag != null) {
                        viewModelFlagGet = viewModelFlag.get();
                    }

                    // safeUnbox turns null into false, so a missing view model or an unset loading
                    // value hides the primary text.
                    viewModelFlagUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelFlagUnboxed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // visible while the flag is set, invisible otherwise
                    viewModelFlagViewVISIBLEViewINVISIBLE = viewModelFlagUnboxed ? (View.VISIBLE) : (View.INVISIBLE);
            }
            // The primary text view takes its text from feedbackMessage, while its visibility
            // comes from loading in the block above.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelVersion = viewModel.feedbackMessage;
                    }
                    updateRegistration(1, viewModelVersion);


                    if (viewModelVersion != null) {
                        viewModelVersionGet = viewModelVersion.get();
                    }
            }
            // versionText feeds the secondary text view and is rebound only on 0x4, 0x8 or 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelLabel = viewModel.versionText;
                    }
                    updateRegistration(2, viewModelLabel);


                    if (viewModelLabel != null) {
                        viewModelLabelGet = viewModelLabel.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.tvPrimaryText, viewModelVersionGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // INVISIBLE keeps the view's space in the layout, so hiding the text does not move the
            // views around it.
            this.tvPrimaryText.setVisibility(viewModelFlagViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.tvSecondaryText, viewModelLabelGet);
        }
  }
}
