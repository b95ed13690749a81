/*
 * Pairs a timestamp with a count that starts at zero.
 */
package com.vivo.upgradelibrary.common.bean;

public final class TimedCounter {
    public long   time;
    public int    count;

    public TimedCounter(long time) {
        this.time = time;
        this.count = 0;
    }

    @Override
    public final String toString() {

        // For time 1000 and count 3 this gives "1000|3".
        return time + "|" + count;
    }

}
