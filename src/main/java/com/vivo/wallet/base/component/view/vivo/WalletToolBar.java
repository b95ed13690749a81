/*
 * Toolbar subclass that sets its height type from the ROM style at the end of every constructor
 * and offers applyBlackTheme for callers to switch to the parent's black theme. Both methods sit
 * behind a PatchProxy guard that can skip their body.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class WalletToolBar extends VToolbar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletToolBar(@NonNull Context context) {
        super(context);
        // Runs after super, as Java requires, and is repeated in each constructor because they
        // chain to the parent rather than to each other.
        setHeightByRom(context);
    }

    public WalletToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHeightByRom(context);
    }

    public WalletToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHeightByRom(context);
    }

    public void applyBlackTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // VTOOLBAR_THEME_BLACK comes from the parent type; the theme id is set on every call
        // without checking the current one.
        setVToolbarCustomThemeResId(VTOOLBAR_THEME_BLACK);
    }

    // Height type depends on the ROM's domestic style 16 or not
    private void setHeightByRom(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4105, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a context reporting domestic style 16 gets height type 56, and any other
        // context gets 60; these values go to the parent as they are.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            setVToolBarHeightType(56);
        } else {
            setVToolBarHeightType(60);
        }
    }
}
