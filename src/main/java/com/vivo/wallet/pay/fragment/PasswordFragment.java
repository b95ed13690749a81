/*
 * Drives the cashier's password step. The back button reports a verify option and then either asks
 * to give up or goes back. A verified password is stored on the controller before password payment
 * is requested. Pay results either show a retry tip with the remaining count or switch to loading
 * and a verify dialog.
 */
package com.vivo.wallet.pay.fragment;

import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.pay.ResourceIds;

import analytics.DataReporter;

import app.cashier.CashierLauncher;

public class PasswordFragment extends BasePassWordFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called 200 ms after a retry tip is shown; it sets isEditing back to true.
     */
    private void markAllowed() {
        this.isEditing = true;
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 8117, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(rootView);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8120, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onVerifyOptionClick(1) runs before either branch, so it happens for both
                // direct-pay and normal back presses.
                PasswordFragment.this.onVerifyOptionClick(1);
                if (PasswordFragment.this.cashierParams.isDirectPayModel()) {
                    PasswordFragment.this.sendNotify("showGiveUpDialog");
                } else {
                    PasswordFragment.this.handleBackClick();
                }
            }
        });
        // When the password is already locked at bind time, the input is reset and the verify
        // dialog shown right away.
        if (isPasswordLocked()) {
            resetPasswordView();
            showVerifyDialog();
        }
    }

    @Override
    public void onPasswordVerified(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 8118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The password is stored before the notify, so whatever handles cashierStartPwdPay can
        // read it from the controller.
        this.cashierController.setPayPassword(password);
        sendNotify("cashierStartPwdPay");
    }

    public void onPayResult(String resultCode, int retryTimes) {
        // Results arriving while the fragment is not visible are dropped; resultCode must not be
        // null because equals is called on it.
        if (PatchProxy.proxy(new Object[]{resultCode, Integer.valueOf(retryTimes)}, this, changeQuickRedirect, false, 8119, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || !isVisible()) {
            return;
        }
        // The reset runs for every code, and codes other than "2" and "1003" get nothing more.
        resetPasswordView();
        if (!resultCode.equals("2")) {
            if (resultCode.equals("1003")) {
                this.contentViewModel.setLoading(true);
                showVerifyDialog();
            }
        } else {
            DataReporter.trackTraceEventWithParams("022|000|02|033", CashierLauncher.buildReportParams(this.cashierParams, getPayType(), this.bindCardSource), 1);
            // For example, retryTimes 3 shows the tip with 3 and clears the input, while
            // retryTimes 0 turns on loading and opens the verify dialog, as code "1003" does.
            if (retryTimes > 0) {
                this.subtitleText.setVisibility(View.VISIBLE);
                this.subtitleText.setText(getString(ResourceIds.passwordRetryTimesTip, Integer.valueOf(retryTimes)));
                clearPassword();
                scrollToBottomIfNeeded();
                AccessibilityUtils.sendAccessibilityEventDelayed(this.subtitleText);
                final PasswordFragment fragment = this;
                // isEditing is set through tipText's queue 200 ms later, not at once.
                this.tipText.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.markAllowed();
                    }
                }, 200L);
            } else {
                this.contentViewModel.setLoading(true);
                showVerifyDialog();
            }
        }
    }
}
