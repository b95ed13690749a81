/*
 * Maps dimension names to dimension resource ids held in mutable public static ints: literal ids
 * first, then ids copied from the generated R class at class initialization. VLinearMenuUtils
 * reads eight of the literal ids through VResUtils.getDimensionPixelSize to size menu items and
 * the menu itself, choosing among them by the responsive device value, the orientation and the
 * item count.
 */
package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

public final class VLinearMenuDimens {
   
    public static int dimen_9b4=2131167668;
    
    public static int dimen_812=2131167250;
    
    public static int dimen_813=2131167251;
    
    public static int dimen_8b8=2131167416;
    
    public static int dimen_9af=2131167663;
    
    public static int dimen_9b1=2131167665;
    
    public static int dimen_9b0=2131167664;
    
    public static int dimen_9b2=2131167666;
    
    public static int dimen_9b3=2131167667;
    
    public static int dimen_9b5=2131167669;
    
    public static int dimen_9b6=2131167670;
    
    public static int dimen_9b7=2131167671;
    
    public static int dimen_9b9=2131167673;
    
    public static int dimen_9b8=2131167672;
    
    public static int dimen_9ba=2131167674;
    
    public static int dimen_9bb=2131167675;
    
    public static int dimen_9c0=2131167680;
    
    public static int dimen_9be=2131167678;
    
    public static int dimen_9c1=2131167681;
    
    public static int dimen_9c7=2131167687;
    
    public static int dimen_9c3=2131167683;
    
    public static int dimen_9c2=2131167682;
    
    public static int dimen_9c4=2131167684;
    
    public static int dimen_9c5=2131167685;
    
    public static int dimen_9cc=2131167692;
    
    public static int dimen_9c8=2131167688;
    
    public static int dimen_9cd=2131167693;
    
    public static int dimen_9cf=2131167695;
    
    public static int dimen_9ce=2131167694;
    
    public static int dimen_9d0=2131167696;
    
    public static int dimen_9d1=2131167697;
    
    public static int dimen_9e0=2131167712;
    
    public static int dimen_9d8=2131167704;
    
    public static int dimen_9d3=2131167699;
    
    public static int dimen_9d4=2131167700;
    
    public static int dimen_9d7=2131167703;
    
    public static int dimen_9d9=2131167705;
    
    public static int dimen_9da=2131167706;
    
    public static int dimen_9dc=2131167708;
    
    public static int dimen_9db=2131167707;
    
    public static int dimen_9dd=2131167709;
    
    public static int dimen_9de=2131167710;
    
    public static int dimen_9e5=2131167717;
    
    public static int dimen_9e2=2131167714;
    
    public static int dimen_9e1=2131167713;
    
    /**
     * getItemWidth's default: used when the override is 0 or negative and the responsive result is
     * null or its device is not 2.
     */
    public static int dimen_9e4=2131167716;
    
    public static int dimen_9e6=2131167718;
    
    public static int dimen_9e9=2131167721;
    
    public static int dimen_9ea=2131167722;
    
    public static int dimen_9ed=2131167725;
    
    public static int dimen_9ee=2131167726;
    
    public static int dimen_9ef=2131167727;
    
    public static int dimen_9f0=2131167728;
    
    /**
     * computeMenuWidth on device 2 with orientation other than 1 and 1 to 4 items; with 0 items
     * that path returns WRAP_CONTENT instead of a size.
     */
    public static int dimen_9f1=2131167729;
    
    /**
     * Device 2, orientation other than 1, 5 or 6 items; for example itemCount 6 fails the >= 7
     * test and stops at the >= 5 test.
     */
    public static int dimen_9f2=2131167730;
    
    /**
     * Device 2, orientation other than 1, 7 or more items; this tier is tested first, so 9 items
     * land here rather than on the smaller tiers.
     */
    public static int dimen_9f3=2131167731;
    
    /**
     * getItemWidth's value when no positive override is given and the responsive device is 2.
     */
    public static int dimen_9f4=2131167732;
    
    /**
     * computeMenuWidth's result for orientation 1 when the responsive result is null or its device
     * is not 2; the item count is ignored on that path.
     */
    public static int dimen_9f6=2131167734;
    
    /**
     * computeMenuWidth's result for device 2 in orientation 1, returned before the item count is
     * checked, so even 0 items gets this width.
     */
    public static int dimen_9f5=2131167733;
    
    /**
     * computeMenuWidth's fallback: no responsive result or a device other than 2, and any
     * orientation other than 1.
     */
    public static int dimen_9f7=2131167735;
    
    public static int dimen_9e8=2131167720;

