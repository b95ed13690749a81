/*
 * Scrolls the dialog's scroll view fully down, 130 being View.FOCUS_DOWN, just as
 * ScrollDownAltRunnable does.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

public final class ScrollDownRunnable implements Runnable {
    public final CommonDialog dialog;

    public ScrollDownRunnable(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    @Override
    public final void run() {
        this.dialog.scrollView.fullScroll(130);
    }
}
