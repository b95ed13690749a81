/*
 * Wraps one boolean set in the constructor and read back through getFlag; no method changes it.
 */
package app.login;

import com.vivo.robust.ChangeQuickRedirect;

public class FlagHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean flag;

    public FlagHolder(boolean z) {
        this.flag = z;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
