/*
 * Declares static native entry points of the h264decoder library, loaded when the class
 * initializes. Create returns a long handle that Decode, Display, the Get* frame copies and
 * Destroy take, while GetWidth and GetHeight work on raw data alone.
 */
package com.pelnemex.WXMedia;

import android.view.Surface;

public class H264Decoder {
    static
    {
        System.loadLibrary("h264decoder");
    }

    public static native long Create(int w, int h);
    public static native int  Decode(long decoder, byte[] data, int len);
    public static native void Display(long decoder, Surface surface, int w, int h);
    public static native void GetARGB(long decoder, byte[] rgb);
    public static native void GetI420(long decoder, byte[] i420);
    public static native void GetI420(long decoder, byte[] y, byte[] u, byte[] v);
    public static native void GetYUY2(long decoder, byte[] yuy2);

    public static native int GetWidth(byte[] data, int len);
    public static native int GetHeight(byte[] data, int len);
    public static native int Destroy(long decoder);

}
