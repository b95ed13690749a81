/*
 * String resource ids as mutable static ints. Numeric order does not follow the suffix: stringId0
 * is larger than stringId1 through stringId8.
 */
package resources;

public final class StringIds {
    public static int stringId0 = 2131101335;
    public static int stringId1 = 2131101310;
    public static int stringId2 = 2131101313;
    public static int stringId3 = 2131101317;
    public static int stringId4 = 2131101318;
    public static int stringId5 = 2131101327;
    public static int stringId6 = 2131101321;
    public static int stringId7 = 2131101332;
    public static int stringId8 = 2131101334;
    public static int stringId9 = 2131101336;
}
