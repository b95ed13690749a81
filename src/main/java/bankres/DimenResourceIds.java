package bankres;

/**
 * Dimension resource ids of the wallet pay unbind page, read by name.
 */
public final class DimenResourceIds {
    /**
     * Reuses the list item spacing dimension.
     */
    public static int buttonTopMargin = com.vivo.pay.R.dimen.bindcard_list_item_spacing;
}
