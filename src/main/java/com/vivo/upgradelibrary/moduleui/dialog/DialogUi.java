/*
 * Operations the dialog manager and activity call on the current upgrade dialog.
 */
package com.vivo.upgradelibrary.moduleui.dialog;

public interface DialogUi {
    void show();

    void setVisible(boolean visible);

    void dismiss();

    void onActivityRecovery();

    void onDestroy();

    void updateDialog();

    void onThemeChanged();
}
