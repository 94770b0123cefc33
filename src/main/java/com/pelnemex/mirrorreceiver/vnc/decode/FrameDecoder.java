package com.pelnemex.mirrorreceiver.vnc.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.pelnemex.mirrorreceiver.vnc.draw.AbstractDrawer;
import com.pelnemex.mirrorreceiver.vnc.draw.PixelConverter;
import com.pelnemex.mirrorreceiver.vnc.draw.RectHandler;
import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decodes the rectangles of a FramebufferUpdate into the drawer's bitmap: Raw, CopyRect, RRE,
 * CoRRE, Hextile, Zlib, ZRLE and Tight. Pixels are in the DrawMode format: full pixels
 * bytesPerPixel long, compact ones (ZRLE CPIXEL, Tight TPIXEL) srcBytesPerPixel long.
 */
public class FrameDecoder {
    public interface FrameCallback {
        void onFrameDecoded();
    }

    public AbstractDrawer drawer;
    private final FrameCallback callback;
    private final RectHandler rectHandler = new DecoderRectHandler(this);
    private final Paint paint = new Paint();
    private final Inflater zlib = new Inflater(), zrle = new Inflater();
    private final Inflater[] tight = {new Inflater(), new Inflater(), new Inflater(), new Inflater()};
    private DataInputStream in;
    private RfbClient rfb;
    private PixelConverter converter;
    private int bpp, cpp;

    public FrameDecoder(AbstractDrawer drawer, FrameCallback callback) {
        this.drawer = drawer;
        this.callback = callback;
    }

    /** The colour map stays unused: DrawMode only offers true colour. */
    public void init(RfbClient rfb, int[] colourMap, int bigEndianFlag) {
        this.rfb = rfb;
        in = rfb.inputStream;
        converter = new PixelConverter(PixelFormat.create(bigEndianFlag));
        bpp = converter.bytesPerPixel;
        cpp = converter.srcBytesPerPixel;
    }

    public void decodeRaw(int x, int y, int w, int h) throws IOException {
        byte[] row = ThreadBuffer.current().getBuffer(w * bpp);
        int[] px = new int[w * h];
        for (int r = 0; r < h; r++) {
            rfb.readFully(row, 0, w * bpp);
            for (int c = 0; c < w; c++) {
                px[r * w + c] = pixel(row, c * bpp);
            }
        }
        setPixels(px, x, y, w, h);
        done(x, y, w, h);
    }

    public void decodeCopyRect(int x, int y, int w, int h) throws IOException {
        int sx = in.readUnsignedShort(), sy = in.readUnsignedShort();
        synchronized (drawer) {
            drawer.canvas.drawBitmap(Bitmap.createBitmap(drawer.bitmap, sx, sy, w, h), x, y, null);
        }
        done(x, y, w, h);
    }

    public void decodeRre(int x, int y, int w, int h) throws IOException {
        decodeRre(x, y, w, h, false);
    }

    public void decodeCoRre(int x, int y, int w, int h) throws IOException {
        decodeRre(x, y, w, h, true);
    }

