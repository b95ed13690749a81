package bankcardres;

/**
 * Vertical padding of a fingerprint setting row, with and without its sub text line.
 */
public final class DimenIds {
    /**
     * Pick by whether the row shows its sub text line.
     */
    public static int PADDING_WITH_SUB_TEXT = com.vivo.pay.R.dimen.bankcard_finger_item_padding_with_sub_text;
    public static int PADDING_WITHOUT_SUB_TEXT = com.vivo.pay.R.dimen.bankcard_finger_item_padding_without_sub_text;
}
