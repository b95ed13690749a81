/*
 * Holds one string resource id as a mutable static literal int.
 */
package app.res3;

public final class StringRes2 {

    public static int string0 = 2131755064;
}
