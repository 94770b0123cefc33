package com.pelnemex.mirrorcast.screencast.bean;

/**
 * What a channel client said about itself in its Key when it connected.
 */
public class ClientData {
    public final String name;
    public final int castType;
    public final int linkType;
    public final int deviceType;
    public final int version;
    public final String ip;
    public final int wifiType;

    public ClientData(String name, int castType, int linkType, int deviceType, int version, String ip, int wifiType) {
        this.name = name;
        this.castType = castType;
        this.linkType = linkType;
        this.deviceType = deviceType;
        this.version = version;
        this.ip = ip;
        this.wifiType = wifiType;
    }
}
