package res;

/**
 * Colours of the privacy compliance dialog's statement and checkbox texts.
 */
public final class ResColors {
    public static int dialogText = com.vivo.pay.R.color.vprivacy_dialog_text;
    public static int checkBoxText = com.vivo.pay.R.color.vprivacy_dialog_checkbox_text;
    /**
     * A separate resource from checkBoxText; editing one leaves the other unchanged.
     */
    public static int checkBoxTextVos6 = com.vivo.pay.R.color.vprivacy_dialog_checkbox_text_vos6;
}
