package com.vivo.ic.crashcollector.utils;

/**
 * Told by the native crash handler the path of the record that a native crash left.
 */
public interface OnNeListener {
    void onNativeCrash(String path);
}
