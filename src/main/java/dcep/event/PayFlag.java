/*
 * Carries one boolean flag, set in the constructor and read through getFlag; there is no setter.
 */
package dcep.event;

import com.vivo.robust.ChangeQuickRedirect;

public class PayFlag {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean flag;

    public PayFlag(boolean z) {
        this.flag = z;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
