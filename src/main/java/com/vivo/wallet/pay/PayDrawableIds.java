package com.vivo.wallet.pay;

/**
 * Holds drawable resource ids by position. Callers refer to each slot by its field name, so the
 * numbering, not the value order, is the contract.
 */
public final class PayDrawableIds {
    /**
     * These fields are public, static and not final, so any code can overwrite them at runtime.
     * Callers read the current value at each use rather than a constant inlined at compile time.
     */
    public static int drawableId1 = 2131231599;
    public static int drawableId2 = 2131231388;
    public static int drawableId3 = 2131231417;
    public static int drawableId4 = 2131231473;
    public static int drawableId5 = 2131231536;
    public static int drawableId6 = 2131231568;
    public static int drawableId7 = 2131231567;
    public static int drawableId8 = 2131231569;
    public static int drawableId9 = 2131231571;
    public static int drawableId10 = 2131231623;
    public static int drawableId11 = 2131231625;
    public static int drawableId12 = 2131231626;
    public static int drawableId13 = 2131231667;
    public static int drawableId14 = 2131231655;
    /**
     * Values are not in ascending order along the numbering. Sorting or renumbering the fields
     * would silently point callers at different images.
     */
    public static int drawableId15 = 2131231994;
    public static int drawableId16 = 2131231995;
    public static int drawableId17 = 2131231999;
    public static int drawableId18 = 2131231998;
    public static int drawableId19 = 2131232000;
    public static int drawableId20 = 2131232007;
    public static int drawableId21 = 2131232002;
    public static int drawableId22 = 2131232001;
    public static int drawableId23 = 2131232003;
    public static int drawableId24 = 2131232004;
    public static int drawableId25 = 2131232010;
    public static int drawableId26 = 2131232008;
    public static int drawableId27 = 2131232011;
    public static int drawableId28 = 2131232013;
    public static int drawableId29 = 2131232012;
    public static int drawableId30 = 2131232018;
    public static int drawableId31 = 2131232024;
    public static int drawableId32 = 2131232041;
    public static int drawableId33 = 2131232030;
    public static int drawableId34 = 2131232026;
    public static int drawableId35 = 2131232027;
    public static int drawableId36 = 2131232028;
    public static int drawableId37 = 2131232033;
    public static int drawableId38 = 2131232036;
    public static int drawableId39 = 2131232038;
    public static int drawableId40 = 2131232037;
    public static int drawableId41 = 2131232039;
    public static int drawableId42 = 2131232040;
    public static int drawableId43 = 2131232048;
    public static int drawableId44 = 2131232044;
    public static int drawableId45 = 2131232042;
    public static int drawableId46 = 2131232045;
    public static int drawableId47 = 2131232049;
    public static int drawableId48 = 2131232056;
    public static int drawableId49 = 2131232057;
    public static int drawableId50 = 2131232058;
    public static int drawableId51 = 2131232059;
    public static int drawableId52 = 2131232060;
    public static int drawableId53 = 2131232062;
    public static int drawableId54 = 2131232068;
    public static int drawableId55 = 2131232070;
    public static int drawableId56 = 2131232076;
    public static int drawableId57 = 2131232077;
    public static int drawableId58 = 2131232079;
    public static int drawableId59 = 2131232078;
    public static int drawableId60 = 2131232080;
    public static int drawableId61 = 2131232081;
    public static int drawableId62 = 2131232141;
    public static int drawableId63 = 2131232135;
    public static int drawableId64 = 2131232136;
    public static int drawableId65 = 2131232138;
    public static int drawableId66 = 2131232143;
    public static int drawableId67 = 2131232142;
    public static int drawableId68 = 2131232144;
    public static int drawableId69 = 2131232134;
    /**
     * This value falls back inside the range used earlier, so the ids are not grouped by numeric
     * range. Keep each field's value as given.
     */
    public static int drawableId70 = 2131232052;
    public static int drawableId71 = 2131232084;
    public static int drawableId72 = 2131232086;
    public static int drawableId73 = 2131232087;
    public static int drawableId74 = 2131232088;
    public static int drawableId75 = 2131232099;
    public static int drawableId76 = 2131232092;
    public static int drawableId77 = 2131232089;
    public static int drawableId78 = 2131232133;
    public static int drawableId79 = 2131232131;
    public static int drawableId80 = 2131232126;
    public static int drawableId81 = 2131232130;
    public static int drawableId82 = 2131232082;
    public static int drawableId83 = 2131232106;
    public static int drawableId84 = 2131232123;
    public static int drawableId85 = 2131232124;
    public static int drawableId86 = 2131232091;
    public static int drawableId87 = 2131232132;
    public static int drawableId88 = 2131232083;
}
