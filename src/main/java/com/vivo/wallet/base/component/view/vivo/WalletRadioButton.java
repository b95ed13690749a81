/*
 * VRadioButton subclass whose three constructors finish with initRadioStyle, a private step that
 * applies setSystemColor to the button unless the redirect hook handles the call. No other state
 * is added.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torviria.widget.selection.VRadioButton;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

/**
 * VRadioButton that calls setSystemColor after each constructor's super call, so every construction path
 * gets the same radio style.
 */
public class WalletRadioButton extends VRadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletRadioButton(Context context) {
        super(context);
        initRadioStyle();
    }

    public WalletRadioButton(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initRadioStyle();
    }

    public WalletRadioButton(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initRadioStyle();
    }

    private void initRadioStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after the superclass constructor, so the superclass's attribute-driven setup is
        // complete before this colour call.
        setSystemColor();
    }
}
