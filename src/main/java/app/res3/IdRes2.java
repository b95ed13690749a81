package app.res3;

/**
 * View ID table; each field must equal the generated ID of the view it looks up.
 */
public final class IdRes2 {

    /**
     * Fields are not final, so any code can reassign them at run time.
     */
    public static int id0 = 2131362107;

    public static int id1 = 2131361967;

    public static int id2 = 2131362003;

    public static int id3 = 2131362004;

    public static int id4 = 2131362025;

    public static int id5 = 2131362030;

    public static int id6 = 2131362028;

    public static int id7 = 2131362054;

    public static int id8 = 2131362080;

    public static int id9 = 2131362192;

    public static int id10 = 2131362193;

    public static int id11 = 2131362194;

    public static int id12 = 2131362212;

    public static int id13 = 2131362203;

    public static int id14 = 2131362230;

    public static int id15 = 2131362234;

    public static int id16 = 2131362237;

    public static int id17 = 2131362235;

    public static int id18 = 2131362238;

    public static int id19 = 2131362243;

    public static int id20 = 2131362240;

    public static int id21 = 2131362239;

    public static int id22 = 2131362241;

    public static int id23 = 2131362242;

    public static int id24 = 2131362245;

    public static int id25 = 2131362244;

    public static int id26 = 2131362246;

    public static int id27 = 2131362249;

    public static int id28 = 2131362248;

    public static int id29 = 2131362250;

    public static int id30 = 2131362251;

    public static int id31 = 2131362358;

    public static int id32 = 2131362255;

    public static int id33 = 2131362252;

    public static int id34 = 2131362253;

    public static int id35 = 2131362254;

    public static int id36 = 2131362256;

    public static int id37 = 2131362264;

    public static int id38 = 2131362269;

    public static int id39 = 2131362268;

    public static int id40 = 2131362352;

    public static int id41 = 2131362353;

    public static int id42 = 2131362456;

    public static int id43 = 2131362388;

    public static int id44 = 2131362387;

    public static int id45 = 2131362447;

    public static int id46 = 2131362479;

    public static int id47 = 2131362575;

    public static int id48 = 2131362625;

    public static int id49 = 2131362626;

    public static int id50 = 2131362663;

    public static int id51 = 2131362671;

    public static int id52 = 2131362672;

    public static int id53 = 2131362673;

    public static int id54 = 2131362702;

    public static int id55 = 2131362704;

    public static int id56 = 2131362706;

    public static int id57 = 2131362716;

    public static int id58 = 2131362708;

    public static int id59 = 2131362719;

    public static int id60 = 2131362720;

    public static int id61 = 2131363537;

    public static int id62 = 2131362864;

    public static int id63 = 2131362808;

    public static int id64 = 2131362805;

    public static int id65 = 2131362806;

    public static int id66 = 2131362807;

    public static int id67 = 2131362811;

    public static int id68 = 2131362809;

    public static int id69 = 2131362812;

    public static int id70 = 2131362813;

    public static int id71 = 2131362814;

    public static int id72 = 2131362862;

    public static int id73 = 2131362863;

    public static int id74 = 2131362965;

    public static int id75 = 2131362908;

    public static int id76 = 2131362873;

    public static int id77 = 2131362931;

    public static int id78 = 2131363075;

    public static int id79 = 2131363074;

    public static int id80 = 2131363076;

    public static int id81 = 2131363077;

    public static int id82 = 2131363079;

    public static int id83 = 2131363078;

    public static int id84 = 2131363083;

    public static int id85 = 2131362861;

    public static int id86 = 2131363343;

    public static int id87 = 2131363244;

    public static int id88 = 2131363284;

    public static int id89 = 2131363342;

    public static int id90 = 2131362907;

    public static int id91 = 2131363344;

    public static int id92 = 2131363365;

    public static int id93 = 2131363368;

    public static int id94 = 2131362906;

    public static int id95 = 2131363369;

    public static int id96 = 2131363374;

    public static int id97 = 2131364263;

    public static int id98 = 2131363713;

    public static int id99 = 2131364106;

    public static int id100 = 2131363965;

    public static int id101 = 2131362932;

    public static int id102 = 2131362804;

    public static int id103 = 2131364233;

    public static int id104 = 2131363731;

    public static int id105 = 2131363967;

    public static int id106 = 2131362574;

    public static int id107 = 2131362740;

    public static int id108 = 2131362741;

    public static int id109 = 2131362742;

    public static int id110 = 2131362743;

    public static int id111 = 2131362747;

    public static int id112 = 2131362746;

    public static int id113 = 2131362744;

    public static int id114 = 2131362800;

    public static int id115 = 2131362763;

    public static int id116 = 2131362751;

    public static int id117 = 2131362752;

    public static int id118 = 2131362723;

    public static int id119 = 2131362748;

    public static int id120 = 2131362749;

    public static int id121 = 2131362750;

    public static int id122 = 2131362745;

    public static int id123 = 2131362799;

    public static int id124 = 2131362739;
}
