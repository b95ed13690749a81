/*
 * Holds two booleans fixed at construction; the first argument becomes enabled and the second
 * becomes active.
 */
package app.event2;

public class DualFlag {
    private boolean active;
    private boolean enabled;

    public DualFlag(boolean z, boolean z2) {
        this.enabled = z;
        this.active = z2;
    }

    public boolean isActive() {
        return this.active;
    }
}
