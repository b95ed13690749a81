package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.widget.popup.VListPopupWindow;

/**
 * Thin VListPopupWindow subclass; it has no single-argument constructor, so an AttributeSet must
 * be passed.
 */
public class WalletListPopupWindow extends VListPopupWindow {
    public WalletListPopupWindow(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WalletListPopupWindow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
