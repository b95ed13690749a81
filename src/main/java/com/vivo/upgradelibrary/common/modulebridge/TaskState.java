/*
 * Holds mutable state for one task key: a boolean flag and two integer values. It is created with
 * defaults of false, 40 and 70, and TaskStateRegistry updates it.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskState {
    /**
     * Atomic fields let different threads read and set the values without locking the holder.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicInteger progress;
    public final AtomicInteger extra;

    public TaskState() {
        new AtomicInteger(10);
        progress = new AtomicInteger(40);
        extra = new AtomicInteger(70);
    }
}
