package resources;

/**
 * Drawable resource ids of the bank card screens, read by name.
 */
public final class DrawableResourceIds {
    /**
     * bank_logo_placeholder backs five fields here: this one, bank_logo_placeholder, bankLogo,
     * bankCardIcon and bankCardIconStyled; replacing it changes all five.
     */
    public static int bankLogoPlaceholder = com.vivo.pay.R.drawable.bank_logo_placeholder;
    // the card number guide sheet (QueryCardNumberDialogFragment): one picture a step
    public static int pageOneImageOne = com.vivo.pay.R.drawable.bankcard_query_card_number_page1_step1;
    /**
     * Eight pictures, four steps on each of two pages; the page and step numbers match in field
     * and resource names.
     */
    public static int pageOneImageTwo = com.vivo.pay.R.drawable.bankcard_query_card_number_page1_step2;
    public static int pageOneImageThree = com.vivo.pay.R.drawable.bankcard_query_card_number_page1_step3;
    public static int pageOneImageFour = com.vivo.pay.R.drawable.bankcard_query_card_number_page1_step4;
    public static int pageTwoImageOne = com.vivo.pay.R.drawable.bankcard_query_card_number_page2_step1;
    public static int pageTwoImageTwo = com.vivo.pay.R.drawable.bankcard_query_card_number_page2_step2;
    public static int pageTwoImageThree = com.vivo.pay.R.drawable.bankcard_query_card_number_page2_step3;
    public static int pageTwoImageFour = com.vivo.pay.R.drawable.bankcard_query_card_number_page2_step4;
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
    /**
     * scanIcon and ocrIcon name the same drawable, bindcard_scan_icon.
     */
    public static int scanIcon = com.vivo.pay.R.drawable.bindcard_scan_icon;
    // the card number page (CardNumberInputActivity, CreditCardInfoController)
    public static int item_background = com.vivo.pay.R.drawable.bindcard_item_background;
    /**
     * item_background, cardInputBackground, sectionBackground and panelBackground all point at
     * bindcard_item_background.
     */
    public static int expire_date_tip = com.vivo.pay.R.drawable.bindcard_expire_date_tip;
    public static int cvv_tip = com.vivo.pay.R.drawable.bindcard_cvv_tip;
    public static int bankCardIcon = com.vivo.pay.R.drawable.bank_logo_placeholder;
    /**
     * Same drawable as bankCardIcon; the styled name selects nothing different.
     */
    public static int bankCardIconStyled = com.vivo.pay.R.drawable.bank_logo_placeholder;
    public static int cardInputBackground = com.vivo.pay.R.drawable.bindcard_item_background;
    public static int sectionBackground = com.vivo.pay.R.drawable.bindcard_item_background;
    public static int panelBackground = com.vivo.pay.R.drawable.bindcard_item_background;
    public static int ocrIcon = com.vivo.pay.R.drawable.bindcard_scan_icon;
}
