/*
 * Holds named int identifiers as public static final fields and has no methods, so callers only
 * read it. Most fields take a literal and are compile-time constants, which callers copy in when
 * they are compiled. Thirteen fields are blank finals that the static initializer assigns. Reading
 * one of those makes Java initialize the class first. Read in declaration order, the values rise
 * with no repeats, and each static-block value fills the slot its position implies.
 */
package com.belvetro.main.tventerprise;

/**
 * Final, so it cannot be subclassed. With no constructor declared, Java still supplies a public
 * no-argument one, but an instance holds no state because every field is static.
 */
public final class DrawableIds {
    /**
     * The literal run starts here and rises by one per entry. Nothing in this class checks range
     * or maps a number back to its name, so a caller must pass the exact int. Changing a literal
     * affects callers only when they are recompiled, because they hold a copied value rather than
     * a live reference.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230733;
    public static final int abc_action_bar_item_background_material = 2131230734;
    public static final int abc_btn_borderless_material = 2131230735;
    public static final int abc_btn_check_material = 2131230736;
    public static final int abc_btn_check_material_anim = 2131230737;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_colored_material = 2131230740;
    public static final int abc_btn_default_mtrl_shape = 2131230741;
    public static final int abc_btn_radio_material = 2131230742;
    public static final int abc_btn_radio_material_anim = 2131230743;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230744;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230745;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230746;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230747;
    public static final int abc_cab_background_internal_bg = 2131230748;
    public static final int abc_cab_background_top_material = 2131230749;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230750;
    public static final int abc_control_background_material = 2131230751;
    public static final int abc_dialog_material_background = 2131230752;
    public static final int abc_edit_text_material = 2131230753;
    public static final int abc_ic_ab_back_material = 2131230754;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230755;
    public static final int abc_ic_clear_material = 2131230756;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230757;
    public static final int abc_ic_go_search_api_material = 2131230758;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230759;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230760;
    public static final int abc_ic_menu_overflow_material = 2131230761;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230762;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230763;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230764;
    public static final int abc_ic_search_api_material = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_star_black_48dp = 2131230796;
    public static final int abc_star_half_black_48dp = 2131230797;
    public static final int abc_switch_thumb_material = 2131230798;
    public static final int abc_switch_track_mtrl_alpha = 2131230799;
    public static final int abc_tab_indicator_material = 2131230800;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
    public static final int abc_text_cursor_material = 2131230802;
    public static final int abc_text_select_handle_left_mtrl = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl = 2131230804;
    public static final int abc_text_select_handle_right_mtrl = 2131230805;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_material = 2131230810;
    public static final int abc_vector_test = 2131230811;
    /**
     * Declared without a value, so it is not a constant expression. It cannot label a switch case
     * or fill an annotation element, and the static block must assign it exactly once or the class
     * will not compile. Its value, 2131230812, lies between abc_vector_test (2131230811) and
     * airplay_tv_bg (2131230813), so the ascending run stays unbroken.
     */
    public static final int activate_btn_select;
    public static final int airplay_tv_bg = 2131230813;
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    /**
     * Blank final, like bg_activate_btn above. The static block gives the two of them 2131230816
     * and 2131230817, the two slots between avd_show_password (2131230815) and bg_back_round
     * (2131230818).
     */
    public static final int bg_activate_btn;
    public static final int bg_activate_light;
    public static final int bg_back_round = 2131230818;
    public static final int bg_btn_dark = 2131230819;
    public static final int bg_btn_focused = 2131230820;
    public static final int bg_btn_light = 2131230821;
    public static final int bg_btn_normal = 2131230822;
    public static final int bg_contact_us = 2131230823;
    public static final int bg_dialog = 2131230824;
    public static final int bg_draw_menu = 2131230825;
    public static final int bg_i_know = 2131230826;
    public static final int bg_left_btn_focused = 2131230827;
    public static final int bg_left_btn_normal = 2131230828;
    public static final int bg_logo = 2131230829;
    public static final int bg_meeting_mirror_focused = 2131230830;
    public static final int bg_meeting_mirror_normal = 2131230831;
    public static final int bg_music_play_pause = 2131230832;
    public static final int bg_no_alpha_tip = 2131230833;
    public static final int bg_orange_square = 2131230834;
    public static final int bg_pc_mirror_focused = 2131230835;
    public static final int bg_pc_mirror_normal = 2131230836;
    public static final int bg_phone_mirror_focused = 2131230837;
    public static final int bg_phone_mirror_normal = 2131230838;
    /**
     * The six bg_phone_tab fields are all blank finals. The static block sets them to 2131230839
     * through 2131230844 in the order declared here, filling the gap between
     * bg_phone_mirror_normal (2131230838) and bg_qr_code (2131230845). Reading any one of them
     * runs the whole initializer, which sets all thirteen blank finals together.
     */
    public static final int bg_phone_tab_center_focused;
    public static final int bg_phone_tab_center_normal;
    public static final int bg_phone_tab_left_focused;
    public static final int bg_phone_tab_left_normal;
    public static final int bg_phone_tab_right_focused;
    public static final int bg_phone_tab_right_normal;
    /**
     * Literal values resume here at 2131230845, one past the last static-block value given to
     * bg_phone_tab_right_normal (2131230844).
     */
    public static final int bg_qr_code = 2131230845;
    public static final int bg_round_square = 2131230846;
    public static final int bg_scan_code_focused = 2131230847;
    public static final int bg_scan_code_normal = 2131230848;
    public static final int bg_setting_focused = 2131230849;
    public static final int bg_setting_item_focused = 2131230850;
    public static final int bg_setting_item_normal = 2131230851;
    public static final int bg_setting_normal = 2131230852;
    public static final int bg_speed = 2131230853;
    public static final int bg_splash = 2131230854;
    public static final int bg_stroke_white = 2131230855;
    public static final int bg_text_focused = 2131230856;
    public static final int bg_text_normal = 2131230857;
    public static final int bg_tip = 2131230858;
    public static final int bg_top_toast = 2131230859;
    public static final int bg_transparent_square = 2131230860;
    public static final int bg_tv_code_focused = 2131230861;
    public static final int bg_tv_code_normal = 2131230862;
    public static final int bg_user_center_focused = 2131230863;
    public static final int bg_user_center_normal = 2131230864;
    public static final int bg_video_app_focused = 2131230865;
    public static final int bg_video_app_normal = 2131230866;
    public static final int bg_volume_seek = 2131230867;
    public static final int bg_white_left_square = 2131230868;
    public static final int bg_white_right_square = 2131230869;
    public static final int bg_white_square = 2131230870;
    public static final int border_color = 2131230871;
    public static final int border_down_shape = 2131230872;
    public static final int brvah_sample_footer_loading = 2131230873;
    public static final int brvah_sample_footer_loading_progress = 2131230874;
    public static final int btn_checkbox_checked_mtrl = 2131230875;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230876;
    public static final int btn_checkbox_unchecked_mtrl = 2131230877;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230878;
    public static final int btn_dark_select = 2131230879;
    public static final int btn_dark_state = 2131230880;
    public static final int btn_light_select = 2131230881;
    public static final int btn_light_state = 2131230882;
    public static final int btn_radio_off_mtrl = 2131230883;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230884;
    public static final int btn_radio_on_mtrl = 2131230885;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230886;
    public static final int common_full_open_on_phone = 2131230887;
    /**
     * The eighteen common_google_signin entries run without a break from 2131230888 to 2131230905.
     * In each focused and normal pair the normal value is one above the focused one, for example
     * 2131230889 and 2131230890 for the dark icon.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230888;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230889;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230890;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230891;
    public static final int common_google_signin_btn_icon_disabled = 2131230892;
    public static final int common_google_signin_btn_icon_light = 2131230893;
    public static final int common_google_signin_btn_icon_light_focused = 2131230894;
    public static final int common_google_signin_btn_icon_light_normal = 2131230895;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230896;
    public static final int common_google_signin_btn_text_dark = 2131230897;
    public static final int common_google_signin_btn_text_dark_focused = 2131230898;
    public static final int common_google_signin_btn_text_dark_normal = 2131230899;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230900;
    public static final int common_google_signin_btn_text_disabled = 2131230901;
    public static final int common_google_signin_btn_text_light = 2131230902;
    public static final int common_google_signin_btn_text_light_focused = 2131230903;
    public static final int common_google_signin_btn_text_light_normal = 2131230904;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230905;
    public static final int control_pc_keyboard_selector = 2131230906;
    public static final int control_pc_max_tools_selector = 2131230907;
    public static final int customactivityoncrash_error_image = 2131230908;
    public static final int design_bottom_navigation_item_background = 2131230909;
    public static final int design_fab_background = 2131230910;
    public static final int design_ic_visibility = 2131230911;
    public static final int design_ic_visibility_off = 2131230912;
    public static final int design_password_eye = 2131230913;
    public static final int design_snackbar_background = 2131230914;
    /**
     * This field and the next are blank finals set below to 2131230915 and 2131230916.
     * IconDrawableIds declares fields with the same two names but other values, 2131623948 and
     * 2131623950. A static import of both classes is ambiguous wherever one of these names is used
     * unqualified, and the qualifying class decides which number a caller gets.
     */
    public static final int dlan_player_pause;
    public static final int dlna_player_play;
    public static final int draw_pen_type_pen_selector = 2131230917;
    public static final int draw_pen_type_pencil_selector = 2131230918;
    public static final int draw_pen_type_water_pen_selector = 2131230919;
    public static final int edit_cursor_drawable = 2131230920;
    public static final int googleg_disabled_color_18 = 2131230921;
    public static final int googleg_standard_color_18 = 2131230922;
    public static final int gray_circle = 2131230923;
    public static final int ic_about = 2131230924;
    public static final int ic_back = 2131230925;
    public static final int ic_back_arrow = 2131230926;
    /**
     * Blank final set in the static block to 2131230927, between ic_back_arrow (2131230926) and
     * ic_check_update (2131230928).
     */
    public static final int ic_better_surpport;
    public static final int ic_check_update = 2131230928;
    public static final int ic_chose_mark = 2131230929;
    public static final int ic_code_mirror_tip_one = 2131230930;
    public static final int ic_code_mirror_two = 2131230931;
    public static final int ic_dlna_app = 2131230932;
    public static final int ic_dlna_music = 2131230933;
    public static final int ic_dlna_music_pause = 2131230934;
    /**
     * This field and ic_dlna_player_play are literal constants and separate from the blank-final
     * dlan_player_pause and dlna_player_play above. Their values are twenty higher: 2131230935
     * against 2131230915.
     */
    public static final int ic_dlna_player_pause = 2131230935;
    public static final int ic_dlna_player_play = 2131230936;
    public static final int ic_dlna_same_wifi = 2131230937;
    public static final int ic_download_qr_code = 2131230938;
    public static final int ic_fail_orange = 2131230939;
    public static final int ic_hw_download_qr_code = 2131230940;
    public static final int ic_meeting_cast = 2131230943;
    public static final int ic_mi_download_qr_code = 2131230944;
    public static final int ic_mian_wifi = 2131230945;
    public static final int ic_msg = 2131230946;
    public static final int ic_mtrl_chip_checked_black = 2131230947;
    public static final int ic_mtrl_chip_checked_circle = 2131230948;
    public static final int ic_mtrl_chip_close_circle = 2131230949;
    public static final int ic_pc_cast = 2131230950;
    public static final int ic_pc_mirror = 2131230951;
    public static final int ic_pc_mirror_tip_one = 2131230952;
    public static final int ic_pc_mirror_tip_two = 2131230953;
    public static final int ic_phone_cast = 2131230954;
    public static final int ic_phone_mirror = 2131230955;
    public static final int ic_privacy = 2131230956;
    public static final int ic_qrcode_square = 2131230957;
    public static final int ic_refresh = 2131230958;
    public static final int ic_report_log = 2131230959;
    public static final int ic_right_arrow = 2131230960;
    public static final int ic_right_green = 2131230961;
    public static final int ic_search_mirror_tip_one = 2131230962;
    public static final int ic_service_qr_code = 2131230963;
    /**
     * IconDrawableIds also declares ic_setting, with value 2131623973. The class named at the use
     * site decides which of the two numbers is read.
     */
    public static final int ic_setting = 2131230964;
    public static final int ic_terms = 2131230965;
    public static final int ic_tip_yellow = 2131230966;
    public static final int ic_tv = 2131230967;
    public static final int ic_tv_code = 2131230968;
    public static final int ic_user_center = 2131230969;
    public static final int ic_video_app = 2131230970;
    public static final int ic_video_mirror_tip_two = 2131230971;
    public static final int ic_volume = 2131230972;
    public static final int ic_wait_amcast = 2131230973;
    public static final int ic_wifi = 2131230974;
    public static final int icon = 2131230975;
    public static final int iconname_hw_logo = 2131230976;
    public static final int item_selector = 2131230977;
    public static final int item_selector_tv_code = 2131230978;
    public static final int launcher_bg = 2131230979;
    public static final int launcher_fg = 2131230980;
    public static final int loading = 2131230981;
    public static final int md_btn_selected = 2131230982;
    public static final int md_btn_selected_dark = 2131230983;
    public static final int md_btn_selector = 2131230984;
    public static final int md_btn_selector_dark = 2131230985;
    public static final int md_btn_selector_ripple = 2131230986;
    public static final int md_btn_selector_ripple_dark = 2131230987;
    public static final int md_btn_shape = 2131230988;
    public static final int md_item_selected = 2131230989;
    public static final int md_item_selected_dark = 2131230990;
    public static final int md_nav_back = 2131230991;
    public static final int md_selector = 2131230992;
    public static final int md_selector_dark = 2131230993;
    public static final int md_transparent = 2131230994;
    public static final int meeting_tip_1 = 2131230995;
    public static final int meeting_tip_2 = 2131230996;
    public static final int meeting_tip_3 = 2131230997;
    /**
     * IconDrawableIds also declares mouse_icon, with value 2131623979, so the same name yields
     * 2131230998 only when qualified by this class.
     */
    public static final int mouse_icon = 2131230998;
    public static final int mtrl_snackbar_background = 2131230999;
    public static final int mtrl_tabs_default_indicator = 2131231000;
    /**
     * Blank final set in the static block to 2131231001, between mtrl_tabs_default_indicator
     * (2131231000) and navigation_empty_icon (2131231002).
     */
    public static final int multiple_device_cast;
    public static final int navigation_empty_icon = 2131231002;
    public static final int notification_action_background = 2131231003;
    public static final int notification_bg = 2131231004;
    public static final int notification_bg_low = 2131231005;
    public static final int notification_bg_low_normal = 2131231006;
    public static final int notification_bg_low_pressed = 2131231007;
    public static final int notification_bg_normal = 2131231008;
    public static final int notification_bg_normal_pressed = 2131231009;
    public static final int notification_icon_background = 2131231010;
    public static final int notification_template_icon_bg = 2131231011;
    public static final int notification_template_icon_low_bg = 2131231012;
    public static final int notification_tile_bg = 2131231013;
    public static final int notify_panel_notification_icon_bg = 2131231014;
    public static final int official_accounts = 2131231015;
    public static final int player_pad_seekbar_progress = 2131231016;
    public static final int progress_anim = 2131231017;
    public static final int progress_net = 2131231018;
    public static final int progress_round_orange = 2131231019;
    public static final int progress_seek_blue = 2131231020;
    public static final int progress_seek_gray = 2131231021;
    public static final int progress_seek_orange = 2131231022;
    public static final int ptr_rotate_arrow = 2131231023;
    public static final int receiver_bg_common_radiu = 2131231024;
    public static final int round_gray = 2131231025;
    public static final int rsb_default_thumb = 2131231026;
    public static final int selector_btn = 2131231027;
    public static final int selector_left_btn = 2131231028;
    public static final int selector_meeting_mirror = 2131231029;
    public static final int selector_pc_mirror = 2131231030;
    public static final int selector_phone_mirror = 2131231031;
    public static final int selector_phone_tab_center = 2131231032;
    public static final int selector_phone_tab_left = 2131231033;
    public static final int selector_phone_tab_right = 2131231034;
    public static final int selector_resolution_color = 2131231035;
    public static final int selector_scan_code = 2131231036;
    public static final int selector_setting = 2131231037;
    public static final int selector_text = 2131231038;
    public static final int selector_tv_code = 2131231039;
    public static final int selector_user_center = 2131231040;
    public static final int selector_video_app = 2131231041;
    public static final int setting_item_selector = 2131231042;
    public static final int shape_black_to_white_rotate = 2131231043;
    public static final int shape_round_black_vnc = 2131231044;
    public static final int shape_white_radius = 2131231045;
    public static final int tooltip_frame_dark = 2131231046;
    public static final int tooltip_frame_light = 2131231047;
    public static final int vnc_draw_back_selector = 2131231048;
    public static final int vnc_draw_forward_selector = 2131231049;
    /**
     * Highest value in the class. An entry added after it keeps the rising order only if it takes
     * a larger number, and nothing here checks order or uniqueness.
     */
    public static final int volume_circle = 2131231050;

