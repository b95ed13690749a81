package spring;

import java.util.ArrayList;
import java.util.List;

/**
 * An animator of one float value that tells its listeners each frame's value and velocity, and
 * how it ended. The key arguments name an animated property; a ValueHolder has only one, so they
 * may be null.
 */
public abstract class BaseAnimator {

    public interface UpdateListener {
        void onUpdate(BaseAnimator animation, float value, float velocity);
    }

    public interface EndListener {
        void onEnd(BaseAnimator animation, boolean canceled, float value, float velocity);
    }

    protected final List<UpdateListener> updateListeners = new ArrayList<>();
    protected final List<EndListener> endListeners = new ArrayList<>();
    /**
     * SpringAnimator uses this as the spring's rest displacement threshold, in value units.
     */
    protected float minimumVisibleChange = 0.001f;

    public BaseAnimator setMinimumVisibleChange(Object key, float change) {
        minimumVisibleChange = change;
        return this;
    }

    public BaseAnimator addUpdateListener(Object key, UpdateListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        updateListeners.add(listener);
        return this;
    }

    public BaseAnimator addEndListener(Object key, EndListener listener) {
        endListeners.add(listener);
        return this;
    }

    protected void dispatchUpdate(float value, float velocity) {
        // Iterates over a copy, so a listener may add listeners during dispatch; the added ones
        // run from the next dispatch.
        for (UpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onUpdate(this, value, velocity);
        }
    }

    protected void dispatchEnd(boolean canceled, float value, float velocity) {
        for (EndListener listener : new ArrayList<>(endListeners)) {
            listener.onEnd(this, canceled, value, velocity);
        }
    }

    public abstract void start();

    public abstract void cancel();

    public abstract boolean isRunning();
}
