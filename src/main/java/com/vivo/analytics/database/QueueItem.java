package com.vivo.analytics.database;

/** A packet waiting in a DualEndedPriorityQueue, ordered by the time it was queued. */
public final class QueueItem implements Comparable<QueueItem> {
    public final EventPacket v;
    private final long time;

    public QueueItem(EventPacket v, long time) {
        this.v = v;
        this.time = time;
    }

    @Override
    public int compareTo(QueueItem other) {
        // Long.compare does not overflow as a subtraction could. Items queued at the same time
        // compare as equal.
        return Long.compare(time, other.time);
    }
}
