/*
 * Tracks accessibility focus on a progress view and passes it to the owning dialog through shared
 * flags. Gaining focus sets owner.isReady, and sets owner.isEnabled only on the first focus event
 * since the last clear. Clearing focus resets all three flags. Services are told the host is a
 * ProgressBar.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

public final class AccessibilityProgressDelegate extends View.AccessibilityDelegate {
    public final BaseUpgradeDialog owner;
    public boolean announcing;

    public AccessibilityProgressDelegate(BaseUpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            this.owner.isReady = true;
            // On the first focus event announcing is false, so isEnabled becomes true. Any further
            // focus event before a clear sets it false again.
            this.owner.isEnabled = !this.announcing;
            this.announcing = true;
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            this.owner.isReady = false;
            this.owner.isEnabled = false;
            this.announcing = false;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ProgressBar.class.getName());
    }
}
