/*
 * Declares native calls of the AacDecoder library; Open returns the long handle that Decode,
 * GetChannel and Close take.
 */
package com.pelnemex.WXMeida;

public class AacDecoder {
    static
    {
        System.loadLibrary("AacDecoder");
    }

    public static native long Open(byte[] buf,int len);
    public static native int  Decode(long handle, byte[] inBuff, int len , byte[] outBuff);
    public static native void Close(long handle);
    public static native long GetChannel(long handle);
}
