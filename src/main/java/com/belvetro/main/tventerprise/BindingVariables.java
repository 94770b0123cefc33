package com.belvetro.main.tventerprise;

/** Data-binding variable ids (the BR table of the mappers: 0 _all, 1 toolbarViewModel, 2 viewModel, 3 model, 4 toolBarViewModel). */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int all = 0;
    public static final int viewModel = 2;
    public static final int toolBarViewModel = 4;
}
