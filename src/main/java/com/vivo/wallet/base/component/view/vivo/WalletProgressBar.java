package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.components.progress.VProgressBar;

/**
 * VProgressBar that calls Oooo0o(false) in every constructor.
 */
public class WalletProgressBar extends VProgressBar {
    public WalletProgressBar(Context context) {
        super(context);
        Oooo0o(false);
    }

    public WalletProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Oooo0o(false);
    }

    public WalletProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Oooo0o(false);
    }
}
