package com.vivo.upgradelibrary.upmode;

/**
 * Why an upgrade stopped.
 */
public enum UpGradeState {
    CANCELED_WITH_DOWNLOAD_FAILED,
    CANCELED_WITH_LOW_DISK,
    CANCELED_WITH_LOW_POWER,
    CANCELED_WITH_NONE_NETWORK,
    /**
     * Reported by StoragePermissionCallback when storage permission is refused.
     */
    CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED
}
