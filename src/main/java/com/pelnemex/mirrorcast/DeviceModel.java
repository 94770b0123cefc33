/*
 * Describes one device for mirroring (id, name, address, port, hardware identity, link type,
 * device type and a message) and converts it to and from JSON and a string map. toJson, toMap and
 * fromJson share the same uppercase keys, so reading toJson output back with fromJson restores
 * every field that was non-null. Most fields have only setters; brand and model are filled only by
 * fromJson.
 */
package com.pelnemex.mirrorcast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 设备信息
 */
public class DeviceModel {
    private String deviceId;
    private String deviceName;
    private String ip;
    private int port;
    private String device;
    private String manufacturer;
    private String brand;
    private String model;
    private int linkType;
    private String msg;
    /**
     * Stays 3 until setDeviceType or fromJson sets another value.
     */
    private int deviceType = 3;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDeviceType(int type) {
        deviceType = type;
    }

    @Override
    public String toString() {
        // Leaves out msg, unlike toJson and toMap.
        return "DeviceModel{" +
                "id='" + deviceId + '\'' +
                ", name='" + deviceName + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", device='" + device + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", linkType=" + linkType +
                ", deviceType=" + deviceType +
                '}';
    }

    /**
     * Builds a new object on each call from the same eleven keys that toMap and fromJson use.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so null string fields are
            // absent from the result; the three int fields are always present.
            object.put("DEVICE_ID", deviceId);
            object.put("NAME", deviceName);
            object.put("IP", ip);
            object.put("PORT", port);
            object.put("DEVICE", device);
            object.put("MANUFACTURER", manufacturer);
            object.put("BRAND", brand);
            object.put("MODEL", model);
            object.put("DEVICETYPE", deviceType);
            object.put("LINKTYPE", linkType);
            object.put("MSG", msg);
        } catch (JSONException e) {
            // On failure the object is still returned, holding the keys put before the error.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Unlike toJson, null fields stay in the map as null values, and ints become decimal strings,
     * e.g. port 8080 gives "8080".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("DEVICE_ID", deviceId);
        map.put("NAME", deviceName);
        map.put("IP", ip);
        map.put("PORT", Integer.toString(port));
        map.put("DEVICE", device);
        map.put("MANUFACTURER", manufacturer);
        map.put("BRAND", brand);
        map.put("MODEL", model);
        map.put("DEVICETYPE", Integer.toString(deviceType));
        map.put("LINKTYPE", Integer.toString(linkType));
        map.put("MSG", msg);
        return map;
    }

    /**
     * Updates this instance in place: a missing key leaves its field unchanged, so fields absent
     * from the JSON keep earlier values.
     */
    public void fromJson(JSONObject jsonObject) {
        try {
            if (jsonObject.has("IP")) {
                // getString turns a non-string value such as a number into its text.
                ip = jsonObject.getString("IP");
            }
            if (jsonObject.has("DEVICE")) {
                device = jsonObject.getString("DEVICE");
            }
            if (jsonObject.has("MANUFACTURER")) {
                manufacturer = jsonObject.getString("MANUFACTURER");
            }
            if (jsonObject.has("BRAND")) {
                brand = jsonObject.getString("BRAND");
            }
            if (jsonObject.has("MODEL")) {
                model = jsonObject.getString("MODEL");
            }
            if (jsonObject.has("DEVICE_ID")) {
                deviceId = jsonObject.getString("DEVICE_ID");
            }
            if (jsonObject.has("PORT")) {
                // getInt accepts numbers and numeric strings; any other value throws
                // JSONException, which ends the update, keeping IP, DEVICE, MANUFACTURER, BRAND,
                // MODEL and DEVICE_ID already read and skipping the keys after it.
                port = jsonObject.getInt("PORT");
            }
            if (jsonObject.has("NAME")) {
                deviceName = jsonObject.getString("NAME");
            }
            if (jsonObject.has("DEVICETYPE")) {
                deviceType = jsonObject.getInt("DEVICETYPE");
            }
            if (jsonObject.has("LINKTYPE")) {
                linkType = jsonObject.getInt("LINKTYPE");
            }
            if (jsonObject.has("MSG")) {
                msg = jsonObject.getString("MSG");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
