package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvetro.main.tventerprise.BindingVariables;

/**
 * Base of the bindings whose variable viewModel holds String fields shown in text views: field i of the model goes to
 * text view i, and a change of any field rebinds.
 */
public abstract class TextFieldsBinding<VM> extends ViewDataBinding {
  private final TextView[] texts;
  protected VM viewModel;
  private boolean dirty;

  protected TextFieldsBinding(Object bindingComponent, View root, TextView... texts) {
    super(bindingComponent, root, texts.length);
    this.texts = texts;
  }

  /** The field shown in text view {@code index}. */
  protected abstract ObservableField<String> field(VM viewModel, int index);

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BindingVariables.viewModel) {
      return false;
    }
    viewModel = (VM) variable;
    invalidateAll();
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != BindingVariables._all) {
      return false;
    }
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    VM model = viewModel;
    for (int i = 0; i < texts.length; i++) {
      ObservableField<String> field = model == null ? null : field(model, i);
      updateRegistration(i, field);
      TextViewBindingAdapter.setText(texts[i], field == null ? null : field.get());
    }
  }
}
