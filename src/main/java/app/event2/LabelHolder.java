/*
 * Exposes a read-only label; no constructor or setter in this class assigns it.
 */
package app.event2;

public class LabelHolder {
    private String label;

    public String getLabel() {
        return this.label;
    }
}
