package com.vivo.upgradelibrary.common.modulebridge.bridge;

/**
 * Notification states; the listed order gives each constant's ordinal, so reordering changes
 * ordinal values.
 */
public enum INotification$NOTIFICATIONSTATE {

    NONE,//未通知
    DOWNLOADING,//增量下载中
    DOWNLOAD_FAILED,//增量失败
    CHECKING,//增量校验中
    CHECK_FAILED,//增量检验失败
    PATCH_FAILED,//合成失败
    INSTALL,//静默
}
