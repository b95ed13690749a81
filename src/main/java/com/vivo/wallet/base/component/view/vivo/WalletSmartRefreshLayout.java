/*
 * Refresh layout subclass whose only addition, autoRefreshNoDelay, starts the parent's automatic
 * refresh with fixed arguments; it offers just two constructors.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class WalletSmartRefreshLayout extends VSmartRefreshLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletSmartRefreshLayout(Context context) {
        super(context);
    }

    public WalletSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void autoRefreshNoDelay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes 0 as the first argument and the fixed flags true, false, true to the parent's
        // autoRefresh; callers cannot change any of them.
        autoRefresh(0, true, false, true);
    }
}
