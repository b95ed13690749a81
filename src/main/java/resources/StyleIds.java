/*
 * A single style resource id kept as a mutable static int.
 */
package resources;

public final class StyleIds {
    public static int styleId = 2131887005;
}
