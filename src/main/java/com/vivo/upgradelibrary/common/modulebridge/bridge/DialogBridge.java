package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.view.View;

import com.vivo.upgradelibrary.normal.upgrademode.StoragePermissionCallback;

/**
 * The upgrade dialog as the upgrade modes drive it.
 */
public interface DialogBridge {
    /**
     * The result comes back through the callback, not as a return value.
     */
    void requestStoragePermission(String[] permissions, StoragePermissionCallback callback);

    void setProgress(int progress);

    void dismissDialog();

    boolean isDialogActive();

    void removeDialog();

    boolean isForeground();

    void requestUpdate();

    void recoverActivity();

    void recoverUiModule();

    void destroyDelayed();

    void destroyDialog();

    void start();

    void showDialog();

    void updateProgressText(int code, String text);

    void updateButtonText(View view, String text);
}
