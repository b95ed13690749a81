/*
 * Same checkbox delegate pattern, reading checked state from access$4200 and speaking access$4500
 * followed by access$4700. Here the role description is set before the click handling. Once
 * checked, the node drops ACTION_CLICK and is marked not clickable, so accessibility services
 * cannot uncheck it; unchecked, the click action is offered.
 */
package com.torviria.widget.privacycompliance;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import privacyres.PrivacyStrings;

public class VPrivacyRetainDialog$9 extends AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(PrivacyOptionDialog.access$4200(null).isChecked());
        // 设置内容描述
        info.setContentDescription(PrivacyOptionDialog.access$4500(null) + PrivacyOptionDialog.access$4700(null));
        String roleDesc = PrivacyOptionDialog.access$4600(null).getString(PrivacyStrings.checkboxRoleDescription);
        info.setRoleDescription(roleDesc);
        if (PrivacyOptionDialog.access$4200(null).isChecked()) {
            // 已勾选添加不可点击描述
            info.setClickable(false);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        } else {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
    }
}
