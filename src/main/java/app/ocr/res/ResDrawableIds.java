/*
 * Drawable resource ids as literals in the numbered fields, plus named fields whose values come
 * from R.dimen and are therefore dimension ids.
 */
package app.ocr.res;

public final class ResDrawableIds {
    public static int item0 = 2131165553;
    public static int item1 = 2131165614;
    public static int item2 = 2131165723;
    public static int item3 = 2131165770;
    public static int item4 = 2131165944;
    public static int item5 = 2131165946;
    public static int item6 = 2131166019;
    public static int item7 = 2131166020;
    public static int item8 = 2131166021;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int fpAreaButtonHeight = com.vivo.pay.R.dimen.service_fpAreaButtonHeight;
    /**
     * Each named field reads a service_-prefixed R.dimen entry, so it has to be resolved as a
     * dimension, for example through getDimensionPixelSize, not as a drawable.
     */
    public static int fpAreaMarginBottom = com.vivo.pay.R.dimen.service_fpAreaMarginBottom;
    public static int fpAreaMarginTop = com.vivo.pay.R.dimen.service_fpAreaMarginTop;
    public static int fpAreaTipHeight = com.vivo.pay.R.dimen.service_fpAreaTipHeight;
    public static int fpAreaTitleHeight = com.vivo.pay.R.dimen.service_fpAreaTitleHeight;
    public static int fpLayoutHeight = com.vivo.pay.R.dimen.service_fpLayoutHeight;
    public static int pwdEditLargeHeight = com.vivo.pay.R.dimen.service_pwdEditLargeHeight;
    public static int sheetHorizontalMargin = com.vivo.pay.R.dimen.service_sheetHorizontalMargin;
    public static int titleHorizontalMargin = com.vivo.pay.R.dimen.service_titleHorizontalMargin;
}
