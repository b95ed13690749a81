package resources;

/**
 * Drawable resource ids of the bank card screens, read by name.
 */
public final class DrawableResourceIds {
    public static int bankLogoPlaceholder = com.vivo.pay.R.drawable.bank_logo_placeholder;
    public static int addBankCardBackground = com.vivo.pay.R.drawable.bankcard_add_card_background;
    public static int adBannerPlaceholder = com.vivo.pay.R.drawable.bindcard_ad_banner_placeholder;
    public static int arrowIcon = com.vivo.pay.R.drawable.bankcard_arrow_icon;
    public static int listEmptyIcon = com.vivo.pay.R.drawable.bankcard_list_empty_icon;
    public static int searchEmptyIcon = com.vivo.pay.R.drawable.bankcard_search_empty_icon;
    public static int bank_logo_placeholder = com.vivo.pay.R.drawable.bank_logo_placeholder;
    public static int titleBackIcon = com.vivo.pay.R.drawable.bindcard_title_back_icon;
    // the card verify page (CardVerifyInfoInputActivity)
    public static int bankLogo = com.vivo.pay.R.drawable.bank_logo_placeholder;
    public static int clearIcon = com.vivo.pay.R.drawable.bindcard_clear_icon;
    public static int scanIcon = com.vivo.pay.R.drawable.bindcard_scan_icon;
}
