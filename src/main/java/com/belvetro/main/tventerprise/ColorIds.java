package com.belvetro.main.tventerprise;

/** Color ids of the app module. */
public final class ColorIds {
    public static final int activate_btn_light = R.color.activate_btn_light;
    public static final int gray_text = R.color.gray_text;
    public static final int shape_color = R.color.shape_color;
    public static final int white = R.color.white;
    public static final int white_text = R.color.white_text;
}
