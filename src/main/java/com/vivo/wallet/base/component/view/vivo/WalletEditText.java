/*
 * VEditText subclass that can report that it has no autofill type. Its constructors only forward
 * to the superclass, and getAutofillType returns 0 while autofillDisabled is set, or the
 * superclass's type otherwise.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.edittext.VEditText;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class WalletEditText extends VEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean autofillDisabled = false;

    public WalletEditText(Context context) {
        super(context);
    }

    public WalletEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WalletEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int getAutofillType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4081, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 0 is View.AUTOFILL_TYPE_NONE, which tells the autofill framework the view offers no
        // value to fill or save.
        return this.autofillDisabled ? 0 : super.getAutofillType();
    }
}
