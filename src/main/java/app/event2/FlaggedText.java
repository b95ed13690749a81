/*
 * Pairs a boolean with a string, and both are fixed when the object is built.
 */
package app.event2;

public class FlaggedText {
    private boolean flag;
    private String text;

    public FlaggedText(boolean z, String str) {
        this.flag = z;
        this.text = str;
    }
}
