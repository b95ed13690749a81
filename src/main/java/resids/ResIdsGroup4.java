/*
 * Holds two non-final static ints that code reads at runtime.
 */
package resids;

public final class ResIdsGroup4 {
    public static int resId1 = 2131821755;
    public static int resId2 = 2131821756;
}
