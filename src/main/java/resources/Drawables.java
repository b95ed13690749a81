package resources;

/**
 * Drawable resource ids of the security scan tip, read by name.
 */
public final class Drawables {
    /**
     * Resource name is bindcard_security_tip_icon; search by that, not the field.
     */
    public static int security_tip_icon = com.vivo.pay.R.drawable.bindcard_security_tip_icon;
}
