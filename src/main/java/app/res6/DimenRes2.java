/*
 * Holds one int constant, dimen1, in a non-final static field.
 */
package app.res6;

public final class DimenRes2 {
    public static int dimen1 = 2131166126;
}
