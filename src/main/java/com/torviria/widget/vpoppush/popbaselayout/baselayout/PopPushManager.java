package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Queues pop push bars so that one shows at a time: the next waits until the current one is
 * dismissed, and a shown bar is dismissed when its duration runs out (-2 keeps it until it is
 * dismissed, -1 is short, 0 long, any other value is milliseconds).
 */
public class PopPushManager {

    /** What a bar hands the manager so that the manager can show and dismiss it. */
    public interface ManagerCallback {
        void show();

        void dismiss(int event);
    }

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    /** The event a bar is dismissed with when its duration runs out. */
    private static final int EVENT_TIMEOUT = 2;
    /** The event the current bar is dismissed with when a newer bar is queued. */
    private static final int EVENT_CONSECUTIVE = 4;

    private static PopPushManager defaultManager;

    private final Object lock = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // The only message is the timeout, and its obj is the Record whose time ran out.
            if (message.what == 0) {
                handleTimeout((Record) message.obj);
                return true;
            }
            return false;
        }
    });

    private Record current;
    private Record next;

    public static PopPushManager getDefault() {
        if (defaultManager == null) {
            defaultManager = new PopPushManager();
        }
        return defaultManager;
    }

    public void enqueue(int duration, ManagerCallback callback) {
        synchronized (lock) {
            // Queuing the bar on screen again only changes its duration and restarts its timer.
            if (isCurrent(callback)) {
                current.duration = duration;
                // Removed here because scheduleTimeout returns before removing anything when the
                // new duration is -2.
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            }
            // A waiting bar keeps its place and takes the new duration; otherwise the new bar
            // replaces whatever was waiting.
            if (isNext(callback)) {
                next.duration = duration;
            } else {
                next = new Record(duration, callback);
            }
            // A live current bar is asked to dismiss, and the waiting one shows from onDismissed.
            // When the current bar's callback is gone, cancel returns false and the waiting one
            // shows at once.
            if (current != null && cancel(current, EVENT_CONSECUTIVE)) {
                return;
            }
            current = null;
            showNext();
        }
    }

    public void dismiss(ManagerCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancel(current, event);
            } else if (isNext(callback)) {
                cancel(next, event);
            }
        }
    }

    /** Called by a bar once it has been dismissed and removed. */
    public void onDismissed(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                // The next bar shows only after the current one reports that it was removed.
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    /** Called by a bar once it is shown: its duration starts now. */
    public void onShown(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // The duration counts from onShown, not from show.
                scheduleTimeout(current);
            }
        }
    }

    /** Holds the timeout while the user touches or drags the current bar. */
    public void pause(ManagerCallback callback) {
        synchronized (lock) {
            // The paused flag makes repeated pause calls harmless until restore.
            if (isCurrent(callback) && !current.paused) {
                current.paused = true;
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void restore(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && current.paused) {
                current.paused = false;
                // After a pause the full duration starts again.
                scheduleTimeout(current);
            }
        }
    }

    /** True for the bar on screen. */
    public boolean isShown(ManagerCallback callback) {
        synchronized (lock) {
            return isCurrent(callback);
        }
    }

    /** True for the bar on screen and for the one waiting to show. */
    public boolean isShowing(ManagerCallback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    private void showNext() {
        if (next != null) {
            current = next;
            next = null;
            // When the bar is gone, nothing shows and nothing waits.
            ManagerCallback callback = current.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                current = null;
            }
        }
    }

    private boolean cancel(Record record, int event) {
        ManagerCallback callback = record.callback.get();
        if (callback != null) {
            // current stays set until the bar calls onDismissed.
            handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    private boolean isCurrent(ManagerCallback callback) {
        return current != null && current.is(callback);
    }

    private boolean isNext(ManagerCallback callback) {
        return next != null && next.is(callback);
    }

    private void scheduleTimeout(Record record) {
        if (record.duration == -2) {
            return;
        }
        // -1 gives 1500 ms and 0 gives 2750 ms; 3000 gives 3000 ms. Any negative value other than
        // -1 and -2, such as -3, also gives 2750 ms.
        int durationMs = record.duration > 0 ? record.duration
                : record.duration == -1 ? SHORT_DURATION_MS : LONG_DURATION_MS;
        handler.removeCallbacksAndMessages(record);
        // The record is the token, so removeCallbacksAndMessages(record) finds this message.
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), durationMs);
    }

    private void handleTimeout(Record record) {
        synchronized (lock) {
            // A timeout for a record that is neither current nor waiting is ignored.
            if (current == record || next == record) {
                cancel(record, EVENT_TIMEOUT);
            }
        }
    }

    private static class Record {
        /**
         * Weak, so a queued bar is not kept alive by the manager.
         */
        final WeakReference<ManagerCallback> callback;
        int duration;
        boolean paused;

        Record(int duration, ManagerCallback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean is(ManagerCallback other) {
            // Compared by identity; null never matches, and neither does a record whose bar is
            // gone.
            return other != null && callback.get() == other;
        }
    }
}
