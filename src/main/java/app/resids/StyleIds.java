/*
 * Holder of two public static, non-final int fields.
 */
package app.resids;

public final class StyleIds {

    public static int style7f1205b6 = 2131887542;

    public static int style7f1205b7 = 2131887543;


}
