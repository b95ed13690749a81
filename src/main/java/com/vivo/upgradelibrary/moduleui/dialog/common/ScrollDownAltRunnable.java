/*
 * Scrolls the dialog's scroll view to its bottom; 130 is View.FOCUS_DOWN for fullScroll.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

public final class ScrollDownAltRunnable implements Runnable {
    public final CommonDialog dialog;

    public ScrollDownAltRunnable(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    @Override
    public final void run() {
        this.dialog.scrollView.fullScroll(130);
    }
}