    static {
        // Runs once, when the class is first initialized, for example on the first read of a blank
        // final. Reading a literal-valued field does not start it, because that value was copied
        // in at compile time. Before it finishes, the blank finals hold zero, which matters only
        // to code that runs during this class's initialization. Dropping or repeating any
        // assignment here stops compilation.
        activate_btn_select = 2131230812;
        bg_activate_btn = 2131230816;
        bg_activate_light = 2131230817;
        // Assigned in the declaration order: center, then left, then right, with focused before
        // normal each time. So 2131230839 is center_focused and 2131230844 is right_normal.
        bg_phone_tab_center_focused = 2131230839;
        bg_phone_tab_center_normal = 2131230840;
        bg_phone_tab_left_focused = 2131230841;
        bg_phone_tab_left_normal = 2131230842;
        bg_phone_tab_right_focused = 2131230843;
        bg_phone_tab_right_normal = 2131230844;
        // These two values come from this class's 2131230xxx run, not the 2131623xxx values that
        // IconDrawableIds gives the same names.
        dlan_player_pause = 2131230915;
        dlna_player_play = 2131230916;
        ic_better_surpport = 2131230927;
        // Last assignment in the block. Its value, 2131231001, is one below navigation_empty_icon,
        // which is the next literal.
        multiple_device_cast = 2131231001;
    }
}
