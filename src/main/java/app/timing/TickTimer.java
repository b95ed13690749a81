/*
 * Abstract countdown that calls onTick once per interval and onFinish when the duration runs out;
 * subclasses supply both callbacks. start fixes an absolute finish time on elapsedRealtime and
 * posts message 1, and handleMessage recomputes the time left and reposts itself until the end.
 * cancel sets a flag and removes pending messages. The handler comes from the no-argument
 * constructor, so the timer must be built on a thread with a Looper, and the callbacks run on that
 * thread under the instance lock.
 */
package app.timing;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public abstract class TickTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long millisInFuture;
    private final long countdownInterval;

    private long finishTime;
    private boolean cancelled = false;
    private boolean paused = false;

    public TickTimer(long millisInFuture, long countdownInterval) {
        // The test is strict: (10000, 2000) yields 10015, while (10000, 1000) keeps 10000.
        if (countdownInterval > 1000) {
            this.millisInFuture = millisInFuture + 15; // intervals above one second get 15 ms extra
        } else {
            this.millisInFuture = millisInFuture;
        }
        this.countdownInterval = countdownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private synchronized TickTimer startTimer(long millisInFuture) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class cls = Long.TYPE;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millisInFuture)}, this, patchRedirect, false, 10737, new Class[]{cls}, TickTimer.class);
        if (result.isSupported) {
            return (TickTimer) result.result;
        }
        // Clearing the flag lets a cancelled timer be started again.
        this.cancelled = false;
        if (millisInFuture <= 0) {
            // Zero or negative durations finish at once on the caller's thread and post no
            // message.
            onFinish();
            return this;
        }
        this.finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        Handler handler = this.handler;
        // Sending without delay makes the first tick fire right away with the full remaining time.
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public final synchronized void cancel() {
        ChangeQuickRedirect patchProxy = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 10739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cancelled = true;
        // The flag also stops a message that was already dequeued, because handleMessage checks it
        // under the same lock.
        this.handler.removeMessages(1);
    }

    public final synchronized void start() {
        ChangeQuickRedirect patchProxy = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 10738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startTimer(this.millisInFuture);
    }

    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            Class cls = Message.class;
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 10742, new Class[]{cls}, Void.TYPE).isSupported) {
                return;
            }
            synchronized (TickTimer.this) {
                if (TickTimer.this.cancelled) {
                    return;
                }
                if (!TickTimer.this.paused) {
                    long millisLeft = TickTimer.this.finishTime - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        // Reaching the end calls onFinish and posts nothing more, which ends the
                        // loop.
                        TickTimer.this.onFinish();
                    } else if (millisLeft < TickTimer.this.countdownInterval) {
                        // With less than one interval left there is no tick; the handler just
                        // waits out the remainder so that onFinish lands on time.
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        TickTimer.this.onTick(millisLeft);
                        long delay = lastTickStart + TickTimer.this.countdownInterval - SystemClock.elapsedRealtime();
                        // An onTick slower than the interval skips the missed ticks: with an
                        // interval of 1000 and a 2300 ms onTick, the delay goes -1300, then -300,
                        // then 700.
                        while (delay < 0) {
                            delay += TickTimer.this.countdownInterval;
                        }
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };
}
