package com.vivo.wallet.resources.utils;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.wallet.base.component.view.SafeKeyboard;

/**
 * Accessibility of an edit box that is typed through the SafeKeyboard.
 */
public class BaseView {

    /**
     * An empty box is read by its hint; while the SafeKeyboard is open the node's text is read as
     * being edited.
     */
    public static void setupKeyboardAccessibility(AccessibilityNodeInfoCompat info, EditText edit, SafeKeyboard keyboard) {
        if (info == null || edit == null || keyboard == null) {
            return;
        }
        if (TextUtils.isEmpty(edit.getText()) && edit.getHint() != null) {
            info.setHintText(edit.getHint());
        } else {
            info.setHintText("");
        }
        if (keyboard.isShowing() || keyboard.isVisible()) {
            info.setText("正在编辑，" + (info.getText() == null ? "" : info.getText()));
        }
    }
}
