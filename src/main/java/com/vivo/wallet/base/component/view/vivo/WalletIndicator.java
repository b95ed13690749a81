/*
 * Thin subclass of VPageIndicator; its two constructors forward the context and attributes to the
 * superclass unchanged.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.pageindicator.VPageIndicator;

public class WalletIndicator extends VPageIndicator {
    public WalletIndicator(Context context) {
        super(context);
    }

    public WalletIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
