/*
 * Wraps a single int code, which defaults to 0 when no argument is given.
 */
package app.event2;

public class CodeHolder {
    private int code;

    public CodeHolder() {
        this(0);
    }

    public CodeHolder(int i) {
        this.code = i;
    }
}
