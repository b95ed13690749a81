package app.resources2;

/**
 * Resource id constants.
 */

public final class ResourceIds {
    /**
     * These fields are static and not final, so each read yields whatever value was last assigned
     * rather than a compile-time constant. Values are not in declaration order, so no field can be
     * derived from its neighbour by adding one.
     */
    public static int resId1 = 2131821298;

    public static int resId2 = 2131821289;

    public static int resId3 = 2131821290;

    public static int resId4 = 2131821291;

    public static int resId5 = 2131821293;

    public static int resId6 = 2131821295;

    public static int resId7 = 2131821294;

    public static int resId8 = 2131821296;

    public static int resId9 = 2131821297;

    public static int resId10 = 2131821299;

    public static int resId11 = 2131821300;

    public static int resId12 = 2131821302;

    public static int resId13 = 2131821304;

    public static int resId14 = 2131821303;

    public static int resId15 = 2131821305;

    public static int resId16 = 2131821306;

    public static int resId17 = 2131821308;

    public static int resId18 = 2131821307;

    public static int resId19 = 2131821309;

    public static int resId20 = 2131821316;

    public static int resId21 = 2131821311;

    public static int resId22 = 2131821310;

    public static int resId23 = 2131821312;

    public static int resId24 = 2131821313;

    public static int resId25 = 2131821319;

    public static int resId26 = 2131821318;

    public static int resId27 = 2131821320;

    public static int resId28 = 2131821323;

    public static int resId29 = 2131821321;

    public static int resId30 = 2131821324;

    public static int resId31 = 2131821325;

    public static int resId32 = 2131821331;

    public static int resId33 = 2131821327;

    public static int resId34 = 2131821328;

    public static int resId35 = 2131821330;

    public static int resId36 = 2131821332;

}
