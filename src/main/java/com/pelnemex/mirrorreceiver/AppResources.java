package com.pelnemex.mirrorreceiver;

import com.belvetro.main.tventerprise.R;

/** String ids of the mirror receiver module. */
public final class AppResources {
    public static final int toast_device_connected = R.string.toast_device_connected;
    public static final int vnc_password_error = R.string.vnc_password_error;
    public static final int vnc_password_not_null = R.string.vnc_password_not_null;
}
