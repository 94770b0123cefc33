package com.pelnemex.tracker.bean;

import android.text.TextUtils;

/**
 * Reply of the attribution server, read with Gson: {"status":200,"data":{"id":..,"result":..,"state":..}}.
 * status 402 means the id is unknown there; state 1 means the install was attributed to the app type in result.
 */
public class AttributionResponse {
    public int status;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String result;
        public int state;

        public DataBean(String id, String result, int state) {
            this.id = id;
            this.result = result;
            this.state = state;
        }

        public boolean isIdValid() {
            return !TextUtils.isEmpty(id);
        }

        public boolean isStateSuccess() {
            return state == 1;
        }

        public boolean isAttributeSuccess() {
            return isIdValid() && isStateSuccess();
        }
    }
}
