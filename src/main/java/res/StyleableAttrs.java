package res;

/**
 * Styleable ids of the NFC list item view, from the R that aapt generates.
 */
public final class StyleableAttrs {
    /**
     * The array goes to obtainStyledAttributes; each index below is a position in the TypedArray
     * it returns, valid only with this array.
     */
    public static int[] MelmeRaOtherItemView = com.vivo.pay.R.styleable.MelmeRaOtherItemView;
    public static int MelmeRaOtherItemView_itemTypeCode = com.vivo.pay.R.styleable.MelmeRaOtherItemView_itemTypeCode;
    public static int MelmeRaOtherItemView_itemTitle = com.vivo.pay.R.styleable.MelmeRaOtherItemView_itemTitle;
    public static int MelmeRaOtherItemView_itemSubtitle = com.vivo.pay.R.styleable.MelmeRaOtherItemView_itemSubtitle;
    public static int MelmeRaOtherItemView_showDivider = com.vivo.pay.R.styleable.MelmeRaOtherItemView_showDivider;
    public static int MelmeRaOtherItemView_showSwitchDivider = com.vivo.pay.R.styleable.MelmeRaOtherItemView_showSwitchDivider;
    public static int MelmeRaOtherItemView_padStyle = com.vivo.pay.R.styleable.MelmeRaOtherItemView_padStyle;
}
