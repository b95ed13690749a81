/*
 * Accessibility delegate that first lets the standard node setup run, then passes the node, its
 * EditText and its SafeKeyboard to BaseView.setupKeyboardAccessibility.
 */
package com.vivo.wallet.resources.utils;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.SafeKeyboard;

public class EditTextTalkbackUtil$1 extends AccessibilityDelegateCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are package-visible and are never assigned inside this class, so they hold
     * whatever the creating code stored before the delegate was attached.
     */
    EditText editText;
    SafeKeyboard listener;

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        if (PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 11911, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass fills in the default node info first, so the BaseView call works on a
        // node that is already populated rather than an empty one.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        BaseView.setupKeyboardAccessibility(accessibilityNodeInfoCompat, this.editText, this.listener);
    }
}
