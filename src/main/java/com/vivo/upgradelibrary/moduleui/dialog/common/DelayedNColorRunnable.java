/*
 * Delayed task that sets the second button's text color; CommonVDialog posts it 100 ms after
 * restyling a one-button layout.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

public final class DelayedNColorRunnable implements Runnable {
    public final CommonDialog dialog;
    public final int color;

    public DelayedNColorRunnable(CommonDialog commonDialog, int i) {
        this.dialog = commonDialog;
        this.color = i;
    }

    @Override
    public final void run() {
        this.dialog.secondButton.setTextColor(this.color);
    }
}
