/*
 * Holds an int code and a String label in public fields; the constructor sets only the code, so
 * label stays null until it is assigned.
 */
package app.pay.redirect;

public class CodeLabel {
    public int code;
    public String label;

    public CodeLabel(int code) {
        this.code = code;
    }
}
