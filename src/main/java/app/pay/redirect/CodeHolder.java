/*
 * Wraps a single int code in a public field that the constructor sets first.
 */
package app.pay.redirect;

public class CodeHolder {
    public int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
