package com.belvetro.main.tventerprise;

/** Layout ids of the app module. */
public final class LayoutRes {
    public static final int activity_test = R.layout.activity_test;
    public static final int layout_activate_code = R.layout.layout_activate_code;
    public static final int layout_activate_code2 = R.layout.layout_activate_code2;
    public static final int layout_mirror_play_bottom = R.layout.layout_mirror_play_bottom;
    public static final int main_fragment_policy_dialog = R.layout.main_fragment_policy_dialog;
    public static final int player_phone_popup_bottom = R.layout.player_phone_popup_bottom;
    public static final int tv_main_activity_dlna_music = R.layout.tv_main_activity_dlna_music;
    public static final int tv_main_activity_dlna_video_player = R.layout.tv_main_activity_dlna_video_player;
    public static final int tv_main_activity_image_display = R.layout.tv_main_activity_image_display;
    public static final int tv_main_activity_main = R.layout.tv_main_activity_main;
    public static final int tv_main_activity_mirror_play = R.layout.tv_main_activity_mirror_play;
    public static final int tv_main_activity_splash = R.layout.tv_main_activity_splash;
    public static final int tv_main_airplay_resolution_dialog = R.layout.tv_main_airplay_resolution_dialog;
    public static final int tv_main_contact_us_dialog = R.layout.tv_main_contact_us_dialog;
    public static final int tv_main_contact_us_email_dialog = R.layout.tv_main_contact_us_email_dialog;
    public static final int tv_main_custom_dialog = R.layout.tv_main_custom_dialog;
    public static final int tv_main_fragment_about = R.layout.tv_main_fragment_about;
    public static final int tv_main_fragment_activate_code = R.layout.tv_main_fragment_activate_code;
    public static final int tv_main_fragment_code_tip = R.layout.tv_main_fragment_code_tip;
    public static final int tv_main_fragment_dlna_video_tip = R.layout.tv_main_fragment_dlna_video_tip;
    public static final int tv_main_fragment_home = R.layout.tv_main_fragment_home;
    public static final int tv_main_fragment_meeting_tip = R.layout.tv_main_fragment_meeting_tip;
    public static final int tv_main_fragment_network_test = R.layout.tv_main_fragment_network_test;
    public static final int tv_main_fragment_normal_setting = R.layout.tv_main_fragment_normal_setting;
    public static final int tv_main_fragment_pc_mirror_tip = R.layout.tv_main_fragment_pc_mirror_tip;
    public static final int tv_main_fragment_phone_tip = R.layout.tv_main_fragment_phone_tip;
    public static final int tv_main_fragment_policy_dialog = R.layout.tv_main_fragment_policy_dialog;
    public static final int tv_main_fragment_search_tip = R.layout.tv_main_fragment_search_tip;
    public static final int tv_main_fragment_setting = R.layout.tv_main_fragment_setting;
    public static final int tv_main_fragment_user_center = R.layout.tv_main_fragment_user_center;
    public static final int tv_main_fragment_wait_amcast = R.layout.tv_main_fragment_wait_amcast;
    public static final int tv_main_mirror_code_dialog = R.layout.tv_main_mirror_code_dialog;
    public static final int tv_main_payment_item = R.layout.tv_main_payment_item;
    public static final int tv_main_player_buffer = R.layout.tv_main_player_buffer;
    public static final int tv_main_scan_code_dialog = R.layout.tv_main_scan_code_dialog;
    public static final int tv_main_setting_function_fragment = R.layout.tv_main_setting_function_fragment;
    public static final int tv_main_toolbar = R.layout.tv_main_toolbar;
    public static final int tv_main_web_view = R.layout.tv_main_web_view;
}
