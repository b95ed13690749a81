/*
 * Passes an event through an ordered list of interceptors, each of which may replace it.
 */
package com.vivo.analytics.upload.task;

import com.vivo.analytics.Interceptor;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.logging.Logger;

import java.util.List;

/**
 * @Desc 拦截器执行链
 */
public class InterceptChain {
    InterceptChain() {
    }

    /**
     * The event id is read once from the source event and passed unchanged to every interceptor,
     * even if an earlier one returns a different event. Each interceptor gets the previous one's
     * result. A null list returns the source event as it is.
     */
    public static Event intercept(List<Interceptor> interceptors, Event sourceEvent) {
        Event event = sourceEvent;
        if (interceptors != null) {
            String eventId = event.getEventId();
            for (Interceptor interceptor : interceptors) {
                if (Logger.debugEnabled) {
                    Logger.debug("InterceptChain", "call interceptor process: " + interceptor.getClass().getName());
                }
                event = interceptor.process(eventId, event);
            }
        }
        return event;
    }
}
