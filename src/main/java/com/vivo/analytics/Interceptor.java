package com.vivo.analytics;

import com.vivo.analytics.core.event.Event;

/** Sees each event before it is queued; returns the event to keep, changed or not, or null to drop it. */
public interface Interceptor {
    /**
     * The returned event is queued in place of the one passed in, and may be the same object.
     */
    Event process(String eventId, Event event);
}
