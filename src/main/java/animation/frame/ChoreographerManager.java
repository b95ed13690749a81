/*
 * Feeds Android Choreographer frames to a shared list of per-frame callbacks. A lazily created
 * process-wide manager owns the callback list, and a lazily created static FrameTimer posts a
 * Choreographer frame callback. On each frame, onFrame passes the uptime in milliseconds to every
 * registered callback. It then posts itself again while any callback remains, or removes itself
 * when the list is empty. Adding a callback starts the timer if it is not running, and removing
 * the last one stops it.
 */
package animation.frame;

import anim.util.VLog2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChoreographerManager {


    public abstract static class FrameTimer {
        protected boolean running = false;

        public abstract void start();

        public abstract void stop();
    }

    public static class ChoreographerFrameTimer extends FrameTimer {
        private final Choreographer choreographer;
        private final Choreographer.FrameCallback frameCallback;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public ChoreographerFrameTimer(Choreographer choreographer) {
            this.choreographer = choreographer;
            // The lambda is built once and stored, so stop removes the same object that start
            // posted.
            this.frameCallback = (frameTimeNanos) -> onFrame(frameTimeNanos);
        }

        public static FrameTimer create() {
            return new ChoreographerFrameTimer(Choreographer.getInstance());
        }

        private static void onFrame(long frameTimeNanos) {
            // The vsync nanos argument is ignored; callbacks get SystemClock.uptimeMillis, the
            // same clock AnimationDriver.start uses for its first frame time.
            final long millis = SystemClock.uptimeMillis();
            ChoreographerManager.getInstance().dispatchFrame(millis);
            // A Choreographer callback fires once per post, so the timer must post again after
            // every frame to keep receiving frames.
            if (ChoreographerManager.getInstance().callbacks.size() > 0) {
                getTimer().start();
            } else {
                getTimer().stop();
            }
        }

        @Override
        public void start() {
            this.running = true;
            this.choreographer.postFrameCallback(this.frameCallback);
        }

        @Override
        public void stop() {
            this.running = false;
            this.choreographer.removeFrameCallback(this.frameCallback);
        }
    }

    private static FrameTimer timer;

    public static FrameTimer getTimer() {
        if (timer == null) {
            timer = ChoreographerFrameTimer.create();
        }
        return timer;
    }

    private static volatile ChoreographerManager instance;
    public final static ThreadLocal<ChoreographerManager> threadInstance = new ThreadLocal<>();

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static ChoreographerManager getInstance() {
        if (instance == null) {
            synchronized (ChoreographerManager.class) {
                if (instance == null) {
                    instance = new ChoreographerManager();
                }
            }
        }
        return instance;
    }

    public ChoreographerManager() {
    }

    public interface FrameCallback {
        void doAnimationFrame(long frameTimeMillis);
    }


    /**
     * Copy-on-write lets callbacks add or remove themselves from inside doAnimationFrame without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<FrameCallback> callbacks = new CopyOnWriteArrayList<>();


    /**
     * Returns false for a callback already in the list, but still starts the timer if it is
     * stopped.
     */
    public boolean addFrameCallback(FrameCallback callback) {
        boolean registerNew = false;
        if (!callbacks.contains(callback)) {
            registerNew = callbacks.add(callback);
        }
        if (!getTimer().running) {
            VLog2.debug("ChoreographerManager", "addFrameCallback");
            getTimer().start();
        }
        return registerNew;
    }

    public void dispatchFrame(long frameTimeMillis) {
        // The size is read again on every pass, so a callback added during dispatch is also called
        // in the same frame.
        for (int i = 0; i < callbacks.size(); i++) {
            final FrameCallback callback = callbacks.get(i);
            if (callback == null) {
                continue;
            }
            callback.doAnimationFrame(frameTimeMillis);
        }
    }

    public boolean removeFrameCallback(FrameCallback callback) {
        boolean removed = callbacks.remove(callback);
        // The timer stops whenever the list is empty, even if the callback was not registered.
        if (callbacks.size() <= 0) {
            getTimer().stop();
        }
        return removed;
    }
}
