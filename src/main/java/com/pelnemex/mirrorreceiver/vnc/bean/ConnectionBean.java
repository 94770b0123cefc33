package com.pelnemex.mirrorreceiver.vnc.bean;

import android.content.res.Resources;
import android.widget.ImageView;

import com.pelnemex.mirrorreceiver.IdRes;

/**
 * Settings of one VNC connection. deviceType is the PC kind (1 = the Mac helper path, 0 = others).
 * The pixel limits start at the screen size so the screen-size steps in RfbProtoService fit it.
 */
public class ConnectionBean {
    private String address;
    private int port;
    private String password = "";
    private String inputMode;
    private ImageView.ScaleType scaleMode = ImageView.ScaleType.MATRIX;
    private boolean followMouse = true;
    public int screenWidth, screenHeight;
    public int deviceType;
    public int versionCode;
    public int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public int height = Resources.getSystem().getDisplayMetrics().heightPixels;
    public int maxWidth = width, maxHeight = height;
    public int renderMode;
    public int state;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    /** No user name is kept: the PC authenticates by password only. */
    public String getUserName() { return ""; }
    public String getColorModel() { return "C24bit"; }
    public String getInputMode() { return inputMode; }
    public void setInputMode(String inputMode) { this.inputMode = inputMode; }
    public int getScaleModeId() { return scaleMode == ImageView.ScaleType.FIT_CENTER ? IdRes.itemFitToScreen : scaleMode == ImageView.ScaleType.CENTER ? IdRes.itemOneToOne : IdRes.itemZoomable; }
    public void setScaleMode(ImageView.ScaleType scaleMode) { this.scaleMode = scaleMode; }
    public boolean getFollowMouse() { return followMouse; }
    public void setFollowMouse(boolean followMouse) { this.followMouse = followMouse; }
    public boolean getFollowPan() { return false; }
    /** 0 lets the canvas decide from the memory class. */
    public long getForceFull() { return 0L; }
    public boolean getUseLocalCursor() { return false; }
    public boolean getUseRepeater() { return false; }
    public String getRepeaterId() { return null; }
}
