package com.pelnemex.mirrorreceiver;

import com.belvetro.main.tventerprise.R;

/** Bitmap ids of the mirror receiver module (kept as mipmaps). */
public final class DrawableRes {
    public static final int mouse_icon = R.mipmap.mouse_icon;
    public static final int page_hover = R.mipmap.page_hover;
    public static final int stroke_normal_white = R.mipmap.stroke_normal_white;
    public static final int thickness_hover = R.mipmap.thickness_hover;
    public static final int thickness_white = R.mipmap.thickness_white;
}
