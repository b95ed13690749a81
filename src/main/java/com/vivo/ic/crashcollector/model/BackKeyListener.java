/*
 * Closes the crash recovery screen when the back key is released while the dialog is showing,
 * handing the work to the activity's dismissAndFinish.
 */
package com.vivo.ic.crashcollector.model;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final CrashRecoverActivity activity;

    public BackKeyListener(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first release of back counts; key-down and repeated events return false, so the
        // dialog's default handling still sees them.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.getRepeatCount() != 0) {
            return false;
        }
        this.activity.dismissAndFinish();
        return true;
    }
}
