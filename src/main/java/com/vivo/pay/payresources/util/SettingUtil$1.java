/*
 * Accessibility delegate that makes a host view announce itself as an unselected Switch. Its
 * enabled state and its state text are copied from the stored VMoveBoolButton.
 */
package com.vivo.pay.payresources.util;

import android.view.View;
import android.widget.Switch;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.ic.BaseLib;

import wallet.resources.ids.LoginMessageIds;

//给vui开关设置无障碍
public class SettingUtil$1 extends AccessibilityDelegateCompat {
    VMoveBoolButton button;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (info != null) {
            info.setSelected(false);
            info.setClassName(Switch.class.getName());
            info.setEnabled(button.isEnabled());
            // The checked state selects loginCancelText and the unchecked state selects
            // loginRetryText, both resolved through BaseLib.getContext().
            info.setStateDescription(button.isChecked() ? BaseLib.getContext().getString(LoginMessageIds.loginCancelText) : BaseLib.getContext().getString(LoginMessageIds.loginRetryText));
        }
    }
}
