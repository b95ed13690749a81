/*
 * Wraps a single toggle boolean that only the constructor assigns.
 */
package app.event2;

public class ToggleHolder {
    private boolean toggle;

    public ToggleHolder(boolean z) {
        this.toggle = z;
    }
}
