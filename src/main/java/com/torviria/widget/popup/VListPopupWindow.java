package com.torviria.widget.popup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * The library's list popup: a drop-down list anchored to a view, on appcompat's ListPopupWindow.
 * Only the constructors its callers use (WalletListPopupWindow, PopupWindowParams, the linear menu).
 */
public class VListPopupWindow extends ListPopupWindow {
    public VListPopupWindow(Context context) {
        super(context);
    }

    public VListPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VListPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
