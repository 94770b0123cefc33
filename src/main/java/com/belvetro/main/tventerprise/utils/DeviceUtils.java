/*
 * Packs an IPv4 address into a hex string, draws text as a tightly cropped black-and-white QR
 * bitmap, and gathers build, network and screen details into a DeviceModel. createQrCode sends the
 * ZXing encoder output through cropToContent before painting pixels, so the returned bitmap can be
 * smaller than the requested width and height. The methods share no state and can be called in any
 * order.
 */
package com.belvetro.main.tventerprise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pelnemex.common.DeviceUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belvetro.main.tventerprise.bean.DeviceModel;

import java.util.Hashtable;

/**
 * Device Utilities
 */
public class DeviceUtils {

    /**
     * Convert an IPv4 address to a hex string; for 192.168.x.y only the last two octets are encoded
     */
    public static String ipToHex(String ip) {
        int start;
        int end;
        StringBuilder sb = new StringBuilder();
        if (ip.startsWith("192.168")) {
            start = ip.lastIndexOf(".");
            // Index 8 is just past "192.168.", so this reads the third octet, up to the last dot.
            String mac = Integer.toHexString(Integer.valueOf(ip.substring(8, start)));
            // Pads each octet to two hex digits, so 1 becomes "01" rather than "1".
            if (mac.length() < 2) {
                sb.append("0");
            }
            sb.append(mac);

            start = start + 1;
            String dacoId = Integer.toHexString(Integer.valueOf(ip.substring(start)));
            if (dacoId.length() < 2) {
                sb.append("0");
            }
            sb.append(dacoId);
        } else {
            start = ip.indexOf(".");
            String first = Integer.toHexString(Integer.valueOf(ip.substring(0, start)));
            if (first.length() < 2) {
                sb.append("0");
            }
            sb.append(first);

            start = start + 1;
            // From here on, indexes are relative to str, which drops the first octet and its dot.
            String str = ip.substring(start);
            end = str.indexOf(".");
            String second = Integer.toHexString(Integer.valueOf(str.substring(0, end)));
            if (second.length() < 2) {
                sb.append("0");
            }
            sb.append(second);

            // The last dot in str closes the third octet, so the text between end + 1 and start is
            // the third octet and the text after start is the fourth.
            start = str.lastIndexOf(".");
            String third = Integer.toHexString(Integer.valueOf(str.substring(end + 1, start)));
            if (third.length() < 2) {
                sb.append("0");
            }
            sb.append(third);

            String forth = Integer.toHexString(Integer.valueOf(str.substring(start + 1)));
            if (forth.length() < 2) {
                sb.append("0");
            }
            sb.append(forth);
        }
        return sb.toString();
    }

    /*
     * Create QR Code
     */
    public static Bitmap createQrCode(String text, int width, int height) {
        try {
            // Null or empty text returns null without calling the encoder.
            if (TextUtils.isEmpty(text)) {
                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // The UTF-8 hint lets non-ASCII text be encoded into the QR data.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Cropping strips the white margin around the symbol, so the final bitmap size comes
            // from the content, not from width and height.
            BitMatrix matrix = cropToContent(
                    new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
            );

            int mWidth = matrix.getWidth();
            int mHeight = matrix.getHeight();
            int[] pixels = new int[mWidth * mHeight];
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white, stored
                        // row-major at y * mWidth + x, as setPixels expects with stride mWidth.
                        pixels[(y * mWidth) + x] = 0xff000000;
                    } else {
                        pixels[(y * mWidth) + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getEnclosingRectangle gives left, top, width and height of the set bits. Adding one to width
     * and height makes the copy one column and one row larger than that box. Bits are copied
     * shifted so the box's top-left lands at (0, 0).
     */
    private static BitMatrix cropToContent(BitMatrix matrix) {
        int[] enclosingRectangle = matrix.getEnclosingRectangle();
        int contentX = enclosingRectangle[0];
        int contentY = enclosingRectangle[1];
        int contentWidth = enclosingRectangle[2] + 1;
        int contentHeight = enclosingRectangle[3] + 1;
        //得到一个新的BitMatrix，并且清除内部内容
        BitMatrix newMatrix = new BitMatrix(contentWidth, contentHeight);
        newMatrix.clear();
        for (int x = 0; x < contentWidth; x++) {
            for (int y = 0; y < contentHeight; y++) {
                if (matrix.get(x + contentX, y + contentY)) {
                    newMatrix.set(x, y);
                }
            }
        }
        return newMatrix;
    }

    /**
     * @param context context
     * @return Device object
     */
    public static DeviceModel collectDeviceInfo(Context context) {
        // Build fields and the fixed product id are set before the context check. A null context
        // returns the model with ip, version and screen size left unset.
        DeviceModel appInfo = new DeviceModel();
        appInfo.setDeviceId(DeviceUtil.getUniqueDeviceId(context));
        appInfo.setManufacturer(android.os.Build.MANUFACTURER.toLowerCase());
        String brand = android.os.Build.BRAND;
        appInfo.setBrand(brand);
        String model = android.os.Build.MODEL;
        appInfo.setModel(model);
        appInfo.setName("LetsView[" + model + "]");
        appInfo.setProductId(25332);
        if (context == null) {
            return appInfo;
        }
        // NetworkUtils.getIPAddress(true) asks for an IPv4 address. The IPv6 lookup is tried only
        // when that comes back empty.
        String ip = NetworkUtils.getIPAddress(true);
        if (TextUtils.isEmpty(ip)) {
            ip = NetworkUtils.getIPAddress(false);
        }
        appInfo.setIp(ip);

        appInfo.setVersion(4);
        try {
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics reports the full display, including areas taken by system bars.
            manager.getDefaultDisplay().getRealMetrics(metrics);
            float width = metrics.widthPixels;
            float height = metrics.heightPixels;

            float density = metrics.density;
            // integer division: the size in dp is truncated to a whole number
            height = java.lang.Math.round((height / density) * 1000) / 1000;
            width = java.lang.Math.round((width / density) * 1000) / 1000;
            appInfo.setScreenSize(width + "*" + height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }
}
