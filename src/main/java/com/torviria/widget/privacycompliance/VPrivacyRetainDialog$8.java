/*
 * An accessibility delegate that presents a view as a checkbox whose checked state comes from the
 * object returned by PrivacyOptionDialog.access$4100. Once that box is checked, the node is marked
 * not clickable and ACTION_CLICK is removed, so a screen reader cannot offer to toggle it back.
 * The spoken description joins the access$4300 and access$4400 results, and the role text is the
 * checkboxRoleDescription string.
 */
package com.torviria.widget.privacycompliance;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import privacyres.PrivacyStrings;

public class VPrivacyRetainDialog$8 extends AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(PrivacyOptionDialog.access$4100(null).isChecked());
        if (PrivacyOptionDialog.access$4100(null).isChecked()) {
            // 已勾选添加不可点击描述
            info.setClickable(false);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        } else {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
        // 设置内容描述
        info.setContentDescription(PrivacyOptionDialog.access$4300(null) + PrivacyOptionDialog.access$4400(null));
        String roleDesc = PrivacyOptionDialog.access$4600(null).getString(PrivacyStrings.checkboxRoleDescription);
        info.setRoleDescription(roleDesc);
    }
}
