package com.melvovan.client;

import com.belvetro.main.tventerprise.R;

/** String ids of the update client. */
public final class StringIds {
    public static final int server_update_dialog_title = R.string.server_update_dialog_title;
    public static final int server_update_notify_click_install = R.string.server_update_notify_click_install;
    public static final int server_update_notify_download_progress = R.string.server_update_notify_download_progress;
    public static final int server_update_notify_title_download_fail = R.string.server_update_notify_title_download_fail;
    public static final int server_update_notify_title_download_finish = R.string.server_update_notify_title_download_finish;
    public static final int server_update_notify_title_downloading = R.string.server_update_notify_title_downloading;
    public static final int server_update_notify_title_start_download = R.string.server_update_notify_title_start_download;
    public static final int server_update_notify_title_wait_download = R.string.server_update_notify_title_wait_download;
    public static final int server_update_version_newest = R.string.server_update_version_newest;
}
