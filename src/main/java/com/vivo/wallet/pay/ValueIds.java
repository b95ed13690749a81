/*
 * Table of public static int ids under color, dimension, string, style and text names, read by
 * field name from other classes. The first group holds literal numbers written in this source. The
 * second copies each value from the same-named field of R.color, this package's own R class, when
 * ValueIds initializes. No field is final, so none is a compile-time constant and callers read the
 * current value at run time. An assignment from any class changes what every later reader sees.
 */
package com.vivo.wallet.pay;

public final class ValueIds {

    /**
     * Literal group: nothing checks these numbers against R or any resource at build time, and
     * nothing updates them if R changes.
     */
    public static int colorAccent = 2131099891;
    public static int colorBackground = 2131099925;
    public static int colorBlue = 2131101557;
    public static int colorButtonFill = 2131100127;
    public static int colorButtonText = 2131100099;
    public static int colorCardFill = 2131100114;
    public static int colorCardStroke = 2131100084;
    public static int colorChipNormal = 2131101531;
    public static int colorChipSelected = 2131100293;
    public static int colorDark = 2131101554;
    public static int colorDisabled = 2131099993;
    public static int colorDivider = 2131099992;
    public static int colorError = 2131099952;
    public static int colorGray = 2131101556;
    public static int colorGreen = 2131101568;
    public static int colorHighlight = 2131101543;
    public static int colorHint = 2131099994;
    public static int colorIconActive = 2131100070;
    public static int colorIconNormal = 2131100098;
    public static int colorInfo = 2131099969;
    public static int colorInputFill = 2131100141;
    public static int colorInputStroke = 2131100150;
    public static int colorLink = 2131100003;
    public static int colorMask = 2131101542;
    /**
     * colorNavBar is a literal and navigationBarColor below reads R.color. They are unrelated
     * fields, and changing one leaves the other as it was.
     */
    public static int colorNavBar = 2131100225;
    public static int colorOrange = 2131101563;
    public static int colorOutline = 2131099926;
    public static int colorOverlay = 2131100016;
    public static int colorPrimary = 2131099910;
    public static int colorPrimaryDark = 2131099920;
    public static int colorProgress = 2131100228;
    public static int colorPurple = 2131101571;
    public static int colorRed = 2131101570;
    public static int colorRibbon = 2131101540;
    public static int colorRipple = 2131100054;
    public static int colorSheet = 2131101534;
    public static int colorShadow = 2131100041;
    public static int colorStatusBar = 2131100253;
    public static int colorSuccess = 2131099962;
    public static int colorSurface = 2131099949;
    public static int colorSwitchOff = 2131100221;
    public static int colorSwitchOn = 2131100171;
    public static int colorTeal = 2131101574;
    public static int colorTextSecondary = 2131100058;
    public static int colorTextTertiary = 2131100073;
    public static int colorTint = 2131100017;
    public static int colorToolbar = 2131101552;
    public static int colorTrack = 2131100235;
    public static int colorWarning = 2131099965;
    public static int colorWhite = 2131101562;
    public static int colorYellow = 2131101572;
    /**
     * The dimen-named fields are plain ints like the color ones. The prefix is a name only, and
     * the code attaches no unit or resource type to them.
     */
    public static int dimenButtonHeight = 2131101704;
    public static int dimenCornerLarge = 2131101581;
    public static int dimenCornerMedium = 2131101580;
    public static int dimenCornerSmall = 2131101578;
    public static int dimenDialogHeight = 2131101713;
    public static int dimenDialogWidth = 2131101710;
    public static int dimenDividerHeight = 2131101707;
    public static int dimenElevation = 2131101567;
    public static int dimenIconLarge = 2131101700;
    public static int dimenIconMedium = 2131101701;
    public static int dimenIconSmall = 2131101694;
    public static int dimenInputHeight = 2131101705;
    public static int dimenMarginLarge = 2131101604;
    public static int dimenMarginMedium = 2131101585;
    public static int dimenMarginSmall = 2131101583;
    public static int dimenPaddingLarge = 2131101606;
    public static int dimenPaddingMedium = 2131101605;
    public static int dimenPaddingSmall = 2131101590;
    public static int dimenRadiusTiny = 2131101691;
    public static int dimenSheetHeight = 2131101752;
    public static int dimenTextLarge = 2131101692;
    public static int dimenTextMedium = 2131101699;
    public static int dimenTextSmall = 2131101715;
    public static int dimenTextXLarge = 2131101693;
    public static int dimenToolbarHeight = 2131101706;
    /**
     * The string-named fields hold ids, not text. Turning one into text is up to the caller, for
     * example through Resources.getString, as PayErrorCodes does with
     * ResourceIds.defaultErrorMessage.
     */
    public static int stringButton = 2131101681;
    public static int stringCancel = 2131101676;
    public static int stringConfirm = 2131101680;
    public static int stringEmpty = 2131101660;
    public static int stringError = 2131101628;
    public static int stringFooter = 2131101612;
    public static int stringHeader = 2131101611;
    public static int stringHint = 2131101613;
    public static int stringLabel = 2131101689;
    public static int stringLoading = 2131101671;
    public static int stringRetry = 2131101673;
    public static int stringSuccess = 2131101645;
    public static int stringTitle = 2131101631;
    public static int stringWarning = 2131101642;
    /**
     * stringPlaceholder breaks the alphabetical run of the string fields. Field order has no
     * effect here, since each field is read by name.
     */
    public static int stringPlaceholder = 2131101608;
    /**
     * The style-named ids sit in the same int table, and the code neither checks nor uses their
     * kind.
     */
    public static int styleButton = 2131101687;
    public static int styleCard = 2131101609;
    public static int styleDialog = 2131101633;
    public static int textTitle = 2131099963;

