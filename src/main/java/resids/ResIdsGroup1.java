/*
 * Holds four non-final static ints that code reads at runtime.
 */
package resids;

public final class ResIdsGroup1 {
    public static int resId1 = 2131231901;
    public static int resId2 = 2131231903;
    public static int resId3 = 2131231904;
    public static int resId4 = 2131231905;
}
