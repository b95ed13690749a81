package scroll;

/** Receives the frames of a HoldScroller animation: update() on each frame, stop() when it ends. */
public interface DatePickerUtils {
    /**
     * HoldScroller never calls this; it calls only update() and stop().
     */
    void continueToSpringBack();

    void stop();

    void update();
}
