/*
 * Serializable data holder for an activation request. It has string fields for app id, name and
 * type, platform, protocol version, time stamp, user id and verify type, plus a list of key and
 * function-code pairs. Every field starts as null. Setters store the given reference as is, with
 * no checks or copying, and getters return it unchanged.
 */
package com.belvetro.main.tventerprise.keepbean;

import java.io.Serializable;
import java.util.List;

public class ActivationRequest implements Serializable {

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * request.
     */
    private List<ActivateKeysBean> activate_keys;
    private String app_id;
    private String app_name;
    private String app_type;
    private String platform;
    private String protocol_version;
    /**
     * Kept as a String, so whoever fills the request decides the time stamp's format.
     */
    private String time_stamp;
    private String user_id;
    private String verify_type;

    public List<ActivateKeysBean> getActivate_keys() {
        return activate_keys;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProtocol_version() {
        return protocol_version;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVerify_type() {
        return verify_type;
    }

    public void setActivate_keys(List<ActivateKeysBean> activate_keys) {
        this.activate_keys = activate_keys;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProtocol_version(String protocol_version) {
        this.protocol_version = protocol_version;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVerify_type(String verify_type) {
        this.verify_type = verify_type;
    }

    /**
     * One activation key paired with its function code. It is Serializable like the outer class,
     * so entries in activate_keys can be serialised along with the request.
     */
    public static class ActivateKeysBean  implements Serializable{

        private String activate_key;
        private String function_code;

        public String getActivate_key() {
            return activate_key;
        }

        public String getFunction_code() {
            return function_code;
        }

        public void setActivate_key(String activate_key) {
            this.activate_key = activate_key;
        }

        public void setFunction_code(String function_code) {
            this.function_code = function_code;
        }
    }
}
