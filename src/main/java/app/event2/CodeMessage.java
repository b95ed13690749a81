/*
 * Pairs an int code with a message; the no-argument form leaves code 0 and the message null.
 */
package app.event2;

public class CodeMessage {
    private int code;
    private String message;

    public CodeMessage() {
        this.code = 0;
    }

    public CodeMessage(int i, String str) {
        this.code = i;
        this.message = str;
    }
}
