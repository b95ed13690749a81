package resources;

/**
 * Dimension resource ids of the security scan tip, read by name.
 */
public final class Dimens {
    public static int tip_drawable_padding = com.vivo.pay.R.dimen.bindcard_security_tip_drawable_padding;
    /**
     * Single-line and multi-line heights are separate resources; changing one leaves the other as
     * it was.
     */
    public static int tip_single_line_height = com.vivo.pay.R.dimen.bindcard_security_tip_single_line_height;
    public static int tip_multi_line_height = com.vivo.pay.R.dimen.bindcard_security_tip_multi_line_height;
    public static int tip_horizontal_padding = com.vivo.pay.R.dimen.bindcard_security_tip_horizontal_padding;
}
