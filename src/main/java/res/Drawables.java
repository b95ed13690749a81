package res;

/**
 * Drawable resource ids that ViewStyleUtils shows and those of the common list dialog.
 */
public final class Drawables {
    public static int defaultIcon = com.vivo.pay.R.drawable.view_style_default_icon;
    /**
     * Two separate selectors for list rows: the usual one and a plain one.
     */
    public static int list_item_selector = com.vivo.pay.R.drawable.list_item_selector;
    public static int list_item_selector_plain = com.vivo.pay.R.drawable.list_item_selector_plain;
}
