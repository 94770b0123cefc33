package com.melvovan.client;

import com.belvetro.main.tventerprise.R;

/** String ids of the client permission screen. */
public final class ClientStrings {
    public static final int exit = R.string.exit;
    public static final int help_text = R.string.help_text;
    public static final int permission_title = R.string.permission_title;
    public static final int settings = R.string.settings;
}
