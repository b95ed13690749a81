/*
 * Table of static int ids under UI element names, read by field name from other classes. The first
 * group holds literal numbers written in this source. The second copies each value from the
 * same-named field of R.dimen when the class initializes. No field is final, so none is a
 * compile-time constant and javac does not inline them into callers. Any class can reassign one,
 * and every later reader then sees the new value.
 */
package com.vivo.wallet.pay;

public final class DrawableIds {
    /**
     * These literal values stay as written whatever R holds. Nothing checks them against any
     * resource at build time.
     */
    public static int bannerBottom = 2131165651;
    public static int bannerTop = 2131165643;
    public static int bgBlue = 2131165782;
    public static int bgDark = 2131165770;
    public static int bgGray = 2131165774;
    public static int bgGreen = 2131168252;
    public static int bgOrange = 2131168248;
    public static int bgPurple = 2131168258;
    public static int bgRed = 2131168253;
    public static int bgTeal = 2131168265;
    public static int bgWhite = 2131168247;
    public static int bgYellow = 2131168264;
    public static int buttonDisabled = 2131165614;
    public static int buttonNormal = 2131165610;
    public static int buttonPressed = 2131165613;
    public static int cardBackground = 2131165615;
    public static int chipNormal = 2131165745;
    public static int chipSelected = 2131165744;
    /**
     * cornerRadius through paddingSmall are plain literals like the fields around them. The name
     * is the only thing that differs, since nothing in the code ties a field to a resource type.
     */
    public static int cornerRadius = 2131168270;
    public static int cornerRadiusLarge = 2131168275;
    public static int cornerRadiusSmall = 2131168276;
    public static int dialogBackground = 2131165632;
    public static int divider = 2131165713;
    public static int emptyState = 2131165683;
    public static int iconArrow = 2131165627;
    public static int iconCheck = 2131165628;
    public static int iconClose = 2131165619;
    public static int iconInfo = 2131165629;
    public static int iconWarning = 2131165635;
    public static int inputBackground = 2131165690;
    public static int inputBorder = 2131165689;
    public static int keypadDelete = 2131165712;
    public static int keypadKey = 2131165699;
    public static int loadingSpinner = 2131165659;
    public static int logoBank = 2131165639;
    public static int logoVivo = 2131165645;
    public static int logoWallet = 2131165642;
    public static int marginLarge = 2131168299;
    public static int marginSmall = 2131168296;
    public static int paddingLarge = 2131168302;
    public static int paddingMedium = 2131168350;
    public static int paddingSmall = 2131168307;
    public static int placeholderAvatar = 2131165670;
    public static int placeholderCard = 2131165655;
    public static int progressBar = 2131165738;
    public static int progressRing = 2131165733;
    public static int ribbonBlue = 2131165750;
    public static int ribbonRed = 2131165752;
    public static int selectorCheck = 2131165732;
    public static int selectorRadio = 2131165740;
    public static int sheetHandle = 2131165769;
    /**
     * shadowLarge is a literal, while shadowLarge2 below reads R.dimen. They are separate fields,
     * and reading or changing one never touches the other.
     */
    public static int shadowLarge = 2131165762;
    public static int shadowSmall = 2131165757;
    public static int switchThumb = 2131165726;
    public static int switchTrack = 2131165728;
    public static int textHint = 2131168251;
    public static int tipBackground = 2131165719;
    public static int tipIcon = 2131165717;
    public static int toolbarBack = 2131165722;
    public static int toolbarShadow = 2131165725;
    public static int toolbarTitle = 2131165723;

    // Named ids the callers read, from the resources that aapt compiles.
    public static int agreementTopMargin = R.dimen.agreementTopMargin;
    /**
     * R is this package's own R class, since it is neither imported nor qualified. A name missing
     * from R.dimen stops compilation rather than failing at run time.
     */
    public static int agreementTopMarginPad = R.dimen.agreementTopMarginPad;
    public static int cardHorizontalMargin = R.dimen.cardHorizontalMargin;
    public static int containerTopMargin = R.dimen.containerTopMargin;
    public static int dialogContentPadding = R.dimen.dialogContentPadding;
    public static int floatingBarSpacing = R.dimen.floatingBarSpacing;
    /**
     * The Tablet-suffixed fields are ordinary ids like their neighbours, and nothing in this class
     * chooses between them and the other names.
     */
    public static int headerHeightTablet = R.dimen.headerHeightTablet;
    public static int itemHeightLarge = R.dimen.itemHeightLarge;
    public static int itemHeightMedium = R.dimen.itemHeightMedium;
    public static int itemHeightSmall = R.dimen.itemHeightSmall;
    public static int itemMinHeightTablet = R.dimen.itemMinHeightTablet;
    public static int itemPadding = R.dimen.itemPadding;
    public static int itemPaddingCompact = R.dimen.itemPaddingCompact;
    public static int passwordInputLargeHeight = R.dimen.passwordInputLargeHeight;
    public static int payIconBottomMarginTablet = R.dimen.payIconBottomMarginTablet;
    public static int shadowLarge2 = R.dimen.shadowLarge2;
    public static int tipHorizontalMargin = R.dimen.tipHorizontalMargin;
    public static int twoLineHeight = R.dimen.twoLineHeight;
    public static int twoLineHeightWithCorner = R.dimen.twoLineHeightWithCorner;
}
