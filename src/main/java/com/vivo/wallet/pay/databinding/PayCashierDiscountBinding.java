/*
 * Minimal ViewBinding whose getRoot simply returns the private rootView field, with no patch proxy
 * check.
 */
package com.vivo.wallet.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PayCashierDiscountBinding implements ViewBinding {
    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
