/*
 * Holds the descriptive fields of one device and renders them either as a readable debug string or
 * as a JSON object with upper-case keys. Setters are shown for ip, id, name, manufacturer and
 * device; deviceType starts at 3 and the other numeric fields start at 0.
 */
package com.pelnemex.discovery.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModel {

    private String ip;          //设备ip
    private String id;          //设备ID
    private String name;        //设备名
    private String manufacturer;//设备的制造商
    private String device;
    private String brand;       //品牌
    private String model;       //设备型号
    /**
     * The default 3 stays in place until changed, and it appears in both toString and toJson
     * output.
     */
    private int deviceType = 3;   //设备类型
    private int port;           //设备端口
    private int version;        //版本信息
    private int linkType;      //连接方式

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "DeviceModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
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
     * Builds a new JSONObject on every call. The key sets differ from toString: version is written
     * here but linkType is not. With org.json, putting a null value removes the key, so null
     * String fields are left out.
     */
    public JSONObject toJson() {

        JSONObject json = new JSONObject();
        try {
            json.put("DEVICE_ID", id);
            json.put("NAME", name);
            json.put("IP", ip);
            json.put("PORT", port);
            json.put("DEVICE", device);
            json.put("MANUFACTURER", manufacturer);
            json.put("BRAND", brand);
            json.put("MODEL", model);
            json.put("DEVICETYPE", deviceType);
            json.put("VERSION", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
