/*
 * Counts down whole seconds, calling a listener once per tick on a dedicated HandlerThread and
 * once more on finish. The constructor runs the first tick synchronously on the caller's thread,
 * and each tick then reposts message 0 with a one-second delay. pause removes the pending message,
 * resume ticks at once, and cancel or the final tick quits the thread and drops the listener.
 */
package app.locale;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class CountdownTimer implements Handler.Callback {

    private int remainingSeconds;
    private Handler handler;
    private HandlerThread handlerThread;
    private CountdownListener listener;
    private volatile boolean cancelled = false;

    private CountdownTimer(int durationSeconds, CountdownListener listener) {
        this.remainingSeconds = durationSeconds;
        this.listener = listener;

        handlerThread = new HandlerThread("CountdownUpdater");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);

        // Dispatch the first tick immediately.
        handleMessage(handler.obtainMessage());
    }

    private void release() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Locking on this pairs with the finish block in handleMessage, so the listener is not
        // cleared while onFinish is running.
        synchronized (this) {
            listener = null;
        }
    }

    public static CountdownTimer start(int durationSeconds, CountdownListener listener) {
        return new CountdownTimer(durationSeconds, listener);
    }

    public void cancel() {
        cancelled = true;
        handler.removeMessages(0);
        handler.removeCallbacks(null);
        release();
    }

    public void pause() {
        handler.removeMessages(0);
        handler.removeCallbacks(null);
    }

    public void resume() {
        handleMessage(handler.obtainMessage());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (cancelled) {
            return false;
        }
        CountdownListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onTick(remainingSeconds);
        }
        remainingSeconds--;
        if (remainingSeconds >= 0) {
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            cancelled = true;
            synchronized (this) {
                CountdownListener finishListener = listener;
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
            release();
        }
        return false;
    }

    public interface CountdownListener {
        void onTick(int remainingSeconds);

        void onFinish();
    }
}
