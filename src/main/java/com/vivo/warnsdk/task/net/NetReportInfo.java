package com.vivo.warnsdk.task.net;

import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.utils.BaseInfoUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** One network request: its host and path, when it started, how long it took and the network. */
public class NetReportInfo extends BaseEvent {
    public String messageId = "00000000";
    public String host;
    public String path;
    public int code;
    public long startTime;
    public long duration;
    public int cellularNetwork;
    public int networkAvailable;

    public NetReportInfo() {
        // Shares its event id with the CPU and fd records; "mid" tells them apart.
        this.mEventId = "00003|118";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Built from the map alone, so every value is a string and BaseEvent's own JSON fields are
        // not added.
        return new JSONObject(toMap());
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", messageId);
        map.put("pn", BaseInfoUtils.getCurrentProcessName());
        // host and path stay null unless the caller sets them.
        map.put("host", host);
        map.put("path", path);
        map.put("code", String.valueOf(code));
        map.put("rt", String.valueOf(startTime));
        map.put("du", String.valueOf(duration));
        map.put("cell", String.valueOf(cellularNetwork));
        map.put("na", String.valueOf(networkAvailable));
        return map;
    }
}
