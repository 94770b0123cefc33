package com.pelnemex.tracker.bean;

/**
 * Reply of the ad-info server, read with Gson. track_info is Base64 of the install report's parameters.
 */
public class AdvertiseInfo {
    public AdvertiseBean data;

    public static class AdvertiseBean {
        public String track_info;
        public String apptype;
    }
}
