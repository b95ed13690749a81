/*
 * Listener for the privacy dialog's events. Every method has an empty default, so an implementer
 * overrides only the events it needs. When a callback is set, the dialog calls each Prepare method
 * right before the matching click method.
 */
package com.torviria.widget.privacycompliance;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 弹窗回调
 *
 */
public interface PrivacyComplianceCallback {
    /**
     * 确定按钮被点击时回调，在 onPositiveClick 之前调用，可以在这里进行预处理操作
     */
    default void onPositivePrepare() {
    }

    /**
     * 复选框被点击时回调
     *
     * @param url 复选框文本
     */
    default void onCheckBoxChanged(String url, boolean isChecked) {
    }

    /**
     * 取消按钮被点击时回调，在 onNegativeClick 之前调用，可以在这里进行预处理操作
     */
    default void onNegativePrepare() {
    }

    /**
     * 取消按钮被点击时回调
     */
    default void onNegativeClick(DialogInterface dialog, int which) {
    }

    /**
     * 确定按钮被点击时回调
     */
    default void onPositiveClick(DialogInterface dialog, int which) {
    }

    /**
     * 按键监听
     */
    default boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves the key to the dialog's own handling, and returning true consumes
        // it.
        return false;
    }

    default void onDialogShow() {
    }

    default void onCancel(DialogInterface dialog) {
    }

    default void onDismiss() {
    }

}
