/*
 * Holds the single shared PathManager that other modules use for upgrade file paths.
 */
package com.vivo.upgradelibrary.common.modulebridge;

public abstract class PathManagerHolder {
    // 全局唯一的路径管理器实例，用于管理应用的文件路径，外部模块可通过此实例访问和操作路径相关功能
    public static final PathManager pathManager = new PathManager();
}
