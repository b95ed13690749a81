/*
 * Event payload for one frame-rate measurement window. FrameTask fills it, and it is serialized in
 * two forms under the same short keys: toJson extends the base event's JSON, while toMap builds a
 * string map that holds only these fields.
 */
package com.vivo.warnsdk.task.fps;

import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.utils.BaseInfoUtils;
import com.vivo.warnsdk.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FpsReport extends BaseEvent {
    public String messageId = "00000006";
    /**
     * Numeric fields start at -1, and that value stays in the output for any field not assigned
     * before serialization.
     */
    public double fps = -1.0D;
    public String visibleScene = "";
    public long totalFrames = -1L;
    public long droppedFrames = -1L;
    public long dropLevel0 = -1L;
    public long dropLevel1 = -1L;
    public long dropLevel2 = -1L;
    public long dropLevel3 = -1L;
    public long dropLevel4 = -1L;
    public int recordType = -1;
    public int frameCostSeconds = -1;
    public int switchPages = -1;
    public String businessInfo;

    public FpsReport() {
        // Sets the inherited event id for every frame-rate report.
        this.mEventId = "00003|118";
    }

    /**
     * rt is the time of serialization, not of measurement, so toJson and toMap each stamp their
     * own time. fps goes through CommonUtil.round with 2, and a null businessInfo becomes an empty
     * string.
     */
    public JSONObject toJson() throws JSONException {
        return super.toJson()
                .put("mid", this.messageId).put("rt", System.currentTimeMillis())
                .put("tp", this.recordType).put("tr", this.frameCostSeconds)
                .put("pn", BaseInfoUtils.getCurrentProcessName())
                .put("an", this.visibleScene).put("sp", this.switchPages)
                .put("fps", CommonUtil.round(this.fps, 2)).put("drf", this.totalFrames)
                .put("dpf", this.droppedFrames).put("l0", this.dropLevel0).put("l1", this.dropLevel1)
                .put("l2", this.dropLevel2).put("l3", this.dropLevel3).put("l4", this.dropLevel4).put("bi", this.businessInfo == null ? "" : this.businessInfo);
    }

    @Override
    public HashMap<String, String> toMap() {
        // Same keys as toJson but without the base event's fields, with every value converted to a
        // string.
        HashMap<String, String> basicInfo = new HashMap<>(5);
        basicInfo.put("mid", this.messageId);
        basicInfo.put("rt", String.valueOf(System.currentTimeMillis()));
        basicInfo.put("tp", String.valueOf(this.recordType));
        basicInfo.put("tr", String.valueOf(this.frameCostSeconds));
        basicInfo.put("pn", BaseInfoUtils.getCurrentProcessName());
        basicInfo.put("an", this.visibleScene);
        basicInfo.put("sp", String.valueOf(this.switchPages));
        basicInfo.put("fps", String.valueOf(CommonUtil.round(this.fps, 2)));
        basicInfo.put("drf", String.valueOf(this.totalFrames));
        basicInfo.put("dpf", String.valueOf(this.droppedFrames));
        basicInfo.put("l0", String.valueOf(this.dropLevel0));
        basicInfo.put("l1", String.valueOf(this.dropLevel1));
        basicInfo.put("l2", String.valueOf(this.dropLevel2));
        basicInfo.put("l3", String.valueOf(this.dropLevel3));
        basicInfo.put("l4", String.valueOf(this.dropLevel4));
        basicInfo.put("bi", this.businessInfo == null ? "" : this.businessInfo);
        return basicInfo;
    }
}
