package com.belvetro.main.tventerprise;

/** String ids of the app module. */
public final class StringRes {
    public static final int about = R.string.about;
    public static final int activate_again = R.string.activate_again;
    public static final int activate_cancel = R.string.activate_cancel;
    public static final int activate_fail = R.string.activate_fail;
    public static final int auto_boot_close = R.string.auto_boot_close;
    public static final int auto_boot_open = R.string.auto_boot_open;
    public static final int cancel = R.string.cancel;
    public static final int code_mirror_tip_two = R.string.code_mirror_tip_two;
    public static final int dlna_exit_tips = R.string.dlna_exit_tips;
    public static final int dlna_tip_three = R.string.dlna_tip_three;
    public static final int feedback_fail = R.string.feedback_fail;
    public static final int feedback_success = R.string.feedback_success;
    public static final int feedback_uploading = R.string.feedback_uploading;
    public static final int help_text = R.string.help_text;
    public static final int key_apoersoft_id = R.string.key_apoersoft_id;
    public static final int key_better_support = R.string.key_better_support;
    public static final int key_device_expiration_time = R.string.key_device_expiration_time;
    public static final int key_only_surpport_four_device = R.string.key_only_surpport_four_device;
    public static final int key_only_surpport_one_device = R.string.key_only_surpport_one_device;
    public static final int key_support_four_device = R.string.key_support_four_device;
    public static final int mirror_mode_hard = R.string.mirror_mode_hard;
    public static final int mirror_mode_soft = R.string.mirror_mode_soft;
    public static final int music_album = R.string.music_album;
    public static final int music_singer = R.string.music_singer;
    public static final int network_test = R.string.network_test;
    public static final int no_network = R.string.no_network;
    public static final int no_wifi_name = R.string.no_wifi_name;
    public static final int normal_setting = R.string.normal_setting;
    public static final int not_translate_privacy_policy = R.string.not_translate_privacy_policy;
    public static final int not_translate_terms_of_service = R.string.not_translate_terms_of_service;
    public static final int pc_mirror_tip_two = R.string.pc_mirror_tip_two;
    public static final int permission_title = R.string.permission_title;
    public static final int search_mirror_tip_two = R.string.search_mirror_tip_two;
    public static final int setting = R.string.setting;
    public static final int setting_net_check_result_checking = R.string.setting_net_check_result_checking;
    public static final int setting_net_check_result_error = R.string.setting_net_check_result_error;
    public static final int setting_net_check_result_finish = R.string.setting_net_check_result_finish;
    public static final int setting_net_check_result_normal = R.string.setting_net_check_result_normal;
    public static final int settings = R.string.settings;
    public static final int un_know = R.string.un_know;
    public static final int update_checking = R.string.update_checking;
}
