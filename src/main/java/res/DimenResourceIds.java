package res;

/**
 * Dimension resource ids of the bind card screens, read by name.
 */
public final class DimenResourceIds {
    /**
     * The field name says list item, but the id is that of the protocol item height resource.
     */
    public static int listItemHeight = com.vivo.pay.R.dimen.bindcard_protocol_item_height;
    // the next button's top margin on the card number page: plain, with the credit card section, with the OCR photo
    public static int nextButtonTopMarginDefault = com.vivo.pay.R.dimen.bindcard_next_margin_default;
    public static int nextButtonTopMarginCredit = com.vivo.pay.R.dimen.bindcard_next_margin_credit;
    public static int nextButtonTopMarginPhoto = com.vivo.pay.R.dimen.bindcard_next_margin_photo;
    // the space under an input row of the bind info page while its tip is hidden
    public static int tipBottomMargin = com.vivo.pay.R.dimen.bindcard_tip_bottom_margin;
}
