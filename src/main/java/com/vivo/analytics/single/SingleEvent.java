package com.vivo.analytics.single;

import com.vivo.analytics.core.event.BaseSingleEvent;

import java.util.Map;

/**
 * Passes every argument unchanged to BaseSingleEvent and adds nothing of its own.
 */
public class SingleEvent extends BaseSingleEvent {
    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        super(eventId, startTime, duration, params);
    }
}
