/*
 * Reuses UnLogonActivity under its own route and wraps resume and pause with OutsideJumpMonitor
 * calls.
 */
package com.vivo.wallet.base.account;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;

@Route(path = "/account/unlogon_pay_normal_activity")
public class UnLogonPayNormalActivity extends UnLogonActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending outside jump is cancelled before super.onResume, so it is cleared before the
        // base class resumes.
        OutsideJumpMonitor.cancelPendingJump();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Called after super.onPause, the reverse of the order used in onResume.
        OutsideJumpMonitor.handleActivityPause();
    }
}
