package com.pelnemex.mirrorreceiver.vnc.config;

/** The annotation pen palette (ARGB). The lower-case names are the same colours. */
public class ColorConfig {
    public static final int RED = 0xFFFF0000;
    public static final int YELLOW = 0xFFFFFF00;
    public static final int BLUE = 0xFF0000FF;
    public static final int GREEN = 0xFF00FF00;
    public static final int PURPLE = 0xFF8000FF;
    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int red = RED, yellow = YELLOW, blue = BLUE, green = GREEN, purple = PURPLE, black = BLACK, white = WHITE;
    public static final int DEFAULT_DRAW_COLOR = RED;
    public static final int DEFAULT_PEN_COLOR = RED;
}
