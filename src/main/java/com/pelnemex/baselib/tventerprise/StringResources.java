package com.pelnemex.baselib.tventerprise;

import com.belvetro.main.tventerprise.R;

public final class StringResources {
    public static final int letsView = R.string.letsView;
}
