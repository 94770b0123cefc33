/*
 * Mutable record of a remote device's address, identity and hardware strings, filled in piecewise
 * by update from a string map and printed by toString.
 */
package com.pelnemex.airplayreceiver.model;

import java.util.Map;

/**
 * 设备信息数据模型
 */
public class DeviceModel {
    private String ip;
    private int port;
    private String deviceId;
    private int linkType;
    /**
     * Stays 3 until an update supplies a parsable DEVICETYPE value.
     */
    private int deviceType = 3;
    private String manufacturer;
    private String brand;
    private String model;
    private String device;
    private String name;

    @Override
    public String toString() {
        return "DeviceModel{" +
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
                '}';
    }


    /**
     * Only keys present in params overwrite a field, and absent keys leave the old value. Key
     * matching is exact and case-sensitive. A null map, or a key mapped to null, throws
     * NullPointerException.
     */
    public void update(Map<String,String> params){
        if(params.containsKey("IP")){
            this.ip =  new String(params.get("IP"));
        }

        if(params.containsKey("DEVICE")){
            this.device = new String(params.get("DEVICE"));
        }

        if(params.containsKey("MANUFACTURER")){
            this.manufacturer = new String(params.get("MANUFACTURER"));
        }
        if(params.containsKey("BRAND")){
            this.brand = new String(params.get("BRAND"));
        }
        if(params.containsKey("MODEL")){
            this.model = new String(params.get("MODEL"));
        }


        if(params.containsKey("DEVICE_ID")){
            this.deviceId = new String(params.get("DEVICE_ID"));
        }

        if(params.containsKey("PORT")){
            String portStr = new String(params.get("PORT"));
            try{
                // For example, PORT "7000" sets port to 7000. PORT "abc" throws
                // NumberFormatException, which is caught and printed, and port stays unchanged.
                this.port = Integer.valueOf(portStr);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if(params.containsKey("NAME")){
            this.name = new String(params.get("NAME"));
        }


        // Parsed the same way as PORT, so a non-numeric value keeps the previous deviceType.
        if(params.containsKey("DEVICETYPE")){
            String deviceTypeStr = new String(params.get("DEVICETYPE"));
            try{
                this.deviceType = Integer.valueOf(deviceTypeStr);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    public void setName(String name) {
        this.name = name;
    }
}
