package com.vivo.upgradelibrary.common.modulebridge;

import android.view.View;

import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.normal.upgrademode.StoragePermissionCallback;

/**
 * Stands in while no dialog module is registered: shows nothing and reports no dialog.
 */
public final class EmptyDialogBridge implements DialogBridge {
    /**
     * The callback is never called, so a caller waiting on the permission result gets no answer.
     */
    @Override
    public void requestStoragePermission(String[] permissions, StoragePermissionCallback callback) {
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Always false, because nothing is ever shown; isForeground answers the same.
     */
    @Override
    public boolean isDialogActive() {
        return false;
    }

    @Override
    public void removeDialog() {
    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public void requestUpdate() {
    }

    @Override
    public void recoverActivity() {
    }

    @Override
    public void recoverUiModule() {
    }

    @Override
    public void destroyDelayed() {
    }

    @Override
    public void destroyDialog() {
    }

    @Override
    public void start() {
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void updateProgressText(int code, String text) {
    }

    @Override
    public void updateButtonText(View view, String text) {
    }
}
