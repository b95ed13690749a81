package app.resources;

/**
 * Bridging holder for color resource IDs.
 */
public final class ColorIds {
    /**
     * Consecutive IDs; they must match the generated resource table of this build.
     */
    public static int firstId = 2131101093;
    public static int secondId = 2131101094;
}
