package com.torviria.widget.privacycompliance;

import android.app.Dialog;

/**
 * 用户隐私选项弹窗
 *
 */
public class PrivacyOptionDialog extends Dialog {
    /**
     * Gives Dialog no context.
     */
    protected PrivacyOptionDialog() {
        super(null);
    }
}
