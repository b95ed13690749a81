/*
 * Static int fields for dimension lookups: numbered literals first, then values copied from
 * R.dimen when the class initialises; none are final.
 */
package app.res5;

public final class DimenRes2 {
    /**
     * Literal values, independent of R, so they do not change when resources are regenerated.
     */
    public static int dimenRes0 = 2131165782;
    public static int dimenRes1 = 2131165531;
    public static int dimenRes2 = 2131165610;
    public static int dimenRes3 = 2131165642;
    public static int dimenRes4 = 2131165658;
    public static int dimenRes5 = 2131165757;
    public static int dimenRes6 = 2131165673;
    public static int dimenRes7 = 2131165780;
    public static int dimenRes8 = 2131165781;
    public static int dimenRes9 = 2131165783;
    public static int dimenRes10 = 2131165862;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int dividerHeight = com.vivo.pay.R.dimen.service_dividerHeight;
    /**
     * Each named field reads R.dimen.service_ plus its own name.
     */
    public static int editPaddingBottom = com.vivo.pay.R.dimen.service_editPaddingBottom;
    public static int idcard_indicator_margin_top = com.vivo.pay.R.dimen.service_idcard_indicator_margin_top;
    public static int itemSpacing = com.vivo.pay.R.dimen.service_itemSpacing;
}
