package resources;

/**
 * Colour resource ids of the bank card screens, read by name.
 */
public final class ColorResourceIds {
    /**
     * Many fields below alias one colour resource; editing a resource recolours every field that
     * names it, across all screens listed here.
     */
    public static int cancel_button_fill = com.vivo.pay.R.color.bindcard_list_background;
    // the card number guide sheet (QueryCardNumberDialogFragment)
    public static int tabLayoutBackground = com.vivo.pay.R.color.bankcard_query_card_number_tab_background;
    /**
     * bindcard_result_secondary_text also backs sub_tip_text_color, secondaryTextColor,
     * tipTextColor, bankCardTipTextColor and supportTipTextColor.
     */
    public static int hint_text_color = com.vivo.pay.R.color.bindcard_result_secondary_text;
    /**
     * bindcard_resend_enabled also backs helpTextColor, resendTextColor and resendEnabledColor.
     */
    public static int button_text_color = com.vivo.pay.R.color.bindcard_resend_enabled;
    /**
     * Same resource as cancel_button_fill: bindcard_list_background.
     */
    public static int service_button_fill = com.vivo.pay.R.color.bindcard_list_background;
    public static int sub_tip_text_color = com.vivo.pay.R.color.bindcard_result_secondary_text;
    /**
     * bindcard_result_title_text also backs primaryTextColor, titleText, highlightTextColor,
     * text_selected and titleTextColor.
     */
    public static int tip_text_color = com.vivo.pay.R.color.bindcard_result_title_text;
    /**
     * bindcard_page_background backs six fields here and two in Colors, including the navigation
     * bar.
     */
    public static int activity_background = com.vivo.pay.R.color.bindcard_page_background;
    public static int page_background = com.vivo.pay.R.color.bindcard_page_background;
    public static int bindButtonTextColor = com.vivo.pay.R.color.bankcard_bind_button_text_color;
    public static int bindButtonFillColor = com.vivo.pay.R.color.bankcard_bind_button_fill_color;
    public static int dividerColor = com.vivo.pay.R.color.bankcard_list_divider_color;
    public static int activityBackground = com.vivo.pay.R.color.bindcard_page_background;
    public static int buttonFillColor = com.vivo.pay.R.color.bindcard_result_button_fill;
    public static int helpTextColor = com.vivo.pay.R.color.bindcard_resend_enabled;
    public static int errorTextColor = com.vivo.pay.R.color.bindcard_error_text;
    public static int primaryTextColor = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int phoneTextColor = com.vivo.pay.R.color.bindcard_phone_text;
    public static int pageBackground = com.vivo.pay.R.color.bindcard_page_background;
    public static int resendTextColor = com.vivo.pay.R.color.bindcard_resend_enabled;
    /**
     * Also backs hintTextColor on the card verify page.
     */
    public static int resendDisabledColor = com.vivo.pay.R.color.bindcard_resend_disabled;
    public static int resendEnabledColor = com.vivo.pay.R.color.bindcard_resend_enabled;
    public static int smsTipColor = com.vivo.pay.R.color.bindcard_sms_tip_color;
    public static int cardNoDotColor = com.vivo.pay.R.color.bankcard_card_no_dot_color;
    /**
     * Same resource as status_bar_color below; itemClickColor and buttonTextColor likewise repeat
     * as list_item_click_color and action_button_text_color.
     */
    public static int statusBarColor = com.vivo.pay.R.color.bankcard_status_bar_color;
    public static int itemClickColor = com.vivo.pay.R.color.bankcard_item_click_color;
    public static int bankNameColor = com.vivo.pay.R.color.bankcard_bank_name_color;
    public static int buttonTextColor = com.vivo.pay.R.color.bankcard_button_text_color;
    public static int nameDefaultColor = com.vivo.pay.R.color.bankcard_name_default_color;
    public static int nameHighlightColor = com.vivo.pay.R.color.bankcard_name_highlight_color;
    /**
     * Card types 2 to 5 only; no type 1 colour exists in this class.
     */
    public static int card_type2_color = com.vivo.pay.R.color.bankcard_card_type2_color;
    public static int card_type3_color = com.vivo.pay.R.color.bankcard_card_type3_color;
    public static int card_type4_color = com.vivo.pay.R.color.bankcard_card_type4_color;
    public static int card_type5_color = com.vivo.pay.R.color.bankcard_card_type5_color;
    public static int page_background_color = com.vivo.pay.R.color.bindcard_page_background;
    public static int status_bar_color = com.vivo.pay.R.color.bankcard_status_bar_color;
    public static int list_item_click_color = com.vivo.pay.R.color.bankcard_item_click_color;
    public static int action_button_text_color = com.vivo.pay.R.color.bankcard_button_text_color;
    // the add card page
    public static int titleText = com.vivo.pay.R.color.bindcard_result_title_text;
    /**
     * Same resource as resources.ColorIds.status_bar_background.
     */
    public static int statusBar = com.vivo.pay.R.color.bindcard_result_status_bar;
    // the card verify page (CardVerifyInfoInputActivity)
    public static int dividerDefaultColor = com.vivo.pay.R.color.bindcard_verify_divider;
    /**
     * Same resource as dividerDefaultColor, so both resolve to one colour.
     */
    public static int dividerFadeColor = com.vivo.pay.R.color.bindcard_verify_divider;
    /**
     * Same resource as errorTextColor.
     */
    public static int errorColor = com.vivo.pay.R.color.bindcard_error_text;
    public static int highlightTextColor = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int hintTextColor = com.vivo.pay.R.color.bindcard_resend_disabled;
    public static int pageBackgroundColor = com.vivo.pay.R.color.bindcard_page_background;
    public static int secondaryTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int tipTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    // the card number page (CardNumberInputActivity, CreditCardInfoController)
    public static int text_primary = com.vivo.pay.R.color.text_primary;
    /**
     * Placeholder and hint share bindcard_text_hint.
     */
    public static int text_placeholder = com.vivo.pay.R.color.bindcard_text_hint;
    public static int text_hint = com.vivo.pay.R.color.bindcard_text_hint;
    public static int text_selected = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int bankCardTipTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int cardNumberTextColor = com.vivo.pay.R.color.bindcard_card_number_text;
    public static int hintHighlightColor = com.vivo.pay.R.color.bindcard_hint_highlight;
    public static int hotBankBackground = com.vivo.pay.R.color.bindcard_hot_bank_background;
    public static int noticeBackground = com.vivo.pay.R.color.bindcard_notice_background;
    public static int supportTipTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int titleTextColor = com.vivo.pay.R.color.bindcard_result_title_text;
}
