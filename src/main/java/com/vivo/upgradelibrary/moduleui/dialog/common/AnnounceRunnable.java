/*
 * Each run sends a hover-enter accessibility event from the owner's downloadProgressLayout, which
 * must be non-null at that point.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.view.accessibility.AccessibilityEvent;

public final class AnnounceRunnable implements Runnable {
    public final BaseUpgradeDialog owner;

    public AnnounceRunnable(BaseUpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void run() {
        owner.downloadProgressLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
