/*
 * Three resource id numbers held in public, non-final static fields.
 */
package app.ids;

public final class BlurColorIds {
    public static int firstId = 2131100995;
    public static int secondId = 2131100996;
    public static int thirdId = 2131100997;
}
