/*
 * Holds two non-final static ints that code reads at runtime.
 */
package resids;

public final class ResIdsGroup2 {
    public static int resId1 = 2131363050;
    public static int resId2 = 2131363051;
}
