/*
 * Thin subclass of VSearchView; its two constructors forward the context and attributes to the
 * superclass and add nothing else.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.search.VSearchView;

public class WalletSearchView extends VSearchView {
    public WalletSearchView(Context context) {
        super(context);
    }

    public WalletSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
