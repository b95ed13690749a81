/*
 * Carries a request code, a result and a token as public mutable fields. toString prints all
 * three, with the token wrapped in single quotes.
 */
package app.event2;

public class SwingPwdEvent {
    public int requestCode;
    public int result;
    public String token;

    public SwingPwdEvent(int i, int i2, String str) {
        this.requestCode = i;
        this.result = i2;
        this.token = str;
    }

    @Override
    public String toString() {
        return "SwingPwdEvent{requestCode=" + this.requestCode + ", result=" + this.result + ", "
                + "token='" + this.token + "'}";
    }
}
