/*
 * Holds seventeen integer dimension resource ids in public static fields that are not final, so
 * any code can read them and reassign them at runtime. The values are not consecutive.
 */
package com.vivo.vivoblurview;

public final class BlurDimenIds {

    public static int dimen01 = 2131166168;
    public static int dimen02 = 2131166171;
    public static int dimen03 = 2131166172;
    public static int dimen04 = 2131166173;
    public static int dimen05 = 2131166176;
    public static int dimen06 = 2131166178;
    public static int dimen07 = 2131166184;
    public static int dimen08 = 2131166386;
    public static int dimen09 = 2131166387;
    public static int dimen10 = 2131166389;
    public static int dimen11 = 2131166391;
    public static int dimen12 = 2131166392;
    public static int dimen13 = 2131166393;
    public static int dimen14 = 2131166394;
    public static int dimen15 = 2131166395;
    public static int dimen16 = 2131166396;
    public static int dimen17 = 2131166397;
}
