// Stand-in for mvvmhabit's BaseFragment (me.goldze:mvvmhabit, not served): the plain-named twin of base.o, so pages of
// either kind can be cast to o by the activity that forwards keys.
package me.goldze.mvvmhabit.base;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends o<V, VM> {
}
