/*
 * Wraps one int count, which only the constructor assigns.
 */
package app.event2;

public class CounterHolder {
    private int count;

    public CounterHolder(int i) {
        this.count = i;
    }
}
