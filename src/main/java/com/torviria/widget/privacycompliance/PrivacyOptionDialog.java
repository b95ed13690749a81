/*
 * Dialog subclass that only forwards its context to Dialog's constructor.
 */
package com.torviria.widget.privacycompliance;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 用户隐私选项弹窗
 *
 */
public class PrivacyOptionDialog extends Dialog {
    protected PrivacyOptionDialog(@NonNull Context context) {
        super(context);
    }
}
