/*
 * Wraps one int index that only the constructor assigns.
 */
package app.event2;

public class IndexHolder {
    private int index;

    public IndexHolder(int i) {
        this.index = i;
    }
}
