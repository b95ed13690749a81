package com.vivo.upgradelibrary.upmode.appdialog;

import android.view.View;

/**
 * Lets the app adjust the upgrade dialog's views when the dialog is built and when it changes.
 */
public interface DialogListener {
    void initDialog(View rootView);

    /**
     * Takes no view, so a listener that needs one keeps the one from initDialog.
     */
    void updateDialog();
}
