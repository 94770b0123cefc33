/*
 * Turns activation response JSON into an ActiveResponse, reading status and message first and the
 * data block only when status is 200. JSON errors are logged and swallowed, so callers get a
 * partly filled object instead of an exception and must check status and data before use.
 */
package com.pelnemex.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.sdk.model.ActiveFunction;
import com.pelnemex.sdk.model.ActiveInfo;
import com.pelnemex.sdk.model.ActiveResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveResponseParser {
    public static ActiveResponse parse(String response) {
        // Null or empty input yields null, which getActiveInfo passes on as "nothing stored".
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        ActiveResponse activeResponse = new ActiveResponse();
        try {
            JSONObject jsonObject = new JSONObject(response);
            activeResponse.setStatus(jsonObject.getInt("status"));
            activeResponse.setMessage(jsonObject.getString("message"));
            // Any other status returns early with data left null.
            if (activeResponse.getStatus() != 200) {
                return activeResponse;
            }
            ActiveInfo activeInfo = new ActiveInfo();
            JSONObject data = jsonObject.getJSONObject("data");
            activeInfo.setExpire_time(data.getLong("expire_time"));
            // A missing "functions" key leaves the list null, while an empty array yields an empty
            // list.
            if (data.has("functions")) {
                JSONArray functions = data.getJSONArray("functions");
                List<ActiveFunction> functionList = new ArrayList<>();
                for (int i = 0; i < functions.length(); i++) {
                    ActiveFunction function = new ActiveFunction();
                    JSONObject functionObject = functions.getJSONObject(i);
                    function.setName(functionObject.getString("name"));
                    // A missing "extra" becomes "", so parsed entries never carry a null extra.
                    function.setExtra(functionObject.has("extra") ? functionObject.getString("extra") : "");
                    functionList.add(function);
                }
                activeInfo.setFunctions(functionList);
            }
            activeResponse.setData(activeInfo);
        } catch (JSONException e) {
            Log.e("JSONException", e.toString());
            e.printStackTrace();
        }
        return activeResponse;
    }
}
