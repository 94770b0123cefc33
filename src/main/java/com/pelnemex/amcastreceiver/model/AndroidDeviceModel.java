/*
 * Holds one remote device's description: address, port, identity strings, a free-text message and
 * integer type codes. The fields are filled one at a time through setters, or in bulk by
 * updateFromMap and updateFromJson, which read the same upper-case keys. Keys that are absent
 * leave the current value alone, so repeated updates merge into the same object. toString prints
 * every field for logging.
 */
package com.pelnemex.amcastreceiver.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidDeviceModel {

    private String ip;
    private String device;
    private String manufacturer;
    private String brand;
    private String model;
    private String deviceId;
    private String name;
    private String msg;
    private int port;
    /**
     * Starts at 3 and keeps that value unless setDeviceType or a DEVICETYPE entry replaces it.
     */
    private int deviceType = 3;
    /**
     * Has no default; ConnectSocketServer sets it to 0 after filling the model from a socket
     * message.
     */
    private int linkType;
    private int protocol;
    private String resolution;
    private String platform;

    public AndroidDeviceModel() {

    }

    public String getDeviceId() {
        return deviceId;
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

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "AndroidDeviceModel{" +
                "id='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", device='" + device + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", linkType=" + linkType +
                ", deviceType=" + deviceType +
                ", msg='" + msg + '\'' +
                ", protocol=" + protocol +
                ", resolution='" + resolution + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getIp() {
        return ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMsg() {
        return msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Copies only the keys that are present into the fields, each as a new String. Missing keys
     * keep the earlier values; for example, a map with only NAME changes just the name.
     */
    public void updateFromMap(Map<String, String> map) {
        if (map.containsKey("IP")) {
            this.ip = new String(map.get("IP"));
        }

        if (map.containsKey("DEVICE")) {
            this.device = new String(map.get("DEVICE"));
        }
        if (map.containsKey("MANUFACTURER")) {
            this.manufacturer = new String(map.get("MANUFACTURER"));
        }
        if (map.containsKey("BRAND")) {
            this.brand = new String(map.get("BRAND"));
        }
        if (map.containsKey("MODEL")) {
            this.model = new String(map.get("MODEL"));
        }
        if (map.containsKey("DEVICE_ID")) {
            this.deviceId = new String(map.get("DEVICE_ID"));
        }
        // PORT is parsed as a decimal int, so "8080" gives 8080. A value such as "80a" throws
        // NumberFormatException, which is caught and printed, and port keeps its previous value.
        if (map.containsKey("PORT")) {
            String portStr = new String(map.get("PORT"));
            try {
                this.port = Integer.valueOf(portStr).intValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        if (map.containsKey("NAME")) {
            this.name = new String(map.get("NAME"));
        }
        if (map.containsKey("MSG")) {
            this.msg = new String(map.get("MSG"));
        }

        // Parsed the same way as PORT, so a bad value leaves deviceType unchanged, at 3 if it was
        // never set.
        if (map.containsKey("DEVICETYPE")) {
            String deviceTypeStr = new String(map.get("DEVICETYPE"));
            try {
                this.deviceType = Integer.valueOf(deviceTypeStr).intValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Reads the same keys as updateFromMap but uses the JSON getters, so PORT and DEVICETYPE may
     * arrive as JSON numbers.
     */
    public void updateFromJson(JSONObject map) {

        // One try covers every key, so the first getter that throws stops the rest. For example,
        // if PORT cannot be read as an int, IP through DEVICE_ID are already updated but NAME,
        // DEVICETYPE and MSG are not read.
        try {
            if(map.has("IP"))
                this.ip = map.getString("IP");

            if(map.has("DEVICE"))
                this.device = map.getString("DEVICE");

            if(map.has("MANUFACTURER"))
                this.manufacturer = map.getString("MANUFACTURER");

            if(map.has("BRAND"))
                this.brand = map.getString("BRAND");
            if(map.has("MODEL"))
                this.model = map.getString("MODEL");

            if(map.has("DEVICE_ID"))
                this.deviceId = map.getString("DEVICE_ID");

            if(map.has("PORT"))
                this.port = map.getInt("PORT");

            if(map.has("NAME"))
                this.name = map.getString("NAME");

            if(map.has("DEVICETYPE"))
                this.deviceType = map.getInt("DEVICETYPE");

            if(map.has("MSG"))
                this.msg = map.getString("MSG");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
