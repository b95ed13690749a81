/*
 * Describes one timed animation: its start offset and length in milliseconds, an interpolator,
 * repeat settings, callbacks, and the running flag that the frame loop sets and clears.
 * AnimationGroup.start marks it running and calls the start listener. Each advance turns the
 * group's elapsed time into a fraction and passes the interpolated value to the progress listener,
 * or else to the update listener. The end listener is called once isFinished reports completion.
 * The many constructors chain into three that assign the fields, and none of them sets both a
 * progress and an update listener.
 */
package animation4;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimationConfig {
    /**
     * Length of one pass in milliseconds; the group divides elapsed time past startTime by it, so
     * 500 with 250 ms elapsed gives a fraction of 0.5.
     */
    public int duration;
    /**
     * Delay in milliseconds measured from the group's first processed frame; until it passes, the
     * fraction stays 0.
     */
    public int startTime;
    /**
     * Set true by AnimationGroup.start and false once the animation finishes, and finished configs
     * are skipped by later frames. Copies of a group share these config objects, so the flag is
     * shared by every running copy.
     */
    public boolean running;
    public StartListener startListener;
    public ProgressListener progressListener;
    public UpdateListener updateListener;
    public EndListener endListener;
    public Interpolator interpolator;
    public float elapsed = 0;

    // 重复模式：ObjectAnimator.RESTART 从头开始，其他值为倒播；重复次数：ObjectAnimator.INFINITE 为无限重复
    public int repeatMode = ObjectAnimator.RESTART;
    /**
     * 0 plays one pass, a positive count N plays N+1 passes, and ObjectAnimator.INFINITE never
     * ends.
     */
    public int repeatCount = 0;

    /**
     * Stores both values as given; a negative count other than INFINITE behaves like 0 and ends
     * after one pass.
     */
    public void setRepeat(int animMethod, int Count) {
        repeatMode = animMethod;
        repeatCount = Count;
    }


    public int getDuration() {
        return duration;
    }

    public void setDuration(int time) {
        duration = time;
    }

    public void setInterpolator(Interpolator interpolator1) {
        interpolator = interpolator1;
    }

    public interface Marker {
    }

    public interface StartListener {
        public void onStart();
    }

    public interface UpdateListener {
        public void onUpdate(float delta, int timeSpan);
    }

    public interface ProgressListener {
        public void onProgress(float delta);
    }

    public interface EndListener {
        public void onEnd();
    }

    /**
     * Defaults to a linear interpolator and resolves to the interpolator, update and end overload
     * with no end listener.
     */
    public AnimationConfig(int startTime, int duration, UpdateListener updateListener) {
        this(startTime, duration, new LinearInterpolator(), updateListener, null);
    }

    public AnimationConfig(int startTime, int duration,
                           Interpolator interpolator, UpdateListener updateListener) {
        this(startTime, duration, interpolator, null, updateListener, null);
    }

    public AnimationConfig(int startTime, int duration, ProgressListener progressListener) {
        this(startTime, duration, new LinearInterpolator(), progressListener, null);
    }

    public AnimationConfig(int startTime, int duration, ProgressListener progressListener, EndListener endListener) {
        this(startTime, duration, new LinearInterpolator(), progressListener, endListener);
    }

    public AnimationConfig(int startTime, int duration,
                           Interpolator interpolator, ProgressListener progressListener) {
        this(startTime, duration, interpolator, progressListener, null);
    }

    public AnimationConfig(int startTime, int duration, UpdateListener updateListener, EndListener endListener) {
        this(startTime, duration, new LinearInterpolator(), updateListener, endListener);
    }

    public AnimationConfig(int startTime, int duration, StartListener startListener, UpdateListener updateListener, EndListener endListener) {
        this(startTime, duration, new LinearInterpolator(), startListener, updateListener, endListener);
    }

    public AnimationConfig(int startTime, int duration,
                           Interpolator interpolator, UpdateListener updateListener, EndListener endListener) {
        this(startTime, duration, interpolator, null, updateListener, endListener);
    }

    /**
     * One of the three assigning constructors; the start and update listeners stay null.
     */
    public AnimationConfig(int startTime, int duration,
                           Interpolator interpolator, ProgressListener progressListener, EndListener endListener) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.progressListener = progressListener;
        this.endListener = endListener;
    }

    public AnimationConfig(int startTime, int duration,
                           Interpolator interpolator, StartListener startListener,
                           UpdateListener updateListener, EndListener endListener) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.updateListener = updateListener;
        this.endListener = endListener;
    }

    public AnimationConfig(int startTime, int duration,
                           Interpolator interpolator, StartListener startListener,
                           ProgressListener progressListener, EndListener endListener) {
        this(startTime, duration, interpolator, startListener, progressListener, endListener, null);
    }

    /**
     * Assigns the start and progress listeners alongside timing and interpolator; the update
     * listener stays null.
     */
    public AnimationConfig(int startTime, int duration, Interpolator interpolator, StartListener startListener,
                           ProgressListener progressListener, EndListener endListener, Marker marker) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.progressListener = progressListener;
        this.endListener = endListener;
    }
}
