package com.pelnemex.mirrorcast.screencast.bean;

public class MirrorStatusInfo {
    private final String ip;
    private final String message;

    public MirrorStatusInfo(String ip, String message) {
        this.ip = ip;
        this.message = message;
    }

    public String getIp() {
        return ip;
    }

    public String getMessage() {
        return message;
    }
}
