package com.vivo.upgradelibrary.common.interfaces;

/**
 * Lets the app take over the upgrade's toasts: false means the app showed it, so the upgrade
 * shows nothing.
 */
public interface ToastListener {
    /**
     * Return true to let the upgrade show its own toast.
     */
    boolean onShowToast(int toastCode);
}
