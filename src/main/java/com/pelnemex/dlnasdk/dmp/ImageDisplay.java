package com.pelnemex.dlnasdk.dmp;

import android.app.Activity;

/**
 * Image page type that SettingManager can name as its image class; nothing in the app sets one.
 */
public abstract class ImageDisplay extends Activity {
}
