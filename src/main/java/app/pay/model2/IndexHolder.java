/*
 * Wraps one int index, zero from the no-argument constructor, that can be read but not changed
 * after construction.
 */
package app.pay.model2;

import com.vivo.robust.ChangeQuickRedirect;

public class IndexHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int index;

    public IndexHolder() {
        this.index = 0;
    }

    public int getIndex() {
        return this.index;
    }

    public IndexHolder(int i) {
        this.index = i;
    }
}
