/*
 * Republishes four R.raw values as public int constants that keep the same names.
 */
package com.pelnemex.decoder;

public final class RenderResourceIds {

    public static final int fragment_mediacodec = R.raw.fragment_mediacodec;
    public static final int fragment_no = R.raw.fragment_no;
    public static final int fragment_yuv = R.raw.fragment_yuv;
    public static final int vertex_base = R.raw.vertex_base;
}
