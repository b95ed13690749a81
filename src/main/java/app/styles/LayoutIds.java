/*
 * Holder of a single public static, non-final int field.
 */
package app.styles;

public final class LayoutIds {

    public static int layout7f0d0139 = 2131558713;


}
