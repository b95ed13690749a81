/*
 * Stores one boolean flag that only the constructor assigns.
 */
package app.event2;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean z) {
        this.flag = z;
    }
}
