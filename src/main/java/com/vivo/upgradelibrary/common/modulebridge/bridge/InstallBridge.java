package com.vivo.upgradelibrary.common.modulebridge.bridge;

/**
 * Maps the library's string codes to the app's string resources.
 */
public interface InstallBridge {
    /**
     * Turns a library string code into the app's resource id for that string.
     */
    int getStringResId(int stringResCode);
}
