package com.pelnemex.mirrorreceiver;

import com.belvetro.main.tventerprise.R;

/** Styleable arrays and indices of the mirror receiver module. */
public final class StyleableRes {
    public static final int[] VncChooseSizeColorView = R.styleable.VncChooseSizeColorView;
    public static final int VncChooseSizeColorView_isRound = R.styleable.VncChooseSizeColorView_isRound;
}
