/*
 * Holds forty non-final static int values that any class can reassign. References to them are read
 * at runtime instead of being inlined.
 */
package resids;

public final class ResIdsGroup6 {
    /**
     * resId1 is 2131101112, which is higher than resId2 through resId8 (2131101007 to 2131101025),
     * so the fields aren't sorted by value.
     */
    public static int resId1 = 2131101112;
    public static int resId2 = 2131101007;
    public static int resId3 = 2131101011;
    public static int resId4 = 2131101013;
    public static int resId5 = 2131101017;
    public static int resId6 = 2131101021;
    public static int resId7 = 2131101018;
    public static int resId8 = 2131101025;
    public static int resId9 = 2131101110;
    public static int resId10 = 2131101115;
    public static int resId11 = 2131101117;
    public static int resId12 = 2131101118;
    public static int resId13 = 2131101121;
    public static int resId14 = 2131101119;
    public static int resId15 = 2131101123;
    public static int resId16 = 2131101127;
    public static int resId17 = 2131101135;
    public static int resId18 = 2131101131;
    public static int resId19 = 2131101137;
    public static int resId20 = 2131101146;
    public static int resId21 = 2131101141;
    public static int resId22 = 2131101139;
    public static int resId23 = 2131101142;
    public static int resId24 = 2131101144;
    public static int resId25 = 2131101150;
    public static int resId26 = 2131101148;
    public static int resId27 = 2131101151;
    public static int resId28 = 2131101153;
    public static int resId29 = 2131101152;
    public static int resId30 = 2131101154;
    public static int resId31 = 2131101155;
    /**
     * resId32 jumps to 2131101281, while resId33 to resId35 hold 2131101278 to 2131101280, so
     * neighbouring names don't imply neighbouring values.
     */
    public static int resId32 = 2131101281;
    public static int resId33 = 2131101278;
    public static int resId34 = 2131101279;
    public static int resId35 = 2131101280;
    public static int resId36 = 2131101282;
    public static int resId37 = 2131101283;
    public static int resId38 = 2131101285;
    public static int resId39 = 2131101284;
    public static int resId40 = 2131101296;
}
