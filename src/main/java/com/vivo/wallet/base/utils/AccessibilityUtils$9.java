/*
 * Accessibility delegate that reports its host as a Switch, taking the node's enabled flag from
 * the enabled field and its state description from checked; both fields are read each time the
 * node is initialized.
 */
package com.vivo.wallet.base.utils;

import android.view.View;
import android.widget.Switch;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class AccessibilityUtils$9 extends AccessibilityDelegateCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    boolean checked;
    boolean enabled;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 5222, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            // Clearing selected keeps selection out of the report, leaving on and off to the state
            // description alone.
            info.setSelected(false);
            info.setClassName(Switch.class.getName());
            info.setEnabled(this.enabled);
            info.setStateDescription(this.checked ? "已开启" : "已关闭");
        }
    }
}
