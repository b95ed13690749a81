/*
 * Dialog key listener that consumes every back-key event, both down and up, so back cannot dismiss
 * the dialog. Other keys pass through.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