    private void decodeRre(int x, int y, int w, int h, boolean compact) throws IOException {
        int n = in.readInt();
        fill(x, y, w, h, readPixel());
        for (int i = 0; i < n; i++) {
            int c = readPixel();
            if (compact) {
                fill(x + in.readUnsignedByte(), y + in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), c);
            } else {
                fill(x + in.readUnsignedShort(), y + in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort(), c);
            }
        }
        done(x, y, w, h);
    }

    public void decodeHextile(int x, int y, int w, int h) throws IOException {
        int bg = 0xFF000000, fg = 0xFFFFFFFF;
        for (int ty = y; ty < y + h; ty += 16) {
            for (int tx = x; tx < x + w; tx += 16) {
                int tw = Math.min(16, x + w - tx), th = Math.min(16, y + h - ty);
                int mask = in.readUnsignedByte();
                if ((mask & 1) != 0) {
                    byte[] raw = new byte[tw * th * bpp];
                    in.readFully(raw);
                    int[] px = new int[tw * th];
                    for (int i = 0; i < px.length; i++) {
                        px[i] = pixel(raw, i * bpp);
                    }
                    setPixels(px, tx, ty, tw, th);
                    continue;
                }
                if ((mask & 2) != 0) {
                    bg = readPixel();
                }
                fill(tx, ty, tw, th, bg);
                if ((mask & 4) != 0) {
                    fg = readPixel();
                }
                if ((mask & 8) != 0) {
                    for (int n = in.readUnsignedByte(); n > 0; n--) {
                        int c = (mask & 16) != 0 ? readPixel() : fg;
                        int xy = in.readUnsignedByte(), wh = in.readUnsignedByte();
                        fill(tx + (xy >> 4), ty + (xy & 15), (wh >> 4) + 1, (wh & 15) + 1, c);
                    }
                }
            }
        }
        done(x, y, w, h);
    }

    public void decodeZlib(int x, int y, int w, int h) throws IOException {
        byte[] data = inflate(zlib, read(in.readInt()));
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = pixel(data, i * bpp);
        }
        setPixels(px, x, y, w, h);
        done(x, y, w, h);
    }

    /** ZRLE: 64x64 tiles of raw, solid, packed-palette, RLE or palette-RLE compact pixels. */
    public void decodeZrle(int x, int y, int w, int h) throws IOException {
        DataInputStream z = new DataInputStream(new ByteArrayInputStream(inflate(zrle, read(in.readInt()))));
        byte[] cp = new byte[cpp];
        int[] palette = new int[128];
        for (int ty = y; ty < y + h; ty += 64) {
            for (int tx = x; tx < x + w; tx += 64) {
                int tw = Math.min(64, x + w - tx), th = Math.min(64, y + h - ty), n = tw * th;
                int[] px = new int[n];
                int sub = z.readUnsignedByte();
                for (int i = 0; i < (sub & 127) && sub != 1; i++) {
                    z.readFully(cp);
                    palette[i] = cpixel(cp, 0);
                }
                if (sub == 0) {
                    for (int i = 0; i < n; i++) {
                        z.readFully(cp);
                        px[i] = cpixel(cp, 0);
                    }
                } else if (sub == 1) {
                    z.readFully(cp);
                    java.util.Arrays.fill(px, cpixel(cp, 0));
                } else if (sub <= 16) {
                    int bits = sub == 2 ? 1 : sub <= 4 ? 2 : 4;
                    for (int r = 0; r < th; r++) {
                        int b = 0, left = 0;
                        for (int c = 0; c < tw; c++) {
                            if (left == 0) {
                                b = z.readUnsignedByte();
                                left = 8;
                            }
                            left -= bits;
                            px[r * tw + c] = palette[(b >> left) & ((1 << bits) - 1)];
                        }
                    }
                } else if (sub >= 128) {
                    for (int i = 0; i < n; ) {
                        int c, len = 1;
                        if (sub == 128) {
                            z.readFully(cp);
                            c = cpixel(cp, 0);
                            len = runLength(z);
                        } else {
                            int b = z.readUnsignedByte();
                            c = palette[b & 127];
                            if ((b & 128) != 0) {
                                len = runLength(z);
                            }
                        }
                        for (int k = 0; k < len && i < n; k++) {
                            px[i++] = c;
                        }
                    }
                } else {
                    throw new IOException("Bad ZRLE subencoding " + sub);
                }
                setPixels(px, tx, ty, tw, th);
            }
        }
        done(x, y, w, h);
    }

    /** Tight: fill, JPEG, or basic compression with the copy, palette or gradient filter. */
    public void decodeTight(int x, int y, int w, int h, boolean first, boolean last) throws IOException {
        int ctl = in.readUnsignedByte();
        for (int i = 0; i < 4; i++) {
            if ((ctl >> i & 1) != 0) {
                tight[i].reset();
            }
        }
        int type = ctl >> 4;
        if (type == 8) {
            fill(x, y, w, h, cpixel(read(cpp), 0));
        } else if (type == 9) {
            byte[] jpeg = read(compactLength());
            Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (b != null) {
                synchronized (drawer) {
                    drawer.canvas.drawBitmap(b, x, y, null);
                }
            }
        } else if (type < 8) {
            int filter = (type & 4) != 0 ? in.readUnsignedByte() : 0;
            int[] palette = null;
            int rowBytes = w * cpp;
            if (filter == 1) {
                byte[] p = read((in.readUnsignedByte() + 1) * cpp);
                palette = new int[p.length / cpp];
                for (int i = 0; i < palette.length; i++) {
                    palette[i] = cpixel(p, i * cpp);
                }
                rowBytes = palette.length == 2 ? (w + 7) / 8 : w;
            }
            byte[] data = rowBytes * h < 12 ? read(rowBytes * h) : inflate(tight[type & 3], read(compactLength()));
            int[] px = new int[w * h];
            int[] prev = new int[w * 3], cur = new int[w * 3];
            for (int r = 0; r < h; r++) {
                for (int c = 0; c < w; c++) {
                    if (palette != null) {
                        int idx = palette.length == 2 ? (data[r * rowBytes + c / 8] >> (7 - c % 8)) & 1 : data[r * w + c] & 0xFF;
                        px[r * w + c] = palette[idx];
                    } else if (filter == 2) {
                        for (int k = 0; k < 3; k++) {
                            int p = (c > 0 ? cur[(c - 1) * 3 + k] - prev[(c - 1) * 3 + k] : 0) + prev[c * 3 + k];
                            cur[c * 3 + k] = (data[(r * w + c) * 3 + k] + Math.max(0, Math.min(255, p))) & 0xFF;
                        }
                        px[r * w + c] = 0xFF000000 | cur[c * 3] << 16 | cur[c * 3 + 1] << 8 | cur[c * 3 + 2];
                    } else {
                        px[r * w + c] = cpixel(data, (r * w + c) * cpp);
                    }
                }
                int[] t = prev;
                prev = cur;
                cur = t;
            }
            setPixels(px, x, y, w, h);
        } else {
            throw new IOException("Bad Tight compression " + type);
        }
        done(x, y, w, h);
    }

    private int pixel(byte[] b, int off) {
        return 0xFF000000 | converter.decodePixel(b, off + bpp - cpp);
    }

    private int cpixel(byte[] b, int off) {
        return 0xFF000000 | converter.decodePixel(b, off);
    }

    private int readPixel() throws IOException {
        return pixel(read(bpp), 0);
    }

    private byte[] read(int n) throws IOException {
        byte[] b = new byte[n];
        rfb.readFully(b, 0, n);
        return b;
    }

    private int compactLength() throws IOException {
        int b = in.readUnsignedByte(), len = b & 0x7F;
        if ((b & 0x80) != 0) {
            b = in.readUnsignedByte();
            len |= (b & 0x7F) << 7;
            if ((b & 0x80) != 0) {
                len |= in.readUnsignedByte() << 14;
            }
        }
        return len;
    }

    private static int runLength(DataInputStream z) throws IOException {
        int len = 1, b;
        do {
            b = z.readUnsignedByte();
            len += b;
        } while (b == 255);
        return len;
    }

    /** Inflates all of one rectangle's data; the stream's state carries over to the next one. */
    private static byte[] inflate(Inflater inflater, byte[] data) throws IOException {
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = inflater.inflate(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        }
        return out.toByteArray();
    }

    private void fill(int x, int y, int w, int h, int color) {
        paint.setColor(color);
        drawer.drawRect(x, y, w, h, paint);
    }

    private void setPixels(int[] px, int x, int y, int w, int h) {
        int cw = Math.min(w, drawer.width - x), ch = Math.min(h, drawer.height - y);
        if (cw > 0 && ch > 0) {
            synchronized (drawer) {
                drawer.bitmap.setPixels(px, 0, w, x, y, cw, ch);
            }
        }
    }

    private void done(int x, int y, int w, int h) {
        rectHandler.updateRect(new FramebufferUpdateRect(x, y, w, h));
        if (callback != null) {
            callback.onFrameDecoded();
        }
    }
}
