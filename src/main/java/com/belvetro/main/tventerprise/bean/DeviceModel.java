/*
 * Mutable record of a device's identity, network address and hardware details, filled through
 * setters and read back only as a JSONObject or a log string. Only the name has a getter, so every
 * other field leaves the object through toJson or toString. The port can be written by setPort or
 * setProductId, and the last of the two calls wins.
 */
package com.belvetro.main.tventerprise.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModel {
    private String name;
    private int port;
    private String id;
    private String ip;
    private String manufacturer;
    private String model;
    private String brand;
    private String device;
    /**
     * Defaults to 3 unless setDeviceType is called, so toJson and toString report 3 for a device
     * whose type was never set.
     */
    private int deviceType = 3;
    private int linkType;
    private int version;
    private String screenSize;

    public DeviceModel() {
    }

    public String getName() {
        return this.name;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same field as setId, so whichever of the two is called last decides the id.
     */
    public void setDeviceId(String deviceId) {
        this.id = deviceId;
    }

    /** The product id is the port the sender connects to (the channel service's). */
    public void setProductId(int productId) {
        this.port = productId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves out version and screenSize, so a logged device does not show them, while linkType
     * appears here but not in toJson.
     */
    @Override
    public String toString() {
        return "DeviceModel{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", ip='" + this.ip + '\'' + ", port=" + this.port + ", device='" + this.device + '\'' + ", manufacturer='" + this.manufacturer + '\'' + ", brand='" + this.brand + '\'' + ", model='" + this.model + '\'' + ", linkType=" + this.linkType + ", deviceType=" + this.deviceType + '}';
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Keys are upper case and the int fields go in as JSON numbers. If a put throws, the stack
     * trace is printed and the object is returned holding only the keys added before the failure.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            // With org.json, a null value removes the key instead of writing JSON null, so an
            // unset id, ip or other string field is simply absent and readers must treat a missing
            // key as unset.
            json.put("DEVICE_ID", this.id);
            json.put("NAME", this.name);
            json.put("IP", this.ip);
            json.put("PORT", this.port);
            json.put("DEVICE", this.device);
            json.put("MANUFACTURER", this.manufacturer);
            json.put("BRAND", this.brand);
            json.put("MODEL", this.model);
            json.put("DEVICETYPE", this.deviceType);
            json.put("VERSION", this.version);
            json.put("SCREEN_SIZE", this.screenSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
