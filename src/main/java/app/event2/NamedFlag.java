/*
 * Pairs a name with an enabled flag, and both are set once in the constructor.
 */
package app.event2;

public class NamedFlag {
    private boolean enabled;
    private String name;

    public NamedFlag(boolean z, String str) {
        this.name = str;
        this.enabled = z;
    }
}
