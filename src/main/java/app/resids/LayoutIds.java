/*
 * Holder of public static, non-final int fields; field order does not follow value order, and
 * nothing here relies on it.
 */
package app.resids;

public final class LayoutIds {

    public static int layout7f0d01ca = 2131558858;

    public static int layout7f0d01cb = 2131558859;

    public static int layout7f0d01cc = 2131558860;

    public static int layout7f0d01cd = 2131558861;

    public static int layout7f0d01cf = 2131558863;

    public static int layout7f0d01ce = 2131558862;


}
