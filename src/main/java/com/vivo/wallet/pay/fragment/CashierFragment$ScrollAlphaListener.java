/*
 * Hides or shows the cashier fragment's divider when the scroll-blur helper reports a top blur
 * ratio. The bottom blur ratio is ignored.
 */
package com.vivo.wallet.pay.fragment;

import android.view.View;

import app.blur.BlurRatioListener;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class CashierFragment$ScrollAlphaListener implements BlurRatioListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CashierFragment fragment;

    CashierFragment$ScrollAlphaListener(CashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setTopBlur(float alpha) {
        // If PatchProxy reports the call as supported, the method returns at once and the divider
        // stays as it was.
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 7832, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any ratio above zero shows the divider. Exactly 0.0f, which is the unscrolled state,
        // removes it from layout with GONE rather than INVISIBLE.
        CashierFragment.getDivider(fragment).setVisibility(alpha > 0.0f ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBottomBlur(float alpha) {
    }
}
