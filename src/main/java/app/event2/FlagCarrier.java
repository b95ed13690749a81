/*
 * Wraps a single boolean that is set once in the constructor.
 */
package app.event2;

public class FlagCarrier {
    private boolean flag;

    public FlagCarrier(boolean z) {
        this.flag = z;
    }
}
