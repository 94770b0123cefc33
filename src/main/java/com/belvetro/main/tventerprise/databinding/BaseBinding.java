/*
 * Abstract ViewDataBinding base that holds no views; its constructor hands the component, root and
 * observed-field count to the superclass.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
