/*
 * Accessibility delegate that presents a dialog's checkbox row as a clickable view with a spoken
 * state. The event callback records whether the latest initialized event was a click. The node
 * info callback uses that flag and the checkbox state to pick the click action label and the state
 * text.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class CheckableAccessibilityDelegate extends View.AccessibilityDelegate {
    public boolean isClickEvent;
    public final BaseDialog host;

    public CheckableAccessibilityDelegate(BaseDialog baseDialog) {
        super();
        this.host = baseDialog;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Event type 1 is treated as a click. The flag stays as set until the next event is
        // initialized, so node info built later follows the last event's type.
        this.isClickEvent = accessibilityEvent.getEventType() == 1;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        String resString;
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        int i = Build.VERSION.SDK_INT;
        accessibilityNodeInfo.setClassName(View.class.getName());
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction = AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK;
        BaseDialog baseDialog = this.host;
        // The action keeps the standard click id but gets a label chosen by whether the box is
        // checked.
        accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(accessibilityAction.getId(), baseDialog.checkBox.isChecked() ? ExtendUtils.getResString(81) : ExtendUtils.getResString(80)));
        ExtendUtils.getResString(68);
        // A checked box yields the same text either way; only an unchecked box gets different text
        // for a click than for other events.
        if (this.isClickEvent) {
            if (baseDialog.checkBox.isChecked()) {
                resString = ExtendUtils.getResString(68);
            } else {
                resString = ExtendUtils.getResString(70);
            }
        } else if (baseDialog.checkBox.isChecked()) {
            resString = ExtendUtils.getResString(68);
        } else {
            resString = ExtendUtils.getResString(79);
        }
        // setStateDescription exists from API 30. Older levels store the text in the extras under
        // the key the androidx compat layer reads.
        if (i >= 30) {
            accessibilityNodeInfo.setStateDescription(resString);
        } else {
            accessibilityNodeInfo.getExtras().putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY", resString);
        }
    }
}
