/*
 * Holds an index, two booleans and a long duration, all fixed at construction and readable through
 * getters.
 */
package app.event2;

public class TimedState {
    private long duration;
    private boolean enabled;
    private int index;
    private boolean active;

    /**
     * The argument order differs from the field order: index, enabled, duration, then active.
     * Swapping the two booleans would still compile without error.
     */
    public TimedState(int i, boolean z, long j, boolean z2) {
        this.index = i;
        this.enabled = z;
        this.duration = j;
        this.active = z2;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
