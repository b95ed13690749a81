/*
 * Holds forty-eight non-final static int values. Any class can reassign them, and references to
 * them are read at runtime rather than inlined as compile-time constants.
 */
package resids;

public final class ResIdsGroup5 {
    /**
     * Field numbers don't follow value order: resId1 holds 2131166395, which is larger than resId2
     * (2131166149) and resId3 (2131166150). Code must pick fields by name, not by sorting their
     * values.
     */
    public static int resId1 = 2131166395;
    public static int resId2 = 2131166149;
    public static int resId3 = 2131166150;
    public static int resId4 = 2131166387;
    public static int resId5 = 2131166388;
    /**
     * resId6 and resId7 also break the order, with 2131166390 before 2131166389.
     */
    public static int resId6 = 2131166390;
    public static int resId7 = 2131166389;
    public static int resId8 = 2131166392;
    public static int resId9 = 2131166394;
    public static int resId10 = 2131166396;
    public static int resId11 = 2131166397;
    /**
     * From resId12 onward the values jump into the 2131167275 range, and resId13 and resId14 are
     * swapped in value.
     */
    public static int resId12 = 2131167275;
    public static int resId13 = 2131167278;
    public static int resId14 = 2131167277;
    public static int resId15 = 2131167518;
    public static int resId16 = 2131167520;
    public static int resId17 = 2131167522;
    public static int resId18 = 2131167521;
    public static int resId19 = 2131167523;
    public static int resId20 = 2131167529;
    public static int resId21 = 2131167525;
    public static int resId22 = 2131167524;
    public static int resId23 = 2131167526;
    public static int resId24 = 2131167527;
    public static int resId25 = 2131167531;
    public static int resId26 = 2131167530;
    public static int resId27 = 2131167532;
    public static int resId28 = 2131167536;
    public static int resId29 = 2131167535;
    public static int resId30 = 2131167537;
    public static int resId31 = 2131167538;
    public static int resId32 = 2131167550;
    public static int resId33 = 2131167543;
    public static int resId34 = 2131167540;
    public static int resId35 = 2131167541;
    public static int resId36 = 2131167542;
    public static int resId37 = 2131167544;
    public static int resId38 = 2131167545;
    public static int resId39 = 2131167547;
    public static int resId40 = 2131167546;
    public static int resId41 = 2131167548;
    public static int resId42 = 2131167549;
    public static int resId43 = 2131167554;
    public static int resId44 = 2131167552;
    public static int resId45 = 2131167551;
    public static int resId46 = 2131167553;
    public static int resId47 = 2131167559;
    public static int resId48 = 2131167563;
}
