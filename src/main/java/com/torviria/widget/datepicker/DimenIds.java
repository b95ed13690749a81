package com.torviria.widget.datepicker;

/** Dimensions of the date picker views, number picker and drop button. */
final class DimenIds {
    private DimenIds() {
    }

    static final int marginDefault = R.dimen.torviria_vdatepicker_margin_default;
    static final int panelMarginOverseas = R.dimen.torviria_vdatepicker_panel_margin_overseas;
    static final int panelMargin = R.dimen.torviria_vdatepicker_panel_margin;
    static final int fontSizeDefault = R.dimen.torviria_vdatepicker_font_size_default;
    static final int fontSizeOverseas = R.dimen.torviria_vdatepicker_font_size_overseas;
    static final int fontSize = R.dimen.torviria_vdatepicker_font_size;
    static final int primaryOffset = R.dimen.torviria_vdatepicker_primary_offset;
    static final int primaryOffsetDefault = R.dimen.torviria_vdatepicker_primary_offset_default;
    static final int marginSmallDefault = R.dimen.torviria_vdatepicker_margin_small_default;
    static final int marginSmallOverseas = R.dimen.torviria_vdatepicker_margin_small_overseas;
    static final int marginSmall = R.dimen.torviria_vdatepicker_margin_small;
    static final int marginMediumDefault = R.dimen.torviria_vdatepicker_margin_medium_default;
    static final int marginMediumOverseas = R.dimen.torviria_vdatepicker_margin_medium_overseas;
    static final int marginMedium = R.dimen.torviria_vdatepicker_margin_medium;
    static final int marginLargeDefault = R.dimen.torviria_vdatepicker_margin_large_default;
    static final int marginLargeOverseas = R.dimen.torviria_vdatepicker_margin_large_overseas;
    static final int marginLarge = R.dimen.torviria_vdatepicker_margin_large;
    static final int marginExtraLargeOverseas = R.dimen.torviria_vdatepicker_margin_extra_large_overseas;
    static final int marginExtraLarge = R.dimen.torviria_vdatepicker_margin_extra_large;
    static final int fallbackSize = R.dimen.torviria_vdatepicker_fallback_size;
    static final int dialogWidthOverseas = R.dimen.torviria_vdatepicker_dialog_width_overseas;
    static final int dialogWidth = R.dimen.torviria_vdatepicker_dialog_width;
    static final int itemHeightDefault = R.dimen.torviria_vdatepicker_item_height_default;
    static final int itemHeightOverseas = R.dimen.torviria_vdatepicker_item_height_overseas;
    static final int itemHeight = R.dimen.torviria_vdatepicker_item_height;
    static final int secondaryOffset = R.dimen.torviria_vdatepicker_secondary_offset;
    static final int secondaryOffsetDefault = R.dimen.torviria_vdatepicker_secondary_offset_default;
    static final int spacing = R.dimen.torviria_vdatepicker_spacing;
    static final int iconSizeDefault = R.dimen.torviria_vdatepicker_icon_size_default;
    static final int iconSizeOverseas = R.dimen.torviria_vdatepicker_icon_size_overseas;
    static final int iconSize = R.dimen.torviria_vdatepicker_icon_size;
    static final int bottomOffsetDefault = R.dimen.torviria_vdatepicker_bottom_offset_default;
    static final int bottomOffsetOverseas = R.dimen.torviria_vdatepicker_bottom_offset_overseas;
    static final int bottomOffset = R.dimen.torviria_vdatepicker_bottom_offset;
    static final int textSizeRes = R.dimen.torviria_vdatepicker_drop_text_size;
    static final int arrowPaddingRes = R.dimen.torviria_vdatepicker_drop_arrow_padding;
    static final int strokeWidthRes = R.dimen.torviria_vdatepicker_stroke_width;
    static final int itemSpace = R.dimen.torviria_vnumberpicker_item_space;
    static final int itemTextSize = R.dimen.torviria_vnumberpicker_item_text_size;
    static final int itemTextSizeSupportedRom = R.dimen.torviria_vnumberpicker_item_text_size_rom;
    static final int unitTextGap = R.dimen.torviria_vnumberpicker_unit_text_gap;
}
