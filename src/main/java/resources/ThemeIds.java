/*
 * A single theme resource id held as a mutable static int.
 */
package resources;

public final class ThemeIds {
    public static int themeId = 2132082713;
}
