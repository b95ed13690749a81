/*
 * Delayed task that sets the third button's text color; CommonVDialog posts it 100 ms after
 * restyling a two-button layout.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

public final class DelayedMColorRunnable implements Runnable {
    public final CommonDialog dialog;
    public final int color;

    public DelayedMColorRunnable(CommonDialog commonDialog, int i) {
        this.dialog = commonDialog;
        this.color = i;
    }

    @Override
    public final void run() {
        this.dialog.thirdButton.setTextColor(this.color);
    }
}
