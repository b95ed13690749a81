/*
 * Empties the cached queues for one app in a single call. Queue type 11 is always emptied, while
 * both type-10 queues are emptied only when the network type is not connected or a connection slot
 * is already held. connectionHeld is cleared by reset when the task returns to its pool.
 */
package com.vivo.analytics.upload.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.ConnectivityUtils;
import com.vivo.analytics.core.utils.ObjectPool;
import com.vivo.analytics.internal.database.EventQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 获取所有缓存数据
 */
public class PopAllCacheTask extends BaseCacheTask {
    boolean connectionHeld = false;

    PopAllCacheTask(ObjectPool<BaseCacheTask<String, List<Event>>> releaser) {
        super(releaser, "v-pop-all", "PopAllCacheTask");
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
        EventQueue<Event> normalQueue = cache.getQueue(10, false);
        EventQueue<Event> whiteQueue = cache.getQueue(10, true);
        EventQueue<Event> immeWhiteQueue = cache.getQueue(11, false);
        // Type-11 events always come first in the result, ahead of any type-10 events added below.
        if (immeWhiteQueue.size() != 0) {
            events.addAll(immeWhiteQueue.getAllEvents());
        }

        // When connected and no slot is held, type-10 events stay queued, leaving them to the
        // immediate pop path. For example, on a connected network with connectionHeld false, only
        // type-11 events are returned.
        if (!ConnectivityUtils.isConnected(cache.getNetworkInfo().getType()) || connectionHeld) {
            events.addAll(normalQueue.getAllEvents());
            events.addAll(whiteQueue.getAllEvents());
        }

        int size = events.size();
        // An empty result is only logged, and the empty list is still returned.
        if (size == 0) {
            log("Pop cache data is empty");
        }
        return events;
    }

}
