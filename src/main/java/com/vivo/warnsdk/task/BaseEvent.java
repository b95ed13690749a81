/*
 * Default base for task events: it holds the event id and report type that BaseTask.save reads,
 * and supplies an empty JSON body and a null map for subclasses to replace. When the dispatcher's
 * report type is 2, a fixed id is returned in place of mEventId.
 */
package com.vivo.warnsdk.task;

import com.vivo.warnsdk.report.ReportDispatcher;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent implements TaskEvent {

    public String mEventId = "";
    /**
     * 0 is a type that BaseTask.save reports, while -1 makes save skip the report.
     */
    public int mReportType = 0;

    @Override
    public String getEventId() {
        if (ReportDispatcher.getInstance().getReportType() == 2) {
            return "S704|10001";
        }

        return mEventId;
    }

    @Override
    public int getReportType() {
        return mReportType;
    }


    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    @Override
    public HashMap<String, String> toMap() {
        return null;
    }

    @Override
    public String toString() {
        // Stays empty if toJson throws, so logging an event never fails.
        String eventStr = "";
        try {
            eventStr = toJson().toString();
        } catch (Exception e) {
        }
        return eventStr;
    }
}
