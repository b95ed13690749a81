package com.vivo.analytics.core.event;

import java.util.Map;

/** One event handed to the tracker: its id, its parameters and when it was made. */
public abstract class Event {
    private final String eventId;
    private final Map<String, String> params;
    /**
     * Stamped when the object is made, not when it is stored or sent.
     */
    private final long createTime = System.currentTimeMillis();
    private String userId = "";
    private int originType;

    protected Event(String eventId, Map<String, String> params) {
        this.eventId = eventId;
        // The map is kept as given, so later changes by the caller show through.
        this.params = params;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    /** The kind of source the event came from. */
    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setUserId(String userId) {
        // Null becomes "", so getUserId never answers null. The default is "" too.
        this.userId = userId == null ? "" : userId;
    }
}
