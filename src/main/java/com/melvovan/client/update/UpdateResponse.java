/*
 * Parses the update-check reply into a status, a message and an optional UpdateInfo, and picks
 * changelog text by language.
 */
package com.melvovan.client.update;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateResponse {
    public String status;
    public String message;
    public UpdateInfo data;

    public static class UpdateInfo {
        public String version;
        public String url;
        /*full update*/
        public String fullUpdate;
        public String installType;
        /*JSON array of objects keyed by language*/
        public String changelog;
        public String openUrl;
        public String updateUrl;
        public String audit;
        /*ad enable*/
        public String adEnable;
        public String ad;
        /*version code*/
        public String versionCode;

        /**
         * Reads changelog as a JSON array of objects and returns the first non-empty value under
         * lang. If the array holds exactly one object lacking lang, the value of that object's
         * first key is used, so [{"en":"Fixes"}] with "fr" gives "Fixes". With two or more objects
         * and no match the result is "", and an empty array or unparsable text gives null.
         */
        public String getChangelogByLanguage(String lang) {
            String value = null;
            try {
                JSONArray jsonArray = new JSONArray(changelog);
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String language = obj.optString(lang);
                    value = language;

                    if (!TextUtils.isEmpty(language)) {
                        return language;
                    }

                    if (count == 1) {
                        Iterator<String> it = obj.keys();
                        if (it.hasNext()) {
                            value = obj.getString(it.next());
                        }
                        break;
                    }
                }
                return value;
            } catch (Exception e) {
            }
            return value;
        }
    }

    /**
     * optString turns missing keys into "", so after a successful parse the status and every
     * UpdateInfo field are non-null. data stays null when the reply has no data object, and text
     * that is not a JSON object gives null.
     */
    public static UpdateResponse parse(String text) {
        try {
            UpdateResponse response = new UpdateResponse();
            JSONObject json = new JSONObject(text);
            response.status = json.optString("status");
            response.message = json.optString("message");
            JSONObject jsonObj = json.optJSONObject("data");
            if (jsonObj != null) {
                UpdateInfo info = new UpdateInfo();
                info.version = jsonObj.optString("version");
                info.url = jsonObj.optString("url");
                info.fullUpdate = jsonObj.optString("fullupdate");
                info.installType = jsonObj.optString("installtype");
                info.changelog = jsonObj.optString("changelog");
                info.openUrl = jsonObj.optString("openurl");
                info.updateUrl = jsonObj.optString("updateurl");
                info.audit = jsonObj.optString("audit");
                info.adEnable = jsonObj.optString("ad_enable");
                info.ad = jsonObj.optString("ad");
                info.versionCode = jsonObj.optString("versioncode");
                response.data = info;
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
