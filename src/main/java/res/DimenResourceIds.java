package res;

/**
 * Dimension resource ids of the bind card screens, read by name.
 */
public final class DimenResourceIds {
    public static int listItemHeight = com.vivo.pay.R.dimen.bindcard_protocol_item_height;
}
