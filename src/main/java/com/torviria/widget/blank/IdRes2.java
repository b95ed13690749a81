package com.torviria.widget.blank;

/**
 * Dimension resource ids of the blank view.
 */
public final class IdRes2 {
    /**
     * These ids come from the host application's generated R class, so every named dimen must
     * exist there or the build fails. The fields are not final: assigning one at run time changes
     * what every later read gets. Each size is listed once per named variant, such as default,
     * pad, landscape, large ROM, or domestic and overseas. Choosing between them is left to the
     * code that reads them.
     */
    public static int assistTextSizeDefault = com.vivo.pay.R.dimen.blank_assist_text_size_default;
    public static int assistTextSizePad = com.vivo.pay.R.dimen.blank_assist_text_size_pad;
    public static int blankTextMarginTopDefault = com.vivo.pay.R.dimen.blank_blank_text_margin_top_default;
    public static int blankTextMarginTopLandscape = com.vivo.pay.R.dimen.blank_blank_text_margin_top_landscape;
    public static int blankTextMarginTopLargeRom = com.vivo.pay.R.dimen.blank_blank_text_margin_top_large_rom;
    public static int blankTextMarginTopPad = com.vivo.pay.R.dimen.blank_blank_text_margin_top_pad;
    public static int bottomButtonMarginTopDefault = com.vivo.pay.R.dimen.blank_bottom_button_margin_top_default;
    public static int bottomButtonMarginTopPad = com.vivo.pay.R.dimen.blank_bottom_button_margin_top_pad;
    public static int bottomButtonRadius = com.vivo.pay.R.dimen.blank_bottom_button_radius;
    public static int bottomButtonSize = com.vivo.pay.R.dimen.blank_bottom_button_size;
    public static int bottomButtonWidth = com.vivo.pay.R.dimen.blank_bottom_button_width;
    public static int bottomMarginDefault = com.vivo.pay.R.dimen.blank_bottom_margin_default;
    public static int bottomMarginLandscape = com.vivo.pay.R.dimen.blank_bottom_margin_landscape;
    public static int bottomMarginLandscapeWithNav = com.vivo.pay.R.dimen.blank_bottom_margin_landscape_with_nav;
    public static int bottomMarginPortrait = com.vivo.pay.R.dimen.blank_bottom_margin_portrait;
    public static int bottomMarginPortraitWithNav = com.vivo.pay.R.dimen.blank_bottom_margin_portrait_with_nav;
    public static int centerButtonMarginTopDomestic = com.vivo.pay.R.dimen.blank_center_button_margin_top_domestic;
    public static int centerButtonMarginTopLargeRom = com.vivo.pay.R.dimen.blank_center_button_margin_top_large_rom;
    public static int centerButtonMarginTopOverseas = com.vivo.pay.R.dimen.blank_center_button_margin_top_overseas;
    public static int centerButtonRadius = com.vivo.pay.R.dimen.blank_center_button_radius;
    public static int centerButtonWidthDomestic = com.vivo.pay.R.dimen.blank_center_button_width_domestic;
    public static int centerButtonWidthOverseas = com.vivo.pay.R.dimen.blank_center_button_width_overseas;
    public static int centerSideMarginDomestic = com.vivo.pay.R.dimen.blank_center_side_margin_domestic;
    public static int centerSideMarginOverseas = com.vivo.pay.R.dimen.blank_center_side_margin_overseas;
    public static int centerSpacingDomestic = com.vivo.pay.R.dimen.blank_center_spacing_domestic;
    public static int centerSpacingOverseas = com.vivo.pay.R.dimen.blank_center_spacing_overseas;
    public static int centerTopMarginDefault = com.vivo.pay.R.dimen.blank_center_top_margin_default;
    public static int centerTopMarginLandscape = com.vivo.pay.R.dimen.blank_center_top_margin_landscape;
    public static int centerTopMarginPad = com.vivo.pay.R.dimen.blank_center_top_margin_pad;
    public static int firstButtonWidthDefault = com.vivo.pay.R.dimen.blank_first_button_width_default;
    public static int firstButtonWidthLargeRom = com.vivo.pay.R.dimen.blank_first_button_width_large_rom;
    public static int firstButtonWidthPad = com.vivo.pay.R.dimen.blank_first_button_width_pad;
    public static int iconSizeDefault = com.vivo.pay.R.dimen.blank_icon_size_default;
    public static int iconSizePad = com.vivo.pay.R.dimen.blank_icon_size_pad;
    public static int operateButtonHeightDefault = com.vivo.pay.R.dimen.blank_operate_button_height_default;
    public static int operateButtonHeightPad = com.vivo.pay.R.dimen.blank_operate_button_height_pad;
    public static int operateButtonMarginDefault = com.vivo.pay.R.dimen.blank_operate_button_margin_default;
    public static int operateButtonMarginPad = com.vivo.pay.R.dimen.blank_operate_button_margin_pad;
    public static int titleTextSizeDefault = com.vivo.pay.R.dimen.blank_title_text_size_default;
    public static int titleTextSizePad = com.vivo.pay.R.dimen.blank_title_text_size_pad;
}
