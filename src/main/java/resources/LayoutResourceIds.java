package resources;

/**
 * Layouts of the bank card pages, read by name.
 */
public final class LayoutResourceIds {
    /**
     * Resource name is bank_card_unbind_manage.
     */
    public static int activity_unbind_card_manager = com.vivo.pay.R.layout.bank_card_unbind_manage;
    public static int addBankCardLayout = com.vivo.pay.R.layout.bank_card_fragment_add_card;
    // the card verify page (CardVerifyInfoInputActivity): one layout serves both font sizes
    public static int activityCardVerifyInfoInput = com.vivo.pay.R.layout.bindcard_card_verify_info_input;
    /**
     * Equal to activityCardVerifyInfoInput, so either field inflates the same layout.
     */
    public static int activityCardVerifyInfoInputLarge = com.vivo.pay.R.layout.bindcard_card_verify_info_input;
}
