/*
 * Wraps one string value that only the constructor assigns.
 */
package app.event2;

public class ValueHolder {
    private String value;

    public ValueHolder(String str) {
        this.value = str;
    }
}
