/*
 * Wraps the parent search view with unchanged constructors and adds applyThemeBackground, which
 * sets a dark or light background colour. No constructor calls it, so callers must invoke it
 * themselves after building the view.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torviria.widget.search.VSearchView2;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DeviceInfo;

import app.res3.ColorRes2;

public class WalletSearchView2 extends VSearchView2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletSearchView2(@NonNull Context context) {
        super(context);
    }

    public WalletSearchView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletSearchView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the background colour for the current dark/light mode.
     */
    public void applyThemeBackground() {
        // If the proxy call reports isSupported, the method returns before touching the
        // background, and the colour logic below is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dark mode is checked against the application-wide BaseLib context, while both colours
        // are resolved from this view's own context; the result is a flat colour background.
        setBackgroundColor(DeviceInfo.isDarkMode(BaseLib.getContext()) ? ContextCompat.getColor(getContext(), ColorRes2.searchBackgroundDark) : ContextCompat.getColor(getContext(), ColorRes2.searchBackgroundLight));
    }
}
