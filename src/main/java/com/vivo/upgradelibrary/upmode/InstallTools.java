package com.vivo.upgradelibrary.upmode;

/**
 * Installs a downloaded package now or once the app has left every page; handed to the app's
 * InstallOptimal.
 */
public interface InstallTools {
    /**
     * The boolean is the implementation's answer; nothing here reads it.
     */
    boolean installNow();

    void installOnAppExit();
}
