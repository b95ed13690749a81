/*
 * Color resource ids in public static fields: the numbered fields are integer literals, and the
 * named ones copy values from the generated R class when this class initializes.
 */
package app.ocr.res;

public final class ResColorIds {
    /**
     * Fields are ordered by name as strings, so item10 to item14 sit between item1 and item2.
     */
    public static int item0 = 2131099911;
    public static int item1 = 2131099914;
    public static int item10 = 2131100148;
    public static int item11 = 2131100149;
    public static int item12 = 2131100235;
    public static int item13 = 2131100253;
    public static int item14 = 2131100293;
    public static int item2 = 2131099920;
    public static int item3 = 2131099926;
    public static int item4 = 2131099965;
    public static int item5 = 2131100070;
    public static int item6 = 2131100114;
    public static int item7 = 2131100129;
    public static int item8 = 2131100130;
    public static int item9 = 2131100131;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int forgotButtonFill = com.vivo.pay.R.color.service_forgotButtonFill;
    /**
     * Named ids follow whatever R holds in the current build, while the literal ones change only
     * when edited here; no field is final, so any code can reassign them.
     */
    public static int forgotButtonText = com.vivo.pay.R.color.service_forgotButtonText;
    public static int identity_half_transparent = com.vivo.pay.R.color.service_identity_half_transparent;
    public static int pageBackground = com.vivo.pay.R.color.service_pageBackground;
    public static int primaryButtonText = com.vivo.pay.R.color.service_primaryButtonText;
    public static int pwdEditFirstColor = com.vivo.pay.R.color.service_pwdEditFirstColor;
    public static int pwdEditPrimary = com.vivo.pay.R.color.service_pwdEditPrimary;
    public static int pwdEditSecondColor = com.vivo.pay.R.color.service_pwdEditSecondColor;
    public static int pwdEditSecondary = com.vivo.pay.R.color.service_pwdEditSecondary;
    public static int pwdPrimaryColor = com.vivo.pay.R.color.service_pwdPrimaryColor;
    public static int pwdSecondaryColor = com.vivo.pay.R.color.service_pwdSecondaryColor;
    /**
     * Every named field here reads a service_-prefixed color name, so a renamed resource must be
     * renamed in this file too.
     */
    public static int remainingTipText = com.vivo.pay.R.color.service_remainingTipText;
    public static int setupButtonFill = com.vivo.pay.R.color.service_setupButtonFill;
    public static int subTitleText = com.vivo.pay.R.color.service_subTitleText;
    public static int tipText = com.vivo.pay.R.color.service_tipText;
    public static int titleText = com.vivo.pay.R.color.service_titleText;
}
