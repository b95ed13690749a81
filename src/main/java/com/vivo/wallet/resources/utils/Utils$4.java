/*
 * Accessibility delegate that gives the view's node a custom role description. The text comes from
 * the string resource StringIds.roleDescription, read through the app-wide context that BaseLib
 * returns, not through the view's own context.
 */
package com.vivo.wallet.resources.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import res.StringIds;

public class Utils$4 extends AccessibilityDelegateCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    Utils$4() {
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        if (!PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 12416, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
            // Super runs first to fill in the standard node fields, so the role description set
            // afterwards is not overwritten by them.
            super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
            if (accessibilityNodeInfoCompat != null) {
                accessibilityNodeInfoCompat.setRoleDescription(BaseLib.getContext().getString(StringIds.roleDescription));
            }
        }
    }
}
