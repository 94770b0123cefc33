/*
 * Binds a ToolBarViewModel to the toolbar views through six dirty bits. Bits 0x1 to 0x8 mark
 * changes in the title, visible, leftIconRes and rightIconRes observable fields, 0x10 marks a new
 * view model, and 0x20 marks a full invalidate. setViewModel and the field listeners set these
 * bits. executeBindings then reads the model, re-registers the four fields in observed slots 0 to
 * 3, and updates only the views whose mask overlaps the set bits. The commands are plain fields,
 * so they are read again only when the model is replaced or everything is invalidated.
 */
package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvetro.main.tventerprise.BindingVariables;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.page.webview.ToolBarViewModel;

public class ToolBarBindingImpl extends ToolBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the toolbar container in slot 5 is found by id. Slots 0 to 4, the root and the four
    // bound views, are found by their binding tags.
    sViewsWithIds.put(IdRes.rl_toolbar, 5);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then replaces it with 32 (0x20).
   * That bit is included in every mask checked in executeBindings, so the first pass updates every
   * view.
   */
  private long mDirtyFlags = -1L;

  public ToolBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ToolBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 4 gives the four observable fields slots 0 to 3, which
    // updateRegistration and onFieldChange use. The casts follow slot order; for example, slot 3
    // is the left icon and slot 1 is the titlePlus view.
    super(bindingComponent, root, 4
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[5]
        , (com.belvetro.main.tventerprise.widget.TextViewPlus) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // These five views carried binding tags for lookup. Clearing the tags leaves the views
    // tag-free before setRootTag links the root to this binding.
    this.leftImage.setTag(null);
    this.rightImage.setTag(null);
    this.toolbarLayout.setTag(null);
    this.titlePlus.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 32 is 0x20, the full-invalidate bit. Assigning rather than OR-ing drops any narrower
        // bits, which 0x20 covers anyway.
        mDirtyFlags = 32L;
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
    // Only the toolBarViewModel id is accepted; any other id returns false. A value of another
    // type for that id fails the cast with ClassCastException.
    boolean variableSet = true;
    if (BindingVariables.toolBarViewModel == variableId) {
      setViewModel((ToolBarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ToolBarViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 16 is 0x10, which is part of every mask in executeBindings. A new model therefore re-reads
      // all fields, re-registers their listeners and rebinds every view. notifyPropertyChanged
      // tells listeners on this binding that the variable changed.
      mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(BindingVariables.toolBarViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 is title, 1 is visible, 2 is the
    // left icon and 3 is the right icon. The casts rely on that pairing.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeFieldAt1((ObservableField<Boolean>) object, fieldId);
      case 2 :
        return onChangeFieldAt2((ObservableField<Integer>) object, fieldId);
      case 3 :
        return onChangeFieldAt3((ObservableField<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<String> FieldRef, int fieldId) {
    // Only a whole-object change counts. It marks bit 0x1, and returning true makes the base class
    // schedule a rebind; other field ids are ignored.
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFieldAt1(ObservableField<Boolean> FieldRef, int fieldId) {
    // Same rule for the visible field, marking bit 0x2.
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFieldAt2(ObservableField<Integer> FieldRef, int fieldId) {
    // Same rule for the left icon field, marking bit 0x4.
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFieldAt3(ObservableField<Integer> FieldRef, int fieldId) {
    // Same rule for the right icon field, marking bit 0x8.
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A field change that arrives during this
    // pass sets new bits and requests another rebind, so it is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local, so every block in this pass works from the same
    // instance.
    ToolBarViewModel viewModel = this.viewModel;
    java.lang.String titleViewModelTitleGet = null;
    me.goldze.mvvmhabit.binding.command.b viewModelMenuCommand = null;
    me.goldze.mvvmhabit.binding.command.b viewModelBackCommand = null;
    me.goldze.mvvmhabit.binding.command.b viewModelCloseCommand = null;
    int leftIconResInt = 0;
    int rightIconResInt = 0;
    boolean viewModelVisibleAndroidDatabindingViewDataBindingSafeUnboxViewModelVisibleGet = false;
    int viewModelVisibleGetViewVISIBLEViewGONE = 0;
    int viewModelVisibleGetViewGONEViewVISIBLE = 0;
    int leftIconResViewModelLeftIconResGetIntView0ViewGONEViewVISIBLE = 0;
    int rightIconResViewModelRightIconResGetIntView0ViewGONEViewVISIBLE = 0;
    ObservableField<java.lang.String> viewModelTitle = null;
    ObservableField<java.lang.Boolean> viewModelVisible = null;
    ObservableField<java.lang.Integer> viewModelLeftIconRes = null;
    ObservableField<java.lang.Integer> viewModelRightIconRes = null;
    java.lang.Boolean viewModelVisibleGet = null;
    java.lang.Integer viewModelLeftIconResGet = null;
    java.lang.Integer viewModelRightIconResGet = null;
    boolean leftIconResViewModelLeftIconResGetIntView0 = false;
    boolean rightIconResViewModelRightIconResGetIntView02 = false;

    // 0x3f covers all six bits. Each block below uses its field bit plus 0x30 (new model or full
    // invalidate); for example, the title block uses 0x31.
    if ((dirtyFlags & 0x3fL) != 0) {


        if ((dirtyFlags & 0x31L) != 0) {

                // With no model, viewModelTitle stays null. updateRegistration(0, null) then drops
                // the listener on the previous title field, and the bound text becomes null.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    titleViewModelTitleGet = viewModelTitle.get();
                }
        }
        // Worked example: after visible.set(true), only 0x2 is set. 0x2 & 0x32 is nonzero, so this
        // block runs, while 0x2 & 0x31 is zero, so the title text is left alone.
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                updateRegistration(1, viewModelVisible);


                // A null field or null value unboxes to false, which gives titlePlus GONE and
                // title VISIBLE; true swaps the two.
                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get())
                viewModelVisibleAndroidDatabindingViewDataBindingSafeUnboxViewModelVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGet);

            // The bits OR'd into the local copy here all lie above 0x3f, so none of the masks
            // tested later in this method match them.
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelVisibleAndroidDatabindingViewDataBindingSafeUnboxViewModelVisibleGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get()) ? View.GONE : View.VISIBLE
                viewModelVisibleGetViewGONEViewVISIBLE = ((viewModelVisibleAndroidDatabindingViewDataBindingSafeUnboxViewModelVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get()) ? View.VISIBLE : View.GONE
                viewModelVisibleGetViewVISIBLEViewGONE = ((viewModelVisibleAndroidDatabindingViewDataBindingSafeUnboxViewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Commands are plain fields, read only when the model is new or everything is invalidated.
        // Replacing a command inside an existing model is not picked up until one of those
        // happens.
        if ((dirtyFlags & 0x30L) != 0) {



                if (viewModel != null) {
                    // read viewModel.menuCommand
                    viewModelMenuCommand = viewModel.menuCommand;
                    // read viewModel.backCommand
                    viewModelBackCommand = viewModel.backCommand;
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.closeCommand;
                }
        }
        // A null model, field or value unboxes to 0. A value of 0 hides the left image, and any
        // nonzero value shows it; in both cases the value is passed on with the view.
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.leftIconRes
                    viewModelLeftIconRes = viewModel.getLeftIconRes();
                }
                updateRegistration(2, viewModelLeftIconRes);


                if (viewModelLeftIconRes != null) {
                    // read viewModel.leftIconRes.get()
                    viewModelLeftIconResGet = viewModelLeftIconRes.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftIconRes.get())
                leftIconResInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLeftIconResGet);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftIconRes.get()) == 0
                leftIconResViewModelLeftIconResGetIntView0 = (leftIconResInt) == (0);
            if((dirtyFlags & 0x34L) != 0) {
                if(leftIconResViewModelLeftIconResGetIntView0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftIconRes.get()) == 0 ? View.GONE : View.VISIBLE
                leftIconResViewModelLeftIconResGetIntView0ViewGONEViewVISIBLE = ((leftIconResViewModelLeftIconResGetIntView0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same steps for the right icon, using observed slot 3 and bit 0x8.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.rightIconRes
                    viewModelRightIconRes = viewModel.getRightIconRes();
                }
                updateRegistration(3, viewModelRightIconRes);


                if (viewModelRightIconRes != null) {
                    // read viewModel.rightIconRes.get()
                    viewModelRightIconResGet = viewModelRightIconRes.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rightIconRes.get())
                rightIconResInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRightIconResGet);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rightIconRes.get()) == 0
                rightIconResViewModelRightIconResGetIntView02 = (rightIconResInt) == (0);
            if((dirtyFlags & 0x38L) != 0) {
                if(rightIconResViewModelRightIconResGetIntView02) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rightIconRes.get()) == 0 ? View.GONE : View.VISIBLE
                rightIconResViewModelRightIconResGetIntView0ViewGONEViewVISIBLE = ((rightIconResViewModelRightIconResGetIntView02) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }

    // Sets the left image's visibility, then hands the view and the unboxed value to a.a. This
    // runs for 0x4, 0x10 or 0x20.
    if ((dirtyFlags & 0x34L) != 0) {

        this.leftImage.setVisibility(leftIconResViewModelLeftIconResGetIntView0ViewGONEViewVISIBLE);
        me.goldze.mvvmhabit.binding.viewadapter.image.a.a(this.leftImage, leftIconResInt);
    }
    // Each command goes to c.a together with its view and false: back on the left image, menu on
    // the right image, and close on titlePlus. A null model passes null for all three.
    if ((dirtyFlags & 0x30L) != 0) {

        me.goldze.mvvmhabit.binding.viewadapter.view.c.a(this.leftImage, viewModelBackCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.c.a(this.rightImage, viewModelMenuCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.c.a(this.titlePlus, viewModelCloseCommand, false);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        this.rightImage.setVisibility(rightIconResViewModelRightIconResGetIntView0ViewGONEViewVISIBLE);
        me.goldze.mvvmhabit.binding.viewadapter.image.a.a(this.rightImage, rightIconResInt);
    }
    // Both title views receive the same text, including null when there is no model or field.
    if ((dirtyFlags & 0x31L) != 0) {

        TextViewBindingAdapter.setText(this.titlePlus, titleViewModelTitleGet);
        TextViewBindingAdapter.setText(this.title, titleViewModelTitleGet);
    }
    // The two title views always get opposite visibilities, so exactly one of them is shown.
    if ((dirtyFlags & 0x32L) != 0) {

        this.titlePlus.setVisibility(viewModelVisibleGetViewVISIBLEViewGONE);
        this.title.setVisibility(viewModelVisibleGetViewGONEViewVISIBLE);
    }
  }
}
