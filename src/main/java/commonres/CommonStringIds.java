package commonres;

/**
 * String resource ids shared by the screens, read by name.
 */
public final class CommonStringIds {
    /**
     * Not final: a read gets whatever id the field holds at that moment.
     */
    public static int selected = com.vivo.pay.R.string.bindcard_state_selected;
    // what a star reads as (CreditCardInfoController)
    public static int number_label = com.vivo.pay.R.string.bindcard_star_word;
}
