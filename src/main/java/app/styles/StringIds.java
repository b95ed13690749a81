/*
 * Holder of two public static, non-final int fields.
 */
package app.styles;

public final class StringIds {

    public static int string7f110543 = 2131821891;

    public static int string7f110544 = 2131821892;


}
