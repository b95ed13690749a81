/*
 * Event that describes one main-thread stall; the block task fills its public fields. It
 * serializes to JSON or to a string map under short keys. Both outputs stamp rt with the current
 * time at serialization and pn with the current process name. Both replace a null businessInfo
 * with an empty string.
 */
package com.vivo.warnsdk.task.block;

import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.utils.BaseInfoUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockRecord extends BaseEvent {
    public String monitorId; // 检测方法id
    public String appName;
    public long blockTime;
    public String blockStack;
    public String businessInfo; // 业务信息
    public String methodTrace;  // 方法轨迹
    public String methodTraceKey;  // 方法轨迹key转换后的字符串
    public String methodTraceStackKey;  // 方法轨迹堆栈key转换后的字符串

    /**
     * Sets the fixed monitor id and event id; blockTime stays -1 and blockStack stays empty until
     * the reporter fills them.
     */
    public BlockRecord() {
        monitorId = "00000005";
        blockTime = -1L;
        blockStack = "";
        mEventId = "00003|118";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The base JSON is extended in place. In org.json, put with a null value removes the key,
        // so a null appName or null trace field is left out of the output.
        JSONObject object =  super.toJson().put("mid", monitorId)
                .put("rt", System.currentTimeMillis())
                .put("pn", BaseInfoUtils.getCurrentProcessName())
                .put("an", appName)
                .put("bt", blockTime)
                .put("mtk", methodTraceKey)
                .put("mt", methodTrace)
                .put("mtsk", methodTraceStackKey)
                .put("bs", blockStack);
        // businessInfo is the only field given an empty-string fallback, so the "bi" key is always
        // present.
        object.put("bi", businessInfo == null ? "" : businessInfo);
        return object;
    }

    /**
     * 将数据分析记录转换为hashMap格式
     *
     * @return hashMap格式数据
     */
    @Override
    public HashMap<String, String> toMap() {
        // The initial capacity of 5 is smaller than the ten entries added, so the map grows. Null
        // values stay as null entries here, unlike in toJson where they drop out.
        HashMap<String, String> map = new HashMap<>(5);
        map.put("mid", monitorId);
        map.put("rt", String.valueOf(System.currentTimeMillis()));
        map.put("pn", BaseInfoUtils.getCurrentProcessName());
        map.put("bt", String.valueOf(blockTime));
        map.put("bs", blockStack);
        map.put("an", appName);
        map.put("mtk", methodTraceKey);  // 方法轨迹key转换后的字符串
        map.put("mt", methodTrace);  // 方法轨迹val转换后的字符串
        map.put("mtsk", methodTraceStackKey);  // 方法轨迹堆栈key转换后的字符串
        map.put("bi", businessInfo == null ? "" : businessInfo);
        return map;
    }
}