    // Named resources (res/values/*_ui-2-menu.xml).
    public static int filletRadiusLevel0 = R.dimen.vlinearmenu_fillet_radius_level_0;
    /**
     * Like the rest of this group, the id is copied once when the class initializes; because the
     * field is not final, a later reassignment changes only reads made after it.
     */
    public static int filletRadiusLevel1 = R.dimen.vlinearmenu_fillet_radius_level_1;
    public static int filletRadiusLevel2 = R.dimen.vlinearmenu_fillet_radius_level_2;
    public static int filletRadiusLevel3 = R.dimen.vlinearmenu_fillet_radius_level_3;
    public static int horizontalMargin = R.dimen.vlinearmenu_horizontal_margin;
    public static int horizontalMarginMerged = R.dimen.vlinearmenu_horizontal_margin_merged;
    public static int horizontalMarginMergedVos5 = R.dimen.vlinearmenu_horizontal_margin_merged_vos_5;
    public static int horizontalMarginPad = R.dimen.vlinearmenu_horizontal_margin_pad;
    public static int horizontalMarginPadType1 = R.dimen.vlinearmenu_horizontal_margin_pad_type_1;
    public static int horizontalMarginType1 = R.dimen.vlinearmenu_horizontal_margin_type_1;
    public static int horizontalMarginWithMenu = R.dimen.vlinearmenu_horizontal_margin_with_menu;
    public static int itemPadding = R.dimen.vlinearmenu_item_padding;
    public static int itemPaddingMerged = R.dimen.vlinearmenu_item_padding_merged;
    public static int itemWidth = R.dimen.vlinearmenu_item_width;
    public static int itemWidthMerged = R.dimen.vlinearmenu_item_width_merged;
    public static int itemWidthMergedVos5 = R.dimen.vlinearmenu_item_width_merged_vos_5;
    public static int itemWidthType0 = R.dimen.vlinearmenu_item_width_type_0;
    public static int maxWidth = R.dimen.vlinearmenu_max_width;
    public static int maxWidthMerged = R.dimen.vlinearmenu_max_width_merged;
    public static int maxWidthPad = R.dimen.vlinearmenu_max_width_pad;
    public static int maxWidthRom15 = R.dimen.vlinearmenu_max_width_rom_15;
    public static int maxWidthType0 = R.dimen.vlinearmenu_max_width_type_0;
    public static int maxWidthVos6 = R.dimen.vlinearmenu_max_width_vos_6;
    public static int menuSpacing = R.dimen.vlinearmenu_menu_spacing;
    public static int menuSpacingMerged = R.dimen.vlinearmenu_menu_spacing_merged;
    public static int menuSpacingMergedVos5 = R.dimen.vlinearmenu_menu_spacing_merged_vos_5;
    public static int shadowSize = R.dimen.vlinearmenu_shadow_size;
    public static int shadowSizeMerged = R.dimen.vlinearmenu_shadow_size_merged;
    public static int shadowSizePad = R.dimen.vlinearmenu_shadow_size_pad;
    public static int shadowSizePadRomBelow5 = R.dimen.vlinearmenu_shadow_size_pad_rom_below_5;
    public static int shadowSizeRom15 = R.dimen.vlinearmenu_shadow_size_rom_15;
    public static int shadowSizeRomBelow5 = R.dimen.vlinearmenu_shadow_size_rom_below_5;
    public static int shadowSizeVos6 = R.dimen.vlinearmenu_shadow_size_vos_6;
    public static int textSize = R.dimen.vlinearmenu_text_size;
    public static int textSizeMerged = R.dimen.vlinearmenu_text_size_merged;
    public static int textSizeMergedVos5 = R.dimen.vlinearmenu_text_size_merged_vos_5;
    public static int topPadding = R.dimen.vlinearmenu_top_padding;
    public static int topPaddingMerged = R.dimen.vlinearmenu_top_padding_merged;
    public static int topPaddingMergedVos5 = R.dimen.vlinearmenu_top_padding_merged_vos_5;
    public static int menuMarginStart = R.dimen.vlinearmenu_menu_margin_start;
    public static int menuMarginEnd = R.dimen.vlinearmenu_menu_margin_end;
    public static int adaptiveWidthNarrow = R.dimen.vlinearmenu_adaptive_width_narrow;
    public static int adaptiveWidthMedium = R.dimen.vlinearmenu_adaptive_width_medium;
    public static int adaptiveWidthWide = R.dimen.vlinearmenu_adaptive_width_wide;
    public static int itemSpace = R.dimen.vlinearmenu_item_space;
    public static int popupMinWidth = R.dimen.vlinearmenu_popup_min_width;
    public static int popupMaxWidth = R.dimen.vlinearmenu_popup_max_width;
    public static int popupVerticalOffset = R.dimen.vlinearmenu_popup_vertical_offset;
    public static int popupHorizontalOffset = R.dimen.vlinearmenu_popup_horizontal_offset;
    public static int floatCornerRadius = R.dimen.vlinearmenu_float_corner_radius;
    public static int floatElevation = R.dimen.vlinearmenu_float_elevation;
    public static int immersiveElevation = R.dimen.vlinearmenu_immersive_elevation;
    public static int minBottomInset = R.dimen.vlinearmenu_min_bottom_inset;
    public static int textTwoLinePaddingBottom = R.dimen.vlinearmenu_text_two_line_padding_bottom;
}