    // Named ids the callers read, from the resources that aapt compiles.
    public static int agreementTextColor = R.color.agreementTextColor;
    /**
     * Both snake_case and camelCase names appear because each field repeats its R.color name
     * exactly. Renaming a field here does not rename the R entry, and a missing R entry stops
     * compilation.
     */
    public static int agreement_text = R.color.agreement_text;
    /**
     * agreement_text and agreement_text_night are separate ids. Nothing in this class picks one by
     * theme, so the caller must choose.
     */
    public static int agreement_text_night = R.color.agreement_text_night;
    public static int alipayNameColor = R.color.alipayNameColor;
    public static int amountTextColor = R.color.amountTextColor;
    public static int amount_title_text = R.color.amount_title_text;
    public static int arrowTintColor = R.color.arrowTintColor;
    public static int balance_text_color = R.color.balance_text_color;
    public static int bottom_background_night = R.color.bottom_background_night;
    public static int buttonFillColor = R.color.buttonFillColor;
    public static int button_fill = R.color.button_fill;
    public static int cardBackgroundColor = R.color.cardBackgroundColor;
    public static int cashierBackgroundColor = R.color.cashierBackgroundColor;
    public static int changeVerifyTextColor = R.color.changeVerifyTextColor;
    public static int check_box_background = R.color.check_box_background;
    public static int checkedColor = R.color.checkedColor;
    public static int clickHighlightColor = R.color.clickHighlightColor;
    /**
     * colorAccentPrimary and the literal colorAccent above are different fields with different
     * sources: one is fixed here, the other is copied from R.color.
     */
    public static int colorAccentPrimary = R.color.colorAccentPrimary;
    public static int colorBackgroundFloating = R.color.colorBackgroundFloating;
    public static int colorBalanceTitle = R.color.colorBalanceTitle;
    public static int colorFooterBackground = R.color.colorFooterBackground;
    public static int colorHintText = R.color.colorHintText;
    public static int colorItemRadioBackground = R.color.colorItemRadioBackground;
    public static int colorItemRadioFrame = R.color.colorItemRadioFrame;
    public static int colorLabelPlaceholder = R.color.colorLabelPlaceholder;
    public static int colorLabelText = R.color.colorLabelText;
    /**
     * colorPrimaryText, colorTextPrimary, primaryTextColor and text_primary are four separate
     * fields, each copied from its own R.color entry.
     */
    public static int colorPrimaryText = R.color.colorPrimaryText;
    public static int colorRadioBackground = R.color.colorRadioBackground;
    public static int colorSecondaryText = R.color.colorSecondaryText;
    public static int colorTextDisabled = R.color.colorTextDisabled;
    public static int colorTextPrimary = R.color.colorTextPrimary;
    public static int confirmButtonColor = R.color.confirmButtonColor;
    public static int confirmTextColor = R.color.confirmTextColor;
    public static int cornerTextColor = R.color.cornerTextColor;
    public static int dialogTextColor = R.color.dialogTextColor;
    public static int directPaySettingLinkColor = R.color.directPaySettingLinkColor;
    public static int iconTintColor = R.color.iconTintColor;
    public static int itemPressedColor = R.color.itemPressedColor;
    public static int link_text = R.color.link_text;
    public static int navigationBarColor = R.color.navigationBarColor;
    public static int pageBackgroundColor = R.color.pageBackgroundColor;
    public static int passwordFirstColor = R.color.passwordFirstColor;
    public static int passwordSecondColor = R.color.passwordSecondColor;
    public static int payNameTextColor = R.color.payNameTextColor;
    public static int payStatusTextColor = R.color.payStatusTextColor;
    public static int payTypeTextColor = R.color.payTypeTextColor;
    public static int payWayNameColor = R.color.payWayNameColor;
    public static int payWayTextColor = R.color.payWayTextColor;
    public static int primaryTextColor = R.color.primaryTextColor;
    public static int productDescColor = R.color.productDescColor;
    public static int productDescTextColor = R.color.productDescTextColor;
    public static int productPriceColor = R.color.productPriceColor;
    public static int radioBackgroundColor = R.color.radioBackgroundColor;
    public static int radioCheckedColor = R.color.radioCheckedColor;
    public static int radioFrameColor = R.color.radioFrameColor;
    public static int radioUncheckedColor = R.color.radioUncheckedColor;
    public static int secondaryTextColor = R.color.secondaryTextColor;
    public static int selectTypeNameColor = R.color.selectTypeNameColor;
    public static int selectTypeSubNameColor = R.color.selectTypeSubNameColor;
    public static int selectTypeTitleColor = R.color.selectTypeTitleColor;
    public static int sheet_background = R.color.sheet_background;
    public static int subWayTextColor = R.color.subWayTextColor;
    public static int subtitleTextColor = R.color.subtitleTextColor;
    public static int switch_text_color = R.color.switch_text_color;
    public static int text_primary = R.color.text_primary;
    public static int titleTextColor = R.color.titleTextColor;
    public static int title_text = R.color.title_text;
    public static int uncheckedColor = R.color.uncheckedColor;
    public static int wechatNameColor = R.color.wechatNameColor;
    public static int wisdomHintTextColor = R.color.wisdomHintTextColor;
    /**
     * Like every field here, wisdomTextColor gets its value during class initialization, which
     * runs on the first access to any ValueIds field.
     */
    public static int wisdomTextColor = R.color.wisdomTextColor;
}
