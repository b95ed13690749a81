package com.vivo.analytics.core.event;

import java.util.Map;

/** An event that stands alone, with the time it started and how long it lasted. */
public abstract class BaseSingleEvent extends Event {
    private final String startTime;
    private final String duration;

    /**
     * Start time and duration are kept as the strings given, unchecked, so either may be null.
     */
    protected BaseSingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        super(eventId, params);
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }
}
