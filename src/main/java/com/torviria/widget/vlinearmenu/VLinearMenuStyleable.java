package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

/**
 * The linear menu's styleable: the attribute array and each attribute's index in it
 * (res/values/attrs_ui-2-menu.xml).
 */
public final class VLinearMenuStyleable {
    /**
     * This array goes to obtainStyledAttributes. Every int below is a position in it, not an
     * attribute id.
     */
    public static final int[] VLinearMenuView = R.styleable.VLinearMenuView;
    /**
     * This is the framework background attribute. The others are the menu's own attributes with
     * the vlm prefix.
     */
    public static final int background = R.styleable.VLinearMenuView_android_background;
    public static final int useLandStyleWhenOrientationLand = R.styleable.VLinearMenuView_vlmUseLandStyleWhenOrientationLand;
    public static final int fitSystemBarHeight = R.styleable.VLinearMenuView_vlmFitSystemBarHeight;
    public static final int cardStyle = R.styleable.VLinearMenuView_vlmCardStyle;
    public static final int linearMenuType = R.styleable.VLinearMenuView_vlmLinearMenuType;
    public static final int itemVerticalLayout = R.styleable.VLinearMenuView_vlmItemVerticalLayout;
    public static final int itemHorizontalLayout = R.styleable.VLinearMenuView_vlmItemHorizontalLayout;
    public static final int itemFoldableLayout = R.styleable.VLinearMenuView_vlmItemFoldableLayout;
    /**
     * Icon and title colours are separate entries, so each can be set without the other.
     */
    public static final int menuIconColor = R.styleable.VLinearMenuView_vlmMenuIconColor;
    public static final int menuTitleColor = R.styleable.VLinearMenuView_vlmMenuTitleColor;
    public static final int itemSpace = R.styleable.VLinearMenuView_vlmItemSpace;
    public static final int menuMarginStart = R.styleable.VLinearMenuView_vlmMenuMarginStart;
    public static final int menuMarginEnd = R.styleable.VLinearMenuView_vlmMenuMarginEnd;
    public static final int moreIcon = R.styleable.VLinearMenuView_vlmMoreIcon;
    /**
     * The popup's minimum and maximum widths are separate entries; which one wins when they
     * conflict depends on the code that reads them.
     */
    public static final int popupMinWidth = R.styleable.VLinearMenuView_vlmPopupMinWidth;
    public static final int popupMaxWidth = R.styleable.VLinearMenuView_vlmPopupMaxWidth;
    public static final int popupVerticalOffset = R.styleable.VLinearMenuView_vlmPopupVerticalOffset;
    public static final int popupHorizontalOffset = R.styleable.VLinearMenuView_vlmPopupHorizontalOffset;
    public static final int popupBackground = R.styleable.VLinearMenuView_vlmPopupBackground;
    /**
     * useDefaultCornerRadius and cornerRadius are separate entries; how the two combine is left to
     * the code that reads them.
     */
    public static final int useDefaultCornerRadius = R.styleable.VLinearMenuView_vlmUseDefaultCornerRadius;
    public static final int cornerRadius = R.styleable.VLinearMenuView_vlmCornerRadius;
    public static final int singleChoice = R.styleable.VLinearMenuView_vlmSingleChoice;
    public static final int menuSelectedChoiceMode = R.styleable.VLinearMenuView_vlmMenuSelectedChoiceMode;
    public static final int maxFontLevel = R.styleable.VLinearMenuView_vlmMaxFontLevel;
}
