package com.vivo.warnsdk.task.fd;

import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.utils.BaseInfoUtils;
import com.vivo.warnsdk.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One file-descriptor sample that crossed the threshold: how many fds are open against the limit,
 * and the counts per fd type.
 */
public class FdReport extends BaseEvent {
    public String messageId = "00000009";
    public long timestamp;
    public String activityName = "";
    public int fdCount;
    public long fdLimit;
    public double usage;
    public String typeCounts = "";
    public String topTypes = "";

    public FdReport() {
        // Same event id as the CPU and net records; "mid" tells them apart.
        this.mEventId = "00003|118";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Numbers stay numbers here, while toMap turns them into strings. Both must list the same
        // keys, so change them together.
        return super.toJson()
                .put("mid", this.messageId).put("rt", this.timestamp)
                .put("pn", BaseInfoUtils.getCurrentProcessName())
                .put("an", this.activityName).put("fc", this.fdCount).put("fl", this.fdLimit)
                .put("fu", CommonUtil.round(this.usage, 2)).put("ft", this.typeCounts).put("tt", this.topTypes);
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> basicInfo = new HashMap<>();
        basicInfo.put("mid", this.messageId);
        basicInfo.put("rt", String.valueOf(this.timestamp));
        basicInfo.put("pn", BaseInfoUtils.getCurrentProcessName());
        basicInfo.put("an", this.activityName);
        basicInfo.put("fc", String.valueOf(this.fdCount));
        basicInfo.put("fl", String.valueOf(this.fdLimit));
        // Rounded to two decimal places, as in the JSON.
        basicInfo.put("fu", String.valueOf(CommonUtil.round(this.usage, 2)));
        basicInfo.put("ft", this.typeCounts);
        basicInfo.put("tt", this.topTypes);
        return basicInfo;
    }
}
