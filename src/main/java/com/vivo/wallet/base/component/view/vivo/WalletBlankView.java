/*
 * Thin subclass of VBlankView. Its three constructors only forward the context, the attributes and
 * the style argument to the matching superclass constructors, and it adds no behaviour of its own.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.blank.VBlankView;

public class WalletBlankView extends VBlankView {
    public WalletBlankView(Context context) {
        super(context);
    }

    public WalletBlankView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WalletBlankView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
