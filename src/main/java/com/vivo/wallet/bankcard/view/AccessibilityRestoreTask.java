/*
 * Runnable that sets the activity's SMS code box back to important for accessibility; it is posted
 * 100 ms after that flag was turned off.
 */
package com.vivo.wallet.bankcard.view;

import android.view.View;

// 输入验证码框无障碍恢复任务
public class AccessibilityRestoreTask implements Runnable {
    final CardBindVerificationCodeActivity activity;

    AccessibilityRestoreTask(CardBindVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsCodeEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
