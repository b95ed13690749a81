package com.vivo.wallet.resources.utils;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility of an edit box typed through the soft keyboard: an empty box is read by its hint,
 * and while the keyboard is shown its text is read as being edited.
 */
public class InputAccessibilityUtils {

    public static void setEditTextAccessibility(AccessibilityNodeInfoCompat info, EditText edit, boolean keyboardShown) {
        if (info == null || edit == null) {
            return;
        }
        // The hint is cleared when there is text, so it is not read out along with the text.
        info.setHintText(TextUtils.isEmpty(edit.getText()) && edit.getHint() != null ? edit.getHint() : "");
        if (keyboardShown) {
            // With no text, only the prefix is read.
            info.setText("正在编辑，" + (info.getText() == null ? "" : info.getText()));
        }
    }
}
