package resids;

/**
 * Layout resource ids of the wallet resources module.
 */
public final class LayoutIds {
    /**
     * Third class named LayoutIds; res and resources hold different layouts under the same simple
     * name.
     */
    public static int common_setting_item = com.vivo.pay.R.layout.common_setting_item;
    public static int common_silk_slide_refresh_footer = com.vivo.pay.R.layout.common_silk_slide_refresh_footer;
    public static int common_silk_slide_refresh_header = com.vivo.pay.R.layout.common_silk_slide_refresh_header;
    public static int common_subscribe_image_dialog_layout = com.vivo.pay.R.layout.common_subscribe_image_dialog_layout;
}
