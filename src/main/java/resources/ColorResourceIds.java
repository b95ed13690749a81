package resources;

/**
 * Colour resource ids of the bank card screens, read by name.
 */
public final class ColorResourceIds {
    public static int cardNoDotColor = com.vivo.pay.R.color.bankcard_card_no_dot_color;
}
