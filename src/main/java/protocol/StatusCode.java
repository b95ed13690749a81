/*
 * Wraps one int code that is set at construction and read through getCode.
 */
package protocol;

import com.vivo.robust.ChangeQuickRedirect;

public class StatusCode {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;

    public StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
