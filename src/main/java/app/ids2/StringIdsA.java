/*
 * Gathers string resource ids as public static ints in three groups: named fields copied from
 * R.string, numbered fields holding literal values, and two more named fields copied from R.string
 * at the end. All R-backed fields take their values once, during class initialization, in
 * declaration order. The literals are fixed in this source and do not change when R is
 * regenerated. No field is final, so any outside assignment replaces the value that every later
 * reader gets. The class declares no methods, so there is no call order to keep.
 */
package app.ids2;

public final class StringIdsA {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int cancel = com.vivo.pay.R.string.cancel;
    public static int confirm = com.vivo.pay.R.string.confirm;
    public static int loadMoreLoading = com.vivo.pay.R.string.loadMoreLoading;
    public static int loadMorePull = com.vivo.pay.R.string.loadMorePull;
    public static int loadMoreRelease = com.vivo.pay.R.string.loadMoreRelease;
    public static int pickerDialogTitle = com.vivo.pay.R.string.pickerDialogTitle;
    public static int refreshComplete = com.vivo.pay.R.string.refreshComplete;
    public static int refreshLoading = com.vivo.pay.R.string.refreshLoading;
    public static int refreshPull = com.vivo.pay.R.string.refreshPull;
    public static int refreshRelease = com.vivo.pay.R.string.refreshRelease;
    public static int visitorAction = com.vivo.pay.R.string.visitorAction;
    public static int visitorClose = com.vivo.pay.R.string.visitorClose;
    public static int visitorContent = com.vivo.pay.R.string.visitorContent;
    public static int visitorContentAlt = com.vivo.pay.R.string.visitorContentAlt;

    /**
     * The numbered suffix does not follow the values. stringIdA01 is larger than stringIdA02
     * through stringIdA09, and stringIdA62 falls in value between stringIdA47 and stringIdA48. No
     * two fields in this group share a value, so each one names a different id.
     */
    public static int stringIdA01 = 2131821164;
    public static int stringIdA02 = 2131821087;
    public static int stringIdA03 = 2131821097;
    public static int stringIdA04 = 2131821100;
    public static int stringIdA05 = 2131821121;
    public static int stringIdA06 = 2131821147;
    public static int stringIdA07 = 2131821140;
    public static int stringIdA08 = 2131821158;
    public static int stringIdA09 = 2131821162;
    public static int stringIdA10 = 2131821165;
    public static int stringIdA11 = 2131821176;
    public static int stringIdA12 = 2131821177;
    public static int stringIdA13 = 2131821180;
    public static int stringIdA14 = 2131821178;
    public static int stringIdA15 = 2131821189;
    public static int stringIdA16 = 2131821190;
    public static int stringIdA17 = 2131821205;
    public static int stringIdA18 = 2131821191;
    public static int stringIdA19 = 2131821206;
    public static int stringIdA20 = 2131821231;
    public static int stringIdA21 = 2131821211;
    public static int stringIdA22 = 2131821208;
    public static int stringIdA23 = 2131821226;
    public static int stringIdA24 = 2131821230;
    public static int stringIdA25 = 2131821261;
    public static int stringIdA26 = 2131821247;
    public static int stringIdA27 = 2131821265;
    public static int stringIdA28 = 2131821268;
    public static int stringIdA29 = 2131821267;
    public static int stringIdA30 = 2131821284;
    public static int stringIdA31 = 2131821336;
    public static int stringIdA32 = 2131821359;
    public static int stringIdA33 = 2131821348;
    public static int stringIdA34 = 2131821344;
    public static int stringIdA35 = 2131821345;
    public static int stringIdA36 = 2131821346;
    public static int stringIdA37 = 2131821349;
    public static int stringIdA38 = 2131821350;
    public static int stringIdA39 = 2131821354;
    public static int stringIdA40 = 2131821351;
    public static int stringIdA41 = 2131821356;
    public static int stringIdA42 = 2131821357;
    public static int stringIdA43 = 2131821385;
    public static int stringIdA44 = 2131821378;
    public static int stringIdA45 = 2131821360;
    public static int stringIdA46 = 2131821380;
    public static int stringIdA47 = 2131821397;
    public static int stringIdA48 = 2131821403;
    public static int stringIdA49 = 2131821409;
    public static int stringIdA50 = 2131821414;
    public static int stringIdA51 = 2131821441;
    public static int stringIdA52 = 2131821445;
    public static int stringIdA53 = 2131821470;
    public static int stringIdA54 = 2131821471;
    public static int stringIdA55 = 2131821477;
    public static int stringIdA56 = 2131821480;
    public static int stringIdA57 = 2131821487;
    public static int stringIdA58 = 2131821505;
    public static int stringIdA59 = 2131821499;
    public static int stringIdA60 = 2131821509;
    public static int stringIdA61 = 2131821510;
    public static int stringIdA62 = 2131821399;
    public static int stringIdA63 = 2131821531;
    public static int stringIdA64 = 2131821532;
    public static int stringIdA65 = 2131821534;
    public static int stringIdA66 = 2131821538;
    public static int stringIdA67 = 2131821539;
    public static int stringIdA68 = 2131821525;
    public static int stringIdA69 = 2131821578;
    public static int stringIdA70 = 2131821530;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int pwdAccessibilitySuffix = com.vivo.pay.R.string.service_pwdAccessibilitySuffix;
    public static int remainingAttemptsFormat = com.vivo.pay.R.string.service_remainingAttemptsFormat;
}
