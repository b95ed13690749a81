/*
 * Wraps one label string that is passed in through the constructor.
 */
package app.threading;

import com.vivo.robust.ChangeQuickRedirect;

public class LabelHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String label;

    public LabelHolder(String str) {
        this.label = str;
    }
}
