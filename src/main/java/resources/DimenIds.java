/*
 * Dimension resource ids kept as non-final static ints. Some fields alias another package's
 * generated R.dimen fields; the rest are literal ids.
 */
package resources;

public final class DimenIds {
    /**
     * The first three fields give short names to the bind-card result layout margins by reading
     * that module's R class, so they follow whatever values it generates.
     */
    public static int result_title_top_margin = com.vivo.pay.R.dimen.bindcard_result_title_top_margin;
    public static int result_icon_top_margin = com.vivo.pay.R.dimen.bindcard_result_icon_top_margin;
    public static int done_button_bottom_margin = com.vivo.pay.R.dimen.bindcard_result_done_bottom_margin;
    /**
     * Literal ids whose numeric order does not follow the index suffix: dimenId0 is larger than
     * dimenId1 through dimenId8, and dimenId13 is smaller than dimenId12. Never derive one field
     * from another by arithmetic.
     */
    public static int dimenId0 = 2131167295;
    public static int dimenId1 = 2131167279;
    public static int dimenId2 = 2131167281;
    public static int dimenId3 = 2131167282;
    public static int dimenId4 = 2131167284;
    public static int dimenId5 = 2131167288;
    public static int dimenId6 = 2131167286;
    public static int dimenId7 = 2131167291;
    public static int dimenId8 = 2131167294;
    public static int dimenId9 = 2131167297;
    public static int dimenId10 = 2131167301;
    public static int dimenId11 = 2131167310;
    public static int dimenId12 = 2131167313;
    public static int dimenId13 = 2131167312;
    public static int dimenId14 = 2131167316;
    public static int dimenId15 = 2131167319;
    public static int dimenId16 = 2131167328;
    public static int dimenId17 = 2131167320;
    public static int dimenId18 = 2131167329;
    public static int dimenId19 = 2131167344;
    public static int dimenId20 = 2131167331;
    public static int dimenId21 = 2131167330;
    public static int dimenId22 = 2131167332;
    public static int dimenId23 = 2131167339;
    public static int dimenId24 = 2131167347;
    public static int dimenId25 = 2131167346;
    public static int dimenId26 = 2131167351;
    public static int dimenId27 = 2131167353;
    public static int dimenId28 = 2131167352;
    public static int dimenId29 = 2131167355;
    public static int dimenId30 = 2131167357;
    public static int dimenId31 = 2131167362;
    public static int dimenId32 = 2131167364;
    /**
     * Read from the search widget's R class, like the first three fields, rather than written as a
     * literal.
     */
    public static int searchEditEndPadding = com.vivo.pay.R.dimen.torviria_search_edit_end_padding;
}
