/*
 * Pops events to upload immediately for one app, but only while the shared concurrent counter for
 * queue type 10 still has a free slot. The whitelist queue (getQueue with true) is served before
 * the other type-10 queue, and only one of the two is drained per call. An empty result means
 * either both queues were empty or no slot was free. connectionHeld tells the task whether it
 * already holds a slot; reset clears it when the task goes back to its pool.
 */
package com.vivo.analytics.upload.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.ObjectPool;
import com.vivo.analytics.internal.database.EventQueue;
import com.vivo.analytics.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImmEventPopTask extends BaseCacheTask {
    /**
     * True means a slot has already been taken from the concurrent counter. No new slot is taken,
     * and the slot is given back once both queues are empty.
     */
    boolean connectionHeld = false;

    ImmEventPopTask(ObjectPool<BaseCacheTask<String, List<Event>>> releaser) {
        super(releaser, "v-imme-pop", "ImmEventPopTask");
    }

    @Override
    protected Object process(Object args) {
        return popEvents((String) args);
    }

    @Override
    protected void reset() {
        super.reset();
        connectionHeld = false;
    }

    protected List<Event> popEvents(String appId) {
        List<Event> events = new ArrayList<>(20);
        EventQueue<Event> immeWhiteQueue = cache.getQueue(10, false);
        EventQueue<Event> whiteQueue = cache.getQueue(10, true);
        AtomicInteger concurrentCount = cache.getConcurrentCounter(10);

        // With nothing to send, a held slot is returned by incrementing the counter.
        if (immeWhiteQueue.size() == 0 && whiteQueue.size() == 0) {
            log("imme and whitelist cache data is empty");
            if (connectionHeld) {
                concurrentCount.getAndIncrement();
                if (Logger.debugEnabled) {
                    Logger.info(tag, logPrefix()
                            + "event type : " + cache.getEventType() + " , appId : " + this.appId
                            + " release one immediate connection");
                }
            }
            return events;
        }
        if (!connectionHeld) {
            // Takes a slot. With a counter of 1 it drops to 0 and popping goes on. With 0 it drops
            // to -1, is put back to 0, and an empty list is returned.
            int count = concurrentCount.decrementAndGet();
            if (count < 0) {
                concurrentCount.getAndIncrement(); // reset back
                log("concurrentCount 0");
                return events;
            }
            if (Logger.debugEnabled) {
                Logger.info(tag, logPrefix()
                        + "event type : " + cache.getEventType() + " , appId : " + this.appId
                        + " decrement one immediate connection ; still has " + concurrentCount.get());
            }
        }

        if (whiteQueue.size() != 0) {
            // getEvents, not getAllEvents, is used here; PopAllCacheTask uses getAllEvents to
            // empty its queues.
            events.addAll(whiteQueue.getEvents());
        } else {
            events.addAll(immeWhiteQueue.getEvents());
        }
        return events;
    }

}
