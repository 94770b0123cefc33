package com.belvetro.main.tventerprise;

/** Variable ids the pages hand to their bindings; each is the bindings' viewModel id (2 in the BR table). */
public final class BR {
    public static final int networkTestViewModel = 2;
    public static final int normalSettingViewModel = 2;
    public static final int variableId = 2;
}
