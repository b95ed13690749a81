/*
 * Accessibility delegate that adds an empty string to the text list of each event it populates and
 * then runs the default population. Attaching it to a view puts that extra entry into what
 * accessibility services receive for the view.
 */
package com.vivo.wallet.resources.utils;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class Utils$2 extends AccessibilityDelegateCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    Utils$2() {
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, accessibilityEvent}, this, changeQuickRedirect, false, 12414, new Class[]{View.class, AccessibilityEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Skipped for a null event or null text list; because it runs before super, the empty
        // entry comes ahead of any text the default population adds.
        if (!(accessibilityEvent == null || accessibilityEvent.getText() == null)) {
            accessibilityEvent.getText().add("");
        }
        return super.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }
}
