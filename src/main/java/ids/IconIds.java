/*
 * Holds one drawable resource id as a fixed literal number, not an R reference.
 */
package ids;

public final class IconIds {
    public static int iconPrimary = 0x7f08042e;
}
