package com.melvovan.client;

import com.belvetro.main.tventerprise.R;

/** Layout ids of the update client. */
public final class LayoutIds {
    public static final int server_dialog_update = R.layout.server_dialog_update;
}
