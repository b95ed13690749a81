package com.vivo.upgradelibrary.common.modulebridge.bridge;

/**
 * A bridge that the app may hand the library for its own needs.
 */
public interface CustomBridge {
}
