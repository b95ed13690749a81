/*
 * Holds thirty-seven public static int fields, resIdC01 to resIdC37, set to integer literals. They
 * are followed by four named fields that take drawable constants from the referenced R class. None
 * of the fields is final, so each read returns the current value and other code may reassign any
 * of them.
 */
package app.bankcard.resources;

public final class ResIdBlockC {
    public static int resIdC01 = 2131231341;
    /**
     * resIdC02 to resIdC05 are all smaller than resIdC01, so the names give no ordering of the
     * values.
     */
    public static int resIdC02 = 2131231311;
    public static int resIdC03 = 2131231312;
    public static int resIdC04 = 2131231314;
    public static int resIdC05 = 2131231316;
    public static int resIdC06 = 2131231338;
    public static int resIdC07 = 2131231337;
    public static int resIdC08 = 2131231339;
    public static int resIdC09 = 2131231340;
    public static int resIdC10 = 2131231342;
    public static int resIdC11 = 2131231343;
    public static int resIdC12 = 2131231345;
    public static int resIdC13 = 2131231353;
    public static int resIdC14 = 2131231346;
    public static int resIdC15 = 2131231354;
    public static int resIdC16 = 2131231356;
    public static int resIdC17 = 2131231365;
    public static int resIdC18 = 2131231363;
    public static int resIdC19 = 2131231388;
    public static int resIdC20 = 2131231397;
    public static int resIdC21 = 2131231394;
    public static int resIdC22 = 2131231393;
    public static int resIdC23 = 2131231395;
    public static int resIdC24 = 2131231396;
    public static int resIdC25 = 2131231399;
    public static int resIdC26 = 2131231398;
    public static int resIdC27 = 2131231400;
    public static int resIdC28 = 2131231403;
    public static int resIdC29 = 2131231402;
    public static int resIdC30 = 2131231465;
    public static int resIdC31 = 2131231473;
    public static int resIdC32 = 2131231623;
    public static int resIdC33 = 2131231565;
    public static int resIdC34 = 2131231587;
    public static int resIdC35 = 2131231593;
    public static int resIdC36 = 2131231667;
    public static int resIdC37 = 2131231868;
    // the bind info page (CardBindInfoInputActivity)
    public static int bankLogoBackground = com.vivo.pay.R.drawable.bindcard_item_background;
    public static int bankLogoPlaceholder = com.vivo.pay.R.drawable.bank_logo_placeholder;
    public static int clearIcon = com.vivo.pay.R.drawable.bindcard_clear_icon;
    public static int helpIcon = com.vivo.pay.R.drawable.bindcard_security_tip_icon;
}
