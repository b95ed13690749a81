package melmera;

/**
 * Whether the card bag settings are shown embedded in the system settings.
 */
public class MelmeRaSettings {
    /**
     * Process-wide; false until setEmbedded(true) is called.
     */
    private static boolean sEmbedded;

    public static void setEmbedded(boolean embedded) {
        sEmbedded = embedded;
    }
}
