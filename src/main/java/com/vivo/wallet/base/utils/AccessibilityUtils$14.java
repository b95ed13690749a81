/*
 * Accessibility delegate that reports its host as a plain, non-clickable View whose text names it
 * a radio button, adding the double-tap hint only while checked is false.
 */
package com.vivo.wallet.base.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class AccessibilityUtils$14 extends AccessibilityDelegateCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    boolean checked;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 5211, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            // Dropping the click action and clearing clickable together leave the node with no
            // click at all.
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            info.setClickable(false);
            info.setClassName(View.class.getName());
            // With checked true the hint is an empty string, so the text ends in a trailing comma.
            info.setText("单选按钮," + (this.checked ? "" : "点按两次即可选中"));
        }
    }
}
