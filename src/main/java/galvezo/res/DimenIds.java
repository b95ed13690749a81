package galvezo.res;

/**
 * Dimension resource ids of the points SDK's snackbars and toasts.
 */
public final class DimenIds {
    /**
     * These are resource ids, not pixel sizes. Resolve them through Resources so the current
     * density applies.
     */
    public static int buttonCornerRadius = com.vivo.pay.R.dimen.galvezo_button_corner_radius;
    public static int pointsTranslationOffset = com.vivo.pay.R.dimen.galvezo_points_translation_offset;
    public static int snackBarCornerRadius = com.vivo.pay.R.dimen.galvezo_snackbar_corner_radius;
    public static int snackBarCornerRadiusAlt = com.vivo.pay.R.dimen.galvezo_snackbar_corner_radius_alt;
    public static int snackBarElevation = com.vivo.pay.R.dimen.galvezo_snackbar_elevation;
    public static int snackBarMarginBottom = com.vivo.pay.R.dimen.galvezo_snackbar_margin_bottom;
    /**
     * A separate id from snackBarMarginBottom; a caller chooses one of the two.
     */
    public static int snackBarMarginBottomRaised = com.vivo.pay.R.dimen.galvezo_snackbar_margin_bottom_raised;
    public static int toastCornerRadius = com.vivo.pay.R.dimen.galvezo_toast_corner_radius;
}
