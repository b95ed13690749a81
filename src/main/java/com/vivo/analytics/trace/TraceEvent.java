package com.vivo.analytics.trace;

import com.vivo.analytics.core.event.Event;

import java.util.Map;

/** An event of a user's path through the pages: its type tells a page view from a click. */
public class TraceEvent extends Event {
    private final int eventType;
    /**
     * Intercepting is on until turned off. Pierce params stay null until set.
     */
    private boolean interceptPierce = true;
    private Map<String, String> pierceParams;

    /**
     * The type is fixed at construction.
     */
    public TraceEvent(String eventId, int eventType, Map<String, String> params) {
        super(eventId, params);
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isInterceptPierce() {
        return interceptPierce;
    }

    /** The parameters carried on from the page before, sent beside the event's own. */
    public void setPierceParams(Map<String, String> pierceParams) {
        this.pierceParams = pierceParams;
    }

    /**
     * Returns the map as set, not copied, or null when none was set.
     */
    public Map<String, String> getCommitPierceParams() {
        return pierceParams;
    }

    public void setInterceptPierce(boolean interceptPierce) {
        this.interceptPierce = interceptPierce;
    }
}
