/*
 * Accessibility delegate that, when clickable is set, adds a click action to the host's node, and
 * otherwise marks the node as disabled.
 */
package com.vivo.wallet.base.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class AccessibilityUtils$11 extends AccessibilityDelegateCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to false, so a delegate whose flag was never set reports its host as disabled.
     */
    boolean clickable;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // When PatchProxy reports the call as supported, the method returns before even the
        // superclass initialization runs.
        if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 5208, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            if (this.clickable) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            } else {
                info.setEnabled(false);
            }
        }
    }
}
