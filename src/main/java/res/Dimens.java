package res;

/**
 * Dimension resource ids of the bottom security dialog, the common list dialog and the icons that
 * ViewStyleUtils sizes.
 */
public final class Dimens {
    /**
     * The common list dialog's bottom gap and row height.
     */
    public static int common_list_dialog_bottom_margin = com.vivo.pay.R.dimen.common_list_dialog_bottom_margin;
    public static int common_list_item_height = com.vivo.pay.R.dimen.common_list_item_height;

    /**
     * Kept apart from common_list_dialog_bottom_margin, so the security dialog and the common list
     * dialog can sit at different heights.
     */
    public static int security_dialog_bottom_margin = com.vivo.pay.R.dimen.security_dialog_bottom_margin;
    /**
     * Icon sizes that ViewStyleUtils applies: auto-size, small and styled icons, then the compound
     * icon's width and height.
     */
    public static int autoSizeIconSize = com.vivo.pay.R.dimen.autoSizeIconSize;
    /**
     * The field name differs from its resource, button_loading_margin; search for the resource
     * name to find it in layouts.
     */
    public static int loadingMargin = com.vivo.pay.R.dimen.button_loading_margin;
    public static int autoSizeSmallIconSize = com.vivo.pay.R.dimen.autoSizeSmallIconSize;
    public static int autoSizeStyledIconSize = com.vivo.pay.R.dimen.autoSizeStyledIconSize;
    public static int compoundIconWidth = com.vivo.pay.R.dimen.compoundIconWidth;
    public static int compoundIconHeight = com.vivo.pay.R.dimen.compoundIconHeight;
    public static int compoundIconSmallWidth = com.vivo.pay.R.dimen.compoundIconSmallWidth;

    // the privacy compliance page
    public static int torviria_privacy_fullscreen_contentcontainer_margin_top = com.vivo.pay.R.dimen.torviria_privacy_fullscreen_contentcontainer_margin_top;
    public static int torviria_privacy_overseas_fullscreen_contentcontainer_margin_top = com.vivo.pay.R.dimen.torviria_privacy_overseas_fullscreen_contentcontainer_margin_top;
    public static int torviria_privacy_overseas_fullscreen_contentcontainer_margin_top_plus_divider = com.vivo.pay.R.dimen.torviria_privacy_overseas_fullscreen_contentcontainer_margin_top_plus_divider;
    public static int torviria_privacy_vprivacy_content_area_margin_bottom_taskbar = com.vivo.pay.R.dimen.torviria_privacy_vprivacy_content_area_margin_bottom_taskbar;
    public static int torviria_privacy_vprivacy_content_area_margin_bottom_taskbar_mi = com.vivo.pay.R.dimen.torviria_privacy_vprivacy_content_area_margin_bottom_taskbar_mi;
    public static int torviria_privacy_vprivacy_folding_area_margin_bottom_pad = com.vivo.pay.R.dimen.torviria_privacy_vprivacy_folding_area_margin_bottom_pad;
    public static int torviria_privacy_vprivacy_pad_content_area_margin_bottom = com.vivo.pay.R.dimen.torviria_privacy_vprivacy_pad_content_area_margin_bottom;
    public static int torviria_privacy_vprivacy_padlandscape_content_area_margin_bottom = com.vivo.pay.R.dimen.torviria_privacy_vprivacy_padlandscape_content_area_margin_bottom;
    /**
     * These vprivacy_ dimensions have no torviria_ prefix but still belong to the privacy
     * compliance page.
     */
    public static int vprivacy_button_area_margin_horizontal = com.vivo.pay.R.dimen.vprivacy_button_area_margin_horizontal;
    public static int vprivacy_content_area_start_end_margin = com.vivo.pay.R.dimen.vprivacy_content_area_start_end_margin;
    public static int vprivacy_content_text_size = com.vivo.pay.R.dimen.vprivacy_content_text_size;
    public static int vprivacy_pad_content_width = com.vivo.pay.R.dimen.vprivacy_pad_content_width;
    public static int vprivacy_padlandscape_10dp = com.vivo.pay.R.dimen.vprivacy_padlandscape_10dp;
    public static int vprivacy_padlandscape_52dp = com.vivo.pay.R.dimen.vprivacy_padlandscape_52dp;
    public static int vprivacy_padlandscape_72dp = com.vivo.pay.R.dimen.vprivacy_padlandscape_72dp;
    public static int vprivacy_scroll_margin_top = com.vivo.pay.R.dimen.vprivacy_scroll_margin_top;
    public static int vprivacy_shipei_20dp = com.vivo.pay.R.dimen.vprivacy_shipei_20dp;
    public static int vprivacy_shipei_22dp = com.vivo.pay.R.dimen.vprivacy_shipei_22dp;
    public static int vprivacy_shipei_257dp = com.vivo.pay.R.dimen.vprivacy_shipei_257dp;
    public static int vprivacy_shipei_34dp = com.vivo.pay.R.dimen.vprivacy_shipei_34dp;
    public static int vprivacy_shipei_44dp = com.vivo.pay.R.dimen.vprivacy_shipei_44dp;
    public static int vprivacy_shipei_82dp = com.vivo.pay.R.dimen.vprivacy_shipei_82dp;
    public static int vprivacy_shipei_plus_213dp = com.vivo.pay.R.dimen.vprivacy_shipei_plus_213dp;
    public static int vprivacy_shipei_plus_277dp = com.vivo.pay.R.dimen.vprivacy_shipei_plus_277dp;
    public static int vprivacy_shipei_plus_286dp = com.vivo.pay.R.dimen.vprivacy_shipei_plus_286dp;
    public static int vprivacy_shipei_plus_290dp = com.vivo.pay.R.dimen.vprivacy_shipei_plus_290dp;
    public static int vprivacy_shipei_plus_303dp = com.vivo.pay.R.dimen.vprivacy_shipei_plus_303dp;
    public static int vprivacy_app_operate_margin_top = com.vivo.pay.R.dimen.vprivacy_app_operate_margin_top;
    public static int vprivacy_app_name_margin_top = com.vivo.pay.R.dimen.vprivacy_app_name_margin_top;
    public static int vprivacy_scroll_margin_bottom = com.vivo.pay.R.dimen.vprivacy_scroll_margin_bottom;
    public static int vprivacy_button_area_margin_bottom = com.vivo.pay.R.dimen.vprivacy_button_area_margin_bottom;
    public static int vprivacy_negative_button_margin_right = com.vivo.pay.R.dimen.vprivacy_negative_button_margin_right;
    public static int vprivacy_button_min_height = com.vivo.pay.R.dimen.vprivacy_button_min_height;
    public static int vprivacy_button_min_height_pad = com.vivo.pay.R.dimen.vprivacy_button_min_height_pad;
    public static int vprivacy_app_name_text_size = com.vivo.pay.R.dimen.vprivacy_app_name_text_size;

    /**
     * The picker's padding and text size, outside the privacy compliance group above.
     */
    public static int picker_side_padding = com.vivo.pay.R.dimen.picker_side_padding;
    public static int picker_item_text_size = com.vivo.pay.R.dimen.picker_item_text_size;
}
