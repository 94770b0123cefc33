// Stand-in for ARouter's Postcard (com.alibaba:arouter-api; see launcher/ARouter.java for why): a path with extras and flags.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) extras = bundle;
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public void navigation() {
        ARouter.getInstance().navigation(null, this);
    }
}
