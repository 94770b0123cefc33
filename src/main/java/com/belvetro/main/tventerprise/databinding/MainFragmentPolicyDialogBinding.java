package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of main_fragment_policy_dialog: the two policy links and the accept / reject buttons. */
public class MainFragmentPolicyDialogBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds =
      ids(R.id.accept_button, R.id.reject_button, R.id.privacy_policy_link, R.id.terms_link);

  public final View acceptButton;
  public final View rejectButton;
  public final View privacyPolicyLink;
  public final View termsLink;

  public MainFragmentPolicyDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private MainFragmentPolicyDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    acceptButton = (View) bindings[1];
    rejectButton = (View) bindings[2];
    privacyPolicyLink = (View) bindings[3];
    termsLink = (View) bindings[4];
    setRootTag(root);
  }
}
