package res;

/**
 * Colour resource ids of the bind card screens, read by name.
 */
public final class ColorResourceIds {
    /**
     * The same resource as ColorIds.linkColor, so both screens' links share one colour.
     */
    public static int agreementLinkColor = com.vivo.pay.R.color.bankcard_link_color;
}
