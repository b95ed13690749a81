package com.vivo.upgradelibrary.common.modulebridge.bridge;

/**
 * The notification module that the registry holds; its users reach it as NotificationImpl.
 */
public interface ModuleBridge {
}
