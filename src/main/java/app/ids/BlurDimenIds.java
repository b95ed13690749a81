/*
 * Four resource id numbers held in public, non-final static fields.
 */
package app.ids;

public final class BlurDimenIds {
    public static int firstId = 2131167506;
    public static int secondId = 2131167507;
    public static int thirdId = 2131167508;
    public static int fourthId = 2131167509;
}
