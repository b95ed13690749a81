package com.vivo.warnsdk.task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * One record that a monitoring task saves and reports.
 */
public interface TaskEvent {

    String getEventId();

    int getReportType();

    JSONObject toJson() throws JSONException;

    /**
     * Values are strings even where toJson writes numbers, as FdReport does.
     */
    HashMap<String, String> toMap();
}
