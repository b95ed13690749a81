package resources;

/**
 * Styleable resource ids of the bank card views, read by name.
 */
public final class StyleableResourceIds {
    public static int[] blurViewStyleable = com.vivo.pay.R.styleable.BankCardBlurView;
    /**
     * Index of the overlay colour attribute within blurViewStyleable, for TypedArray lookups.
     */
    public static int overlayColorAttr = com.vivo.pay.R.styleable.BankCardBlurView_overlayColor;
}
