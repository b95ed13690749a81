package resources;

/**
 * Card backgrounds of the bank card list, one per colour type that the backend gives a card, read by name.
 */
public final class BankDrawables {
    /**
     * Only three colour types and a default have backgrounds here.
     */
    public static int bankIconDefault = com.vivo.pay.R.drawable.bankcard_card_bg_default;
    public static int bankIconTypeOne = com.vivo.pay.R.drawable.bankcard_card_bg_type_one;
    public static int bankIconTypeTwo = com.vivo.pay.R.drawable.bankcard_card_bg_type_two;
    public static int bankIconTypeThree = com.vivo.pay.R.drawable.bankcard_card_bg_type_three;
}
