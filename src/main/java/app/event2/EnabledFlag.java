/*
 * Carries one enabled boolean, fixed at construction and exposed read-only.
 */
package app.event2;

public class EnabledFlag {
    private boolean enabled;

    public EnabledFlag(boolean z) {
        this.enabled = z;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
