package com.vivo.upgradelibrary.moduleui.dialog.inner;

/**
 * Posts a button update for a NormalPadDialog; whichButton is passed unchanged to
 * firstButton.setDrawType.
 */
public final class DialogTaskRunnable implements Runnable {
    public final NormalPadDialog dialog;
    public final int whichButton;

    public DialogTaskRunnable(NormalPadDialog normalDialog, int button) {
        dialog = normalDialog;
        whichButton = button;
    }

    @Override
    public final void run() {
        dialog.firstButton.setDrawType(whichButton);
    }
}
