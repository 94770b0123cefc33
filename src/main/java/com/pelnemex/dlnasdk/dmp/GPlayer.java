package com.pelnemex.dlnasdk.dmp;

import android.app.Activity;

/**
 * Player page type that SettingManager can name as its player class; nothing in the app sets one.
 */
public abstract class GPlayer extends Activity {
}
