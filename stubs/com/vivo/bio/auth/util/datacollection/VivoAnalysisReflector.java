package com.vivo.bio.auth.util.datacollection;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the device's data analysis service, which the phone's framework provides and this
 * host has not: there is none to reach, so no collector is handed out.
 */
public final class VivoAnalysisReflector {
    private VivoAnalysisReflector() {
    }

    public static VivoAnalysisReflector getInstance(Context context) {
        return null;
    }

    public boolean getControlInfo(String eventId) {
        return false;
    }

    public void writeData(String eventId, String label, long startTime, long endTime, long duration, int launch,
            Map<String, String> params) {
    }
}
