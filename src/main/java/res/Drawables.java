package res;

/**
 * Drawable resource ids that ViewStyleUtils shows.
 */
public final class Drawables {
    public static int defaultIcon = com.vivo.pay.R.drawable.view_style_default_icon;
}
