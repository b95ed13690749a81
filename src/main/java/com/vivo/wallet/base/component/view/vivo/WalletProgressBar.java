/*
 * VProgressBar subclass whose constructors each stop the loading indicator from following the
 * system colour right after the superclass call. The indicator keeps its own colour whether the
 * layout inflater or code creates it.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.components.progress.VProgressBar;

/**
 * VProgressBar that calls setLoadingFollowSystemColor(false) in every constructor.
 */
public class WalletProgressBar extends VProgressBar {
    public WalletProgressBar(Context context) {
        super(context);
        setLoadingFollowSystemColor(false);
    }

    public WalletProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLoadingFollowSystemColor(false);
    }

    public WalletProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setLoadingFollowSystemColor(false);
    }
}
