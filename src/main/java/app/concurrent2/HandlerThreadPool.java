/*
 * Shares HandlerThreads by name through reference counting. obtainThread starts a BorrowedThread
 * on the first request for a name, cancels any pending quit message and adds a reference;
 * returnThread removes one and, at zero, queues a what-0 message on that thread's own
 * RefCountHandler. When that message runs and the count is still zero, the entry is dropped and
 * the thread quits safely; an obtainThread in between cancels the message with removeMessages. All
 * map and count changes happen under the lock object.
 */
package app.concurrent2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;

/**
 * 线程池
 */
public class HandlerThreadPool {
    private static Object lock = new Object();
    private static HashMap<String, RefCountHandler> threadRefs = new HashMap<>();
    /**
     * Nothing assigns this, so it stays 0 and the quit message is sent with no delay.
     */
    private static long keepAliveMs;

    public static HandlerThread obtainThread(String threadName) {
        synchronized (lock) {

            //确定线程
            RefCountHandler refHandler = threadRefs.get(threadName);
            // An entry whose thread was cleared is replaced with a freshly started thread.
            if (refHandler == null || refHandler.thread == null) {
                BorrowedThread thread = new BorrowedThread(threadName);
                thread.start();
                refHandler = new RefCountHandler(threadName, thread);
                threadRefs.put(threadName, refHandler);
            }

            // Keeps a thread that was about to be reclaimed alive for the new holder.
            refHandler.removeMessages(0);
            refHandler.refCount++;

            return refHandler.thread;
        }
    }

    public static void returnThread(HandlerThread thread) {
        if (thread == null) return;
        // The thread's name is the map key, so only a thread obtained under that name finds its
        // entry.
        String threadName = thread.getName();

        synchronized (lock) {
            RefCountHandler refHandler = threadRefs.get(threadName);
            if (refHandler == null) {
                return;
            }

            // Returning a thread more times than it was obtained throws.
            if (--refHandler.refCount < 0) {
                throw new IllegalStateException("defRef called on dead thread");
            }
            if (refHandler.refCount == 0) {
                refHandler.sendEmptyMessageDelayed(0, keepAliveMs);
            }
        }
    }

    public static class BorrowedThread extends HandlerThread {
        /**
         * Set true only by RefCountHandler around its own quitSafely call, so the overrides below
         * let only the pool stop the thread.
         */
        public boolean borrowed = false;

        public BorrowedThread(String name) {
            super(name);
        }

        @Override
        public boolean quit() {
            if (!borrowed) {
                throw new IllegalStateException("HandlerThread borrowed from HandlerThreadPool cannot call quit directory, use HandlerThreadPool.returnThread() instead");
            }
            return super.quit();
        }

        @Override
        public boolean quitSafely() {
            if (!borrowed) {
                throw new IllegalStateException("HandlerThread borrowed from HandlerThreadPool cannot call quitSafely directly, use HandlerThreadPool.returnThread() instead");
            }
            return super.quitSafely();
        }
    }

    public static class RefCountHandler extends Handler {
        public String threadName;
        public int refCount;
        public BorrowedThread thread;

        public RefCountHandler(String threadName, BorrowedThread thread) {
            // Bound to the borrowed thread's looper, so handleMessage runs on that thread.
            super(thread.getLooper());
            this.threadName = threadName;
            this.thread
                = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                boolean shouldQuit = false;
                // The count is checked again under the lock because obtainThread may have added a
                // reference after the message was sent.
                synchronized (HandlerThreadPool.getLock()) {
                    if (refCount == 0) {
                        getThreadRefs().remove(threadName);
                        shouldQuit = true;
                    }
                }
                if (shouldQuit) {
                    thread.borrowed = true;
                    // quitSafely lets messages already due run before the looper stops.
                    thread.quitSafely();
                    thread.borrowed = false;
                    thread = null;
                }
            }
        }
    }

    public static Object getLock() {
        return lock;
    }

    public static HashMap getThreadRefs() {
        return threadRefs;
    }
}
