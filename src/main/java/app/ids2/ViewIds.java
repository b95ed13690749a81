package app.ids2;

/**
 * View ids looked up by these names. They are static and non-final, so the compiler never inlines
 * them, and a reassignment is visible to every reader after it.
 */
public final class ViewIds {
    /**
     * viewId01 falls between viewId09 and viewId10 numerically, so order by value, not by suffix,
     * when a range is needed.
     */
    public static int viewId01 = 2131362251;
    public static int viewId02 = 2131361878;
    public static int viewId03 = 2131361949;
    public static int viewId04 = 2131361966;
    public static int viewId05 = 2131362200;
    public static int viewId06 = 2131362212;
    public static int viewId07 = 2131362201;
    public static int viewId08 = 2131362214;
    public static int viewId09 = 2131362250;
    public static int viewId10 = 2131362252;
    public static int viewId11 = 2131362257;
    public static int viewId12 = 2131362258;
    public static int viewId13 = 2131362260;
    public static int viewId14 = 2131362259;
    public static int viewId15 = 2131362261;
    public static int viewId16 = 2131362262;
    public static int viewId17 = 2131362270;
    public static int viewId18 = 2131362263;
    public static int viewId19 = 2131362271;
    public static int viewId20 = 2131362276;
    public static int viewId21 = 2131362273;
    public static int viewId22 = 2131362272;
    public static int viewId23 = 2131362274;
    public static int viewId24 = 2131362275;
    public static int viewId25 = 2131362278;
    public static int viewId26 = 2131362277;
    public static int viewId27 = 2131362291;
    public static int viewId28 = 2131362379;
    public static int viewId29 = 2131362378;
    public static int viewId30 = 2131362380;
    public static int viewId31 = 2131362381;
    /**
     * Values from here on are not sorted; for example viewId32 (2131362688) is above viewId33
     * (2131362519).
     */
    public static int viewId32 = 2131362688;
    public static int viewId33 = 2131362519;
    public static int viewId34 = 2131362408;
    public static int viewId35 = 2131362473;
    public static int viewId36 = 2131362474;
    public static int viewId37 = 2131362543;
    public static int viewId38 = 2131362553;
    public static int viewId39 = 2131362623;
    public static int viewId40 = 2131362562;
    public static int viewId41 = 2131362660;
    public static int viewId42 = 2131362665;
    public static int viewId43 = 2131362799;
    public static int viewId44 = 2131362725;
    public static int viewId45 = 2131362720;
    public static int viewId46 = 2131362772;
    public static int viewId47 = 2131362800;
    public static int viewId48 = 2131362809;
    public static int viewId49 = 2131362811;
    public static int viewId50 = 2131362822;
    public static int viewId51 = 2131362823;
    public static int viewId52 = 2131362824;
    public static int viewId53 = 2131362825;
    public static int viewId54 = 2131362937;
    public static int viewId55 = 2131362938;
    public static int viewId56 = 2131362952;
    public static int viewId57 = 2131362953;
    public static int viewId58 = 2131363282;
    public static int viewId59 = 2131362954;
    public static int viewId60 = 2131363342;
    public static int viewId61 = 2131363343;
    /**
     * viewId62 through viewId76 mix two clusters, around 2131363996 and around 2131364225,
     * interleaved by declaration.
     */
    public static int viewId62 = 2131364227;
    public static int viewId63 = 2131363999;
    public static int viewId64 = 2131363996;
    public static int viewId65 = 2131363997;
    public static int viewId66 = 2131363998;
    public static int viewId67 = 2131364051;
    public static int viewId68 = 2131364050;
    public static int viewId69 = 2131364052;
    public static int viewId70 = 2131364053;
    public static int viewId71 = 2131364054;
    public static int viewId72 = 2131364225;
    public static int viewId73 = 2131364226;
    public static int viewId74 = 2131364228;
    public static int viewId75 = 2131364055;
    public static int viewId76 = 2131364229;
    public static int viewId77 = 2131363817;
    /**
     * viewId78 drops back to the 2131362800s after the 2131364000s, so this list cannot be
     * binary-searched.
     */
    public static int viewId78 = 2131362806;
    public static int viewId79 = 2131363350;
    public static int viewId80 = 2131363353;
    public static int viewId81 = 2131363355;
    public static int viewId82 = 2131363362;
    public static int viewId83 = 2131363491;
    public static int viewId84 = 2131363388;
    public static int viewId85 = 2131363363;
    public static int viewId86 = 2131363758;
    public static int viewId87 = 2131363693;
    public static int viewId88 = 2131363668;
    public static int viewId89 = 2131363691;
    public static int viewId90 = 2131363348;
    public static int viewId91 = 2131363492;
    public static int viewId92 = 2131363604;
    public static int viewId93 = 2131363614;
    public static int viewId94 = 2131363369;
    public static int viewId95 = 2131363757;
    public static int viewId96 = 2131363349;
}
