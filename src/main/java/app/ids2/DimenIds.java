/*
 * Holds dimension resource ids as public static ints. The first group is copied from R.dimen when
 * the class initializes, and the second is written as literal numbers. No field is final, so an
 * assignment anywhere changes what all readers see.
 */
package app.ids2;

public final class DimenIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int defaultIndicatorSize = com.vivo.pay.R.dimen.defaultIndicatorSize;
    public static int defaultItemSpace = com.vivo.pay.R.dimen.defaultItemSpace;
    public static int defaultOuterPaddingX = com.vivo.pay.R.dimen.defaultOuterPaddingX;
    public static int defaultUnitTextGap = com.vivo.pay.R.dimen.defaultUnitTextGap;
    public static int icon_size_58 = com.vivo.pay.R.dimen.icon_size_58;
    public static int noticeIconSize = com.vivo.pay.R.dimen.noticeIconSize;
    public static int radius_16 = com.vivo.pay.R.dimen.radius_16;

    /**
     * These literals stay fixed when R is regenerated. Their suffix order differs from their value
     * order: dimenId01 exceeds dimenId02 through dimenId09.
     */
    public static int dimenId01 = 2131165786;
    public static int dimenId02 = 2131165613;
    public static int dimenId03 = 2131165645;
    public static int dimenId04 = 2131165651;
    public static int dimenId05 = 2131165707;
    public static int dimenId06 = 2131165752;
    public static int dimenId07 = 2131165721;
    public static int dimenId08 = 2131165780;
    public static int dimenId09 = 2131165785;
    public static int dimenId10 = 2131165850;
    public static int dimenId11 = 2131165855;
    public static int dimenId12 = 2131165920;
    public static int dimenId13 = 2131168386;
    public static int dimenId14 = 2131168385;
    public static int dimenId15 = 2131168389;
    public static int dimenId16 = 2131168392;
}
