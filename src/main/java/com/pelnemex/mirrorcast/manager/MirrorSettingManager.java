package com.pelnemex.mirrorcast.manager;

/**
 * Settings of the TV's own cast, kept for the process; the defaults are the ones the cast runs with.
 */
public class MirrorSettingManager {
    private static final MirrorSettingManager instance = new MirrorSettingManager();
    /** True while a StartCast sent by this side is waiting for its client. */
    public boolean castPaused;
    private boolean enabled = true;
    private int castType = 1;
    private int castModel;
    private int castQuality = 2;
    private float castBit = 5f;
    private int resolution = 720;
    private int iFrame = 1;
    private boolean multiDevice;
    private boolean savePower;
    private boolean openControlService;
    private boolean hideNotification;
    private boolean notifyServiceStarted;

    public static MirrorSettingManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** 1: video (ScreenReaderManager), 0: pictures (ShotMirrorManager). */
    public int getCastType() {
        return castType;
    }

    public void setCastType(int castType) {
        this.castType = castType;
    }

    /** 0 smooth first, 1 quality first, 2 high quality. */
    public int getCastModel() {
        return castModel;
    }

    public int getCastQuality() {
        return castQuality;
    }

    /** Video bit rate in Mbit/s. */
    public float getCastBit() {
        return castBit;
    }

    /** The cast picture's short side (height on a TV or tablet, else width). */
    public int getResolution() {
        return resolution;
    }

    /** Seconds between key frames. */
    public int getIFrame() {
        return iFrame;
    }

    /** Whether more than one client may receive the cast at once. */
    public boolean isMultiDevice() {
        return multiDevice;
    }

    public boolean getControllerConnected() {
        return multiDevice;
    }

    /** Whether the screen is dimmed while it is cast. */
    public boolean isStateNotifyEnabled() {
        return savePower;
    }

    public boolean getSavePowerModel() {
        return savePower;
    }

    /** Whether clients may send touch input. */
    public boolean getOpenControlService() {
        return openControlService;
    }

    public boolean isAccessibilityOn() {
        return ControllerManager.operating;
    }

    /** Idle ports of a control process; none runs with this app. */
    public String getPortsJson() {
        return "{\"IdlePorts\":[]}";
    }

    public boolean isHideNotification() {
        return hideNotification;
    }

    public void setNotifyServiceStart(boolean started) {
        notifyServiceStarted = started;
    }
}
