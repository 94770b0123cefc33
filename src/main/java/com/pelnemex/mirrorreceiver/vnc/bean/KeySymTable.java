package com.pelnemex.mirrorreceiver.vnc.bean;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/** Android key codes to X11 keysyms for keys that have no character. */
public class KeySymTable {
    public static final Map<Integer, KeySymTable> keySyms = new HashMap<>();

    static {
        keySyms.put(KeyEvent.KEYCODE_ENTER, new KeySymTable(0xff0d));
    }

    public final int keySym;

    KeySymTable(int keySym) {
        this.keySym = keySym;
    }
}
