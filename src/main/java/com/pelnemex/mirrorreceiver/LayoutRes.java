package com.pelnemex.mirrorreceiver;

import com.belvetro.main.tventerprise.R;

/** Layout ids of the mirror receiver module. */
public final class LayoutRes {
    public static final int activity_vnc_canvas = R.layout.activity_vnc_canvas;
    public static final int dialog_password = R.layout.dialog_password;
}
