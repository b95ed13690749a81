/*
 * Runnable base that runs execute() under a temporary thread name and then restores the previous
 * one.
 */
package com.vivo.httpdns.dispatch;

/**
 * 命名线程
 *
 */
public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    public NamedRunnable(String format, Object... threadName) {
        this.threadName = String.format(format, threadName);
    }

    @Override
    public final void run() {
        String oldThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            // Restored in finally so a pooled thread gets its own name back even when execute()
            // throws.
            Thread.currentThread().setName(oldThreadName);
        }
    }

    protected abstract void execute();
}
