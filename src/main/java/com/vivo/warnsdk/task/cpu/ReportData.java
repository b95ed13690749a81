package com.vivo.warnsdk.task.cpu;

import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.utils.BaseInfoUtils;
import com.vivo.warnsdk.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** A CPU report: type 1 is one sample over the threshold, type 0 the averages of a window. */
public class ReportData extends BaseEvent {
    public String messageId = "00000004";
    public long timestamp;
    public int type;
    public String pageName = "";
    public long duration;
    public double totalCpuUsage;
    public double appCpuUsage;
    public double maxTotalCpuUsage;
    public double maxAppCpuUsage;

    /**
     * ReportData, FdReport and NetReportInfo share this event id; the "mid" value tells them
     * apart.
     */
    public ReportData() {
        this.mEventId = "00003|118";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The JSON takes its values from toMap, so every value is a string, not a number.
        JSONObject json = super.toJson();
        for (java.util.Map.Entry<String, String> entry : toMap().entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", messageId);
        map.put("rt", String.valueOf(timestamp));
        // Read at call time: the name of the process that builds the map.
        map.put("pn", BaseInfoUtils.getCurrentProcessName());
        map.put("type", String.valueOf(type));
        map.put("an", pageName);
        map.put("du", String.valueOf(duration));
        // All four usages go out rounded to two decimal places.
        map.put("tcu", String.valueOf(CommonUtil.round(totalCpuUsage, 2)));
        map.put("acu", String.valueOf(CommonUtil.round(appCpuUsage, 2)));
        map.put("mtcu", String.valueOf(CommonUtil.round(maxTotalCpuUsage, 2)));
        map.put("macu", String.valueOf(CommonUtil.round(maxAppCpuUsage, 2)));
        return map;
    }
}
