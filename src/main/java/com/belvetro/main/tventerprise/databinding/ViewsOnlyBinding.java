package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the bindings whose layouts bind no variables: the views are found once and nothing is re-bound. */
public abstract class ViewsOnlyBinding extends ViewDataBinding {
  protected ViewsOnlyBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }

  /** Maps each view id to binding slot 1, 2, ... in the order given (slot 0 is the root). */
  protected static SparseIntArray ids(int... viewIds) {
    SparseIntArray slots = new SparseIntArray(viewIds.length);
    for (int i = 0; i < viewIds.length; i++) {
      slots.put(viewIds[i], i + 1);
    }
    return slots;
  }

  /** A part of a layout that callers show or hide as a whole. */
  public static class Panel {
    public final View view;

    Panel(View view) {
      this.view = view;
    }

    public int getVisibility() {
      return view.getVisibility();
    }

    public void setVisibility(int visibility) {
      view.setVisibility(visibility);
    }
  }
}
