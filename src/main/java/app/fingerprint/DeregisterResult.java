/*
 * Holds an int status, starting at -1 until set, and a message string, each set through its own
 * setter.
 */
package app.fingerprint;

import com.vivo.robust.ChangeQuickRedirect;

public class DeregisterResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status = -1;

    private String message;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
