/*
 * Tracks accessibility focus on the progress view and passes it to the dialog's announce flags. It
 * also reports the view as a ProgressBar, so screen readers treat it as one.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

public final class ProgressAccessibilityDelegate extends View.AccessibilityDelegate {
    public boolean focused;
    public final BaseDialog dialog;

    public ProgressAccessibilityDelegate(BaseDialog commonDialog) {
        this.dialog = commonDialog;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // 32768 is TYPE_VIEW_ACCESSIBILITY_FOCUSED. isEnabled is raised only on the first focus
        // event since the last clear, so the announcer restarts its timer once.
        if (accessibilityEvent.getEventType() == 32768) {
            this.dialog.isReady = true;
            this.dialog.isEnabled = !this.focused;
            this.focused = true;
        } else if (accessibilityEvent.getEventType() == 65536) {
            // 65536 is TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED, so announcements stop until focus
            // returns.
            this.dialog.isReady = false;
            this.dialog.isEnabled = false;
            this.focused = false;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(ProgressBar.class.getName());
    }
}
