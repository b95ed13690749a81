/*
 * Wraps the shared SMS-code dialog so that it closes only when allowed and shows a tip as soon as
 * it is built. dismiss() passes to the base dismissal only after setCanDismiss(true) has been
 * called. Until then, calls to dismiss() are ignored and the dialog stays on screen. Each method
 * first offers the call to PatchProxy, and when that reports the call as supported the method
 * returns without running its own body.
 */
package com.vivo.wallet.bankcard.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;

import resources.ColorResourceIds;
import app.bankcard.resources.StringResourceIds;

public class BankCardSmsDialog extends WSmsCodeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so dismiss() does nothing until setCanDismiss(true) is called. Clearing it
     * again blocks later dismissals.
     */
    private boolean canDismiss;

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.canDismiss) {
            super.dismiss();
        }
    }

    public void setCanDismiss(boolean canDismiss2) {
        this.canDismiss = canDismiss2;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1762, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The tip text and colour come from resources and are set on the base dialog right after
        // it is built, before the dialog is returned.
        showTip(getString(StringResourceIds.dismissTip), getResources().getColor(ColorResourceIds.smsTipColor));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dismissDialogAction) {
        if (!PatchProxy.proxy(new Object[]{dismissDialogAction}, this, changeQuickRedirect, false, 1763, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            super.onDismiss(dismissDialogAction);
        }
    }
}
