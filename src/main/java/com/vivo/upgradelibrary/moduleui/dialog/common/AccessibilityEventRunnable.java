/*
 * Runnable that, when run, makes the host dialog's extraView send an accessibility event of type
 * 128.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

public final class AccessibilityEventRunnable implements Runnable {
    public final BaseDialog host;

    public AccessibilityEventRunnable(BaseDialog baseDialog) {
        this.host = baseDialog;
    }

    @Override
    public final void run() {
        this.host.extraView.sendAccessibilityEvent(128);
    }
}
