package res;

/**
 * Drawable resource ids of the common list dialog.
 */
public final class Drawables {
    public static int list_item_selector = com.vivo.pay.R.drawable.list_item_selector;
    public static int list_item_selector_plain = com.vivo.pay.R.drawable.list_item_selector_plain;
}
