package com.vivo.warnsdk.task.business;

import com.vivo.warnsdk.task.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A business event that the app reports through the SDK: its name and parameters.
 */
public class BusinessReportInfo extends BaseEvent {

    public String eventName;
    public HashMap<String, String> params;

    @Override
    public JSONObject toJson() throws JSONException {
        // Params go at the top level after eventName, so a param with the key "eventName" or a
        // base field's key replaces that value.
        JSONObject json = super.toJson().put("eventName", eventName);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    @Override
    public HashMap<String, String> toMap() {
        // A copy without eventName; changing it leaves params untouched.
        return params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }
}
