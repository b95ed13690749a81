/*
 * Holds three non-final static ints that code reads at runtime.
 */
package resids;

public final class ResIdsGroup3 {
    public static int resId1 = 2131886432;
    public static int resId2 = 2131886433;
    public static int resId3 = 2131886434;
}
