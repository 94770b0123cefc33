/*
 * Holds a second set of named int identifiers as static final fields, running from 2131623936 to
 * 2131623991 with no repeats. Four are blank finals assigned in the static initializer, so callers
 * read them at run time instead of copying them in at compile time.
 */
package com.belvetro.main.tventerprise;

public final class IconDrawableIds {
    /**
     * This field and activate_select take the two lowest values, 2131623936 and 2131623937, from
     * the static block. As blank finals, neither can label a switch case.
     */
    public static final int activate_normal;
    public static final int activate_select;
    public static final int airplay_rotate_to_h = 2131623938;
    public static final int airplay_rotate_to_v = 2131623939;
    public static final int airplay_top_bg = 2131623940;
    public static final int brush_draw_white_hover = 2131623941;
    public static final int conntrol_exit_hover = 2131623942;
    public static final int conntrol_exit_white = 2131623943;
    public static final int control_help_hover = 2131623944;
    public static final int control_key_white = 2131623945;
    public static final int control_key_white_hover = 2131623946;
    public static final int custom_dialog_bg = 2131623947;
    /**
     * DrawableIds uses the same name for 2131230915. This class gives it 2131623948, so the
     * qualifier decides the number.
     */
    public static final int dlan_player_pause = 2131623948;
    public static final int dlna_music;
    public static final int dlna_player_play = 2131623950;
    public static final int draw_forward_hover = 2131623951;
    public static final int draw_forward_white = 2131623952;
    public static final int draw_goback_hover = 2131623953;
    public static final int draw_goback_white = 2131623954;
    public static final int finger_five = 2131623955;
    public static final int finger_four = 2131623956;
    public static final int finger_one = 2131623957;
    public static final int finger_six = 2131623958;
    public static final int finger_three = 2131623959;
    public static final int finger_two = 2131623960;
    public static final int home_tv_icon = 2131623961;
    public static final int home_wifi_icon = 2131623962;
    public static final int ic_back_white = 2131623963;
    public static final int ic_draw_back = 2131623964;
    public static final int ic_home_hover = 2131623965;
    public static final int ic_launcher = 2131623966;
    public static final int ic_launcher_round = 2131623967;
    /**
     * Blank final set in the static block to 2131623968, between ic_launcher_round (2131623967)
     * and ic_logo_round (2131623969).
     */
    public static final int ic_logo;
    public static final int ic_logo_round = 2131623969;
    public static final int ic_mine_hover = 2131623970;
    public static final int ic_mine_normal = 2131623971;
    public static final int ic_rotate_white = 2131623972;
    public static final int ic_setting = 2131623973;
    public static final int ic_splash_bottom = 2131623974;
    public static final int icon_home_normal = 2131623975;
    public static final int max_tools = 2131623976;
    public static final int max_tools_hover = 2131623977;
    public static final int min_tools_hover = 2131623978;
    public static final int mouse_icon = 2131623979;
    public static final int page_hover = 2131623980;
    public static final int pen_hover = 2131623981;
    public static final int pen_white = 2131623982;
    public static final int pencil_hover = 2131623983;
    public static final int pencil_white = 2131623984;
    public static final int progress_round = 2131623985;
    public static final int stroke_normal_white = 2131623986;
    public static final int thickness_hover = 2131623987;
    public static final int thickness_white = 2131623988;
    public static final int two_screens_hover = 2131623989;
    public static final int water_pen_hover = 2131623990;
    public static final int water_pen_white = 2131623991;

    static {
        // Assigns each of the four blank finals once, on class initialization. dlna_music gets
        // 2131623949, the slot between dlan_player_pause (2131623948) and dlna_player_play
        // (2131623950).
        activate_normal = 2131623936;
        activate_select = 2131623937;
        dlna_music = 2131623949;
        ic_logo = 2131623968;
    }
}
