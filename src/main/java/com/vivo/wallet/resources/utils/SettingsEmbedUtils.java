package com.vivo.wallet.resources.utils;

/**
 * Tells whether the system can show this app's pages embedded in its settings.
 */
public class SettingsEmbedUtils {

    /**
     * Embedding needs the window extensions' split controller; without it pages open standalone.
     */
    public static boolean isSupportEmbed() {
        try {
            // Only whether the class can be found is tested; nothing is created from it.
            Class.forName("androidx.window.extensions.embedding.SplitController");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
