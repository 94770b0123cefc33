/*
 * Loads the receiver's persisted settings once and serves them read-only through a lazily created
 * singleton. The private constructor takes the PreferencesManager instance and calls loadSettings,
 * which reads three tables (base_info, setting_info, other_info) into fields. The getters only
 * return those cached fields, and nothing shown here writes them again, so later changes in the
 * store are not seen by this instance. The one write is the device id: it is generated and saved
 * on the first run that finds none stored.
 */
package com.pelnemex.mirrorreceiver.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.mirrorreceiver.utils.PreferencesManager;
import com.pelnemex.mirrorreceiver.vnc.config.ColorConfig;

import java.util.UUID;

public class ReceiverSettingManager {
    private final String logTag = "ReceiverSettingManager";

    private final String deviceIdKey = "MyDeviceID";
    /**
     * Filled by loadSettings and never null afterwards: either the stored value or a newly
     * generated one.
     */
    private String deviceId;

    private final String mouseModelKey = "mouse_model_key";

    private int mouseModel;

    //控制电脑提示
    private final String controlPcFirstTipsKey = "control_pc_first_tips_key";

    private boolean controlPcFirstTips;

    //显示鼠标
    private final String showMouseKey = "show_mouse_key";

    private boolean showMouse;

    //画笔样式
    private final String vncDrawTypeKey = "vnc_draw_type_key";
    private final String vncDrawColorKey = "vnc_draw_color_key";
    private final String vncDrawPenSizeKey = "vnc_draw_pen_size_key";

    /**
     * Drawing settings from other_info. If nothing is stored, they default to type 6,
     * ColorConfig.DEFAULT_DRAW_COLOR and pen size 2.
     */
    private int vncDrawType;
    private int vncDrawColor;
    private int vncDrawPenSize;


    private PreferencesManager settingsStore;


    /**
     * The holder idiom builds the instance on the first call, and JVM class initialisation runs
     * the constructor only once even under concurrent first calls.
     */
    public static ReceiverSettingManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final ReceiverSettingManager instance = new ReceiverSettingManager();
    }


    /**
     * Generates a device id UUID from the lengths of several Build fields and the device serial
     */
    private String generateDeviceId() {
        // Builds "35" followed by 13 single digits, one per Build field, each being that field's
        // length mod 10 (a BOARD of length 12 adds "2"). The result is always 15 characters long.
        final String devUid = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
        UUID deviceUuid;
        String serial;
        // Build.SERIAL is read through reflection, so a missing field or a null value (toString
        // throws) ends up in the catch.
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();
            // Each int hashCode is sign-extended to a long, so the top 32 bits of each UUID half
            // are all zeros or all ones.
            deviceUuid = new UUID(devUid.hashCode(), serial.hashCode());
        } catch (Exception e) {
            // Without a readable serial, the low half comes from a fixed string, so devices with
            // the same Build digits get the same id.
            deviceUuid = new UUID(devUid.hashCode(), "apower_mirror".hashCode());
        }
        return deviceUuid.toString();
    }

    private void loadSettings() {
        Log.d(logTag, "initData");
        final String namesTable = "base_info";
        deviceId = settingsStore.getString3(namesTable, deviceIdKey, "");
        // TextUtils.isEmpty covers both null and "". Either way a new id is generated and saved,
        // so later launches reuse the same one.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateDeviceId();
            settingsStore.saveString(namesTable, deviceIdKey, deviceId);
        }
        final String settingTable = "setting_info";
        // Each getter is passed a table name, a key and a default: mouse hidden, first-time tips
        // on, mouse model 0.
        showMouse = settingsStore.getBoolean4(settingTable, showMouseKey, Boolean.valueOf(false));
        controlPcFirstTips = settingsStore.getBoolean4(settingTable, controlPcFirstTipsKey, Boolean.valueOf(true));
        mouseModel = settingsStore.getInt3(settingTable, mouseModelKey, 0);
        final String otherTable = "other_info";
        vncDrawType = settingsStore.getInt3(otherTable, vncDrawTypeKey, 6);
        vncDrawColor = settingsStore.getInt3(otherTable, vncDrawColorKey, ColorConfig.DEFAULT_DRAW_COLOR);
        vncDrawPenSize = settingsStore.getInt3(otherTable, vncDrawPenSizeKey, 2);
    }

    public int getVncDrawColor() {
        return vncDrawColor;
    }

    public int getVncDrawPenSize() {
        return vncDrawPenSize;
    }

    public int getVncDrawType() {
        return vncDrawType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getMouseModel() {
        return mouseModel;
    }

    public boolean isControlPcFirstTips() {
        return controlPcFirstTips;
    }

    public boolean isShowMouse() {
        return showMouse;
    }

    /**
     * The constructor order matters: settingsStore must be set before loadSettings dereferences
     * it.
     */
    private ReceiverSettingManager() {
        settingsStore = PreferencesManager.getInstance();
        loadSettings();
    }
}
