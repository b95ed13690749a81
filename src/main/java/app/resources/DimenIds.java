package app.resources;

/**
 * Bridging holder for dimension resource IDs.
 */
public final class DimenIds {
    /**
     * Consecutive IDs; these values must match the generated resource table of this build.
     */
    public static int firstId = 2131167510;
    public static int secondId = 2131167511;
}
