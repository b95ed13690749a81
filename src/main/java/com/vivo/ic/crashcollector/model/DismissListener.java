/*
 * Ends the recovery activity whenever its main dialog is dismissed, unless a click set
 * ignoreDismiss for that one dismissal. The flag is reset after every call.
 */
package com.vivo.ic.crashcollector.model;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CrashRecoverActivity activity;

    public DismissListener(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!this.activity.ignoreDismiss) {
            this.activity.dismissAndFinish();
        }
        this.activity.ignoreDismiss = false;
    }
}
