/*
 * View id resources as mutable static ints. Numeric order does not follow the suffix: viewId0 is
 * larger than viewId1 through viewId8.
 */
package resources;

public final class ViewIds {
    public static int viewId0 = 2131364039;
    public static int viewId1 = 2131363052;
    public static int viewId2 = 2131363053;
    public static int viewId3 = 2131363054;
    public static int viewId4 = 2131364033;
    public static int viewId5 = 2131364036;
    public static int viewId6 = 2131364035;
    public static int viewId7 = 2131364037;
    public static int viewId8 = 2131364038;
    public static int viewId9 = 2131364040;
    public static int viewId10 = 2131364041;
}
