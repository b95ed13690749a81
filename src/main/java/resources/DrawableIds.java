package resources;

/**
 * Drawable resource ids of the bind-card result screen, read by name.
 */
public final class DrawableIds {
    public static int bind_success_icon = com.vivo.pay.R.drawable.bindcard_bind_success_icon;
    /**
     * Normal and focus indicators are separate drawables; editing one leaves the other.
     */
    public static int banner_indicator_normal = com.vivo.pay.R.drawable.bindcard_banner_indicator_normal;
    public static int banner_indicator_focus = com.vivo.pay.R.drawable.bindcard_banner_indicator_focus;
}
