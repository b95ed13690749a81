package res;

/**
 * Dimension resource ids of the base module's loading circle.
 */
public final class DrawableRes {
    /**
     * Points at a dimen resource, not a drawable, as do the other two fields.
     */
    public static int arcStrokeWidth = com.vivo.pay.R.dimen.arcStrokeWidth;
    public static int fillStrokeWidth = com.vivo.pay.R.dimen.fillStrokeWidth;
    public static int lineStrokeWidth = com.vivo.pay.R.dimen.lineStrokeWidth;
}
