/*
 * When run, sends TYPE_VIEW_HOVER_ENTER (128) from the dialog's content view, so accessibility
 * services are notified of it.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

public final class SendAccessibilityEventRunnable implements Runnable {
    public final CommonDialog dialog;

    public SendAccessibilityEventRunnable(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    @Override
    public final void run() {
        this.dialog.contentView.sendAccessibilityEvent(128);
    }
}
