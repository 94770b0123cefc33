/*
 * Decides whether a string and version are authorised. An empty input, or an empty answer from
 * Authority.getAuthority, gives false; a JSON answer gives true only when is_activated is 1 and
 * is_expired is false.
 */
package com.pelnemex.authen;

import android.text.TextUtils;

import org.json.JSONObject;

public class AuthorityUtil {
    public static boolean getAuth(String str,String ver) throws Exception{
        if (TextUtils.isEmpty(str))
            return false;
        String auth=Authority.getAuthority(str,ver);
        boolean ret= false;
        if (TextUtils.isEmpty(auth)){
            ret= false;
        }else {
            JSONObject json=new JSONObject(auth);
            // A missing key or malformed JSON makes org.json throw JSONException, which propagates
            // through the throws clause instead of returning false.
            int activate=json.getInt("is_activated");
            if (activate==1){
                boolean expire=json.getBoolean("is_expired");
                ret=(expire==false);
            }else{
                ret= false;
            }
        }
        return ret;
    }
}
