/*
 * Data holder for an activation response. It holds an overall state string and a list of per-key
 * entries, each with its own state, activation key and function code. Every field is null until
 * set, and unlike ActivationRequest it does not implement Serializable.
 */
package com.belvetro.main.tventerprise.keepbean;

import java.util.List;

public class ActivationResult {

    private String state;
    private List<InfosBean> infos;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Result for one key. Its state field is separate from the outer result's state, so each key
     * can report its own outcome.
     */
    public static class InfosBean {
        private String state;
        private String activate_key;
        private String function_code;

        public String getActivate_key() {
            return activate_key;
        }

        public String getFunction_code() {
            return function_code;
        }

        public String getState() {
            return state;
        }

        public void setActivate_key(String activate_key) {
            this.activate_key = activate_key;
        }

        public void setFunction_code(String function_code) {
            this.function_code = function_code;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
