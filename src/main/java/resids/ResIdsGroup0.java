/*
 * Holds one non-final static int that code reads at runtime.
 */
package resids;

public final class ResIdsGroup0 {
    public static int resId1 = 2130970457;
}
