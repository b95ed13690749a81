/*
 * VDivider subclass whose constructors only forward to the superclass. Callers that want the app's
 * divider thickness call updateDividerHeight after construction, which reads the divider_height
 * dimension and applies it.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.res3.DrawableRes2;

public class WalletDivider extends VDivider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletDivider(@NonNull Context context) {
        super(context);
    }

    public WalletDivider(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WalletDivider(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void updateDividerHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDimensionPixelSize rounds to whole pixels and turns any non-zero size into at least 1
        // pixel, so the line does not disappear on low densities.
        setDividerHeight(getContext().getResources().getDimensionPixelSize(DrawableRes2.divider_height));
    }
}
