/*
 * Keeps a single enabled boolean set by the constructor and readable through isEnabled.
 */
package app.event2;

public class EnabledHolder {
    private boolean enabled;

    public EnabledHolder(boolean z) {
        this.enabled = z;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
