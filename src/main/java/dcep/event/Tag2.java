/*
 * Holds one string tag, fixed at construction and read back through getTag.
 */
package dcep.event;

import com.vivo.robust.ChangeQuickRedirect;

public class Tag2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag;

    public Tag2(String str) {
        this.tag = str;
    }

    public String getTag() {
        return this.tag;
    }
}
