/*
 * Acts as a divider whose height can be reset on demand to the dividerHeight dimension from the
 * current context's resources, applied through VDivider's setDividerHeight. Construction leaves
 * the parent's own height in place.
 */
package com.vivo.wallet.nfc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import wallet.face.res.Dimens;

public class OsDivider extends VDivider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OsDivider(@NonNull Context context) {
        super(context);
    }

    public OsDivider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OsDivider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refreshDividerHeight() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6225, new Class[0], Void.TYPE).isSupported) {
            // getDimensionPixelSize turns the dimension into whole pixels for the current
            // resources, so calling this again after a configuration change picks up the new size.
            setDividerHeight(getContext().getResources().getDimensionPixelSize(Dimens.dividerHeight));
        }
    }
}
