/*
 * VCheckBox subclass whose three constructors each call showDrawableSize after the superclass
 * constructor, through a private helper guarded by the redirect hook. It adds no other state or
 * behaviour.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class WalletCheckBox extends VCheckBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletCheckBox(Context context) {
        super(context);
        initDrawableSize();
    }

    public WalletCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDrawableSize();
    }

    public WalletCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initDrawableSize();
    }

    private void initDrawableSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs once per construction, after the superclass has finished its own setup.
        showDrawableSize();
    }
}
