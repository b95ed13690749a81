package com.vivo.wallet.pay;

/**
 * Resource ids referenced by field name. Each value must equal the id assigned to the same
 * resource in the app's compiled resources, or a lookup returns the wrong resource or fails.
 */
public final class PayResourceIds2 {
    /**
     * Fields are mutable statics, so a reassignment anywhere changes what every later reader sees.
     */
    public static int resId1 = 2131558785;
    /**
     * This entry lies well below the others. The list is not a contiguous block, so no id can be
     * computed from a neighbour plus an offset.
     */
    public static int resId2 = 2131558546;
    public static int resId3 = 2131558778;
    public static int resId4 = 2131558779;
    public static int resId5 = 2131558780;
    public static int resId6 = 2131558782;
    public static int resId7 = 2131558781;
    public static int resId8 = 2131558783;
    public static int resId9 = 2131558784;
    public static int resId10 = 2131558786;
    public static int resId11 = 2131558787;
    public static int resId12 = 2131558788;
    public static int resId13 = 2131558790;
    public static int resId14 = 2131558789;
    public static int resId15 = 2131558791;
    public static int resId16 = 2131558792;
    public static int resId17 = 2131558794;
    public static int resId18 = 2131558793;
    public static int resId19 = 2131558795;
    public static int resId20 = 2131558800;
    public static int resId21 = 2131558797;
    public static int resId22 = 2131558796;
    public static int resId23 = 2131558798;
    public static int resId24 = 2131558799;
    public static int resId25 = 2131558803;
    public static int resId26 = 2131558802;
    public static int resId27 = 2131558804;
    public static int resId28 = 2131558806;
    public static int resId29 = 2131558805;
    public static int resId30 = 2131558807;
    public static int resId31 = 2131558808;
    public static int resId32 = 2131558819;
    public static int resId33 = 2131558812;
    public static int resId34 = 2131558809;
    public static int resId35 = 2131558810;
    public static int resId36 = 2131558811;
    public static int resId37 = 2131558813;
    public static int resId38 = 2131558814;
    public static int resId39 = 2131558816;
    public static int resId40 = 2131558815;
    public static int resId41 = 2131558817;
    public static int resId42 = 2131558818;
    public static int resId43 = 2131558823;
    public static int resId44 = 2131558821;
    public static int resId45 = 2131558820;
    public static int resId46 = 2131558822;
    public static int resId47 = 2131558824;
    public static int resId48 = 2131558826;
    public static int resId49 = 2131558827;
    public static int resId50 = 2131558828;
    public static int resId51 = 2131558829;
    public static int resId52 = 2131558830;
    public static int resId53 = 2131558831;
    public static int resId54 = 2131558832;
    public static int resId55 = 2131558833;
    public static int resId56 = 2131558834;
    public static int resId57 = 2131558835;
    public static int resId58 = 2131558837;
    public static int resId59 = 2131558836;
    public static int resId60 = 2131558838;
    public static int resId61 = 2131558839;
    /**
     * The numbering does not follow value order. Match fields by name, never by position in a
     * sorted list.
     */
    public static int resId62 = 2131558825;
    public static int resId63 = 2131558842;
    public static int resId64 = 2131558843;
    public static int resId65 = 2131558844;
    public static int resId66 = 2131558845;
    public static int resId67 = 2131558849;
    public static int resId68 = 2131558848;
    public static int resId69 = 2131558846;
    public static int resId70 = 2131558857;
    public static int resId71 = 2131558855;
    public static int resId72 = 2131558853;
    public static int resId73 = 2131558854;
    public static int resId74 = 2131558840;
    public static int resId75 = 2131558850;
    public static int resId76 = 2131558851;
    public static int resId77 = 2131558852;
    public static int resId78 = 2131558847;
    public static int resId79 = 2131558856;
    public static int resId80 = 2131558841;
}
