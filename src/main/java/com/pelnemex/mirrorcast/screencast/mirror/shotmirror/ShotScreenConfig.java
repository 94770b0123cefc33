package com.pelnemex.mirrorcast.screencast.mirror.shotmirror;

/**
 * The screen size taken when a cast starts.
 */
public class ShotScreenConfig {
    public static int width;
    public static int height;
}
