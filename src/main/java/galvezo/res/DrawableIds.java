package galvezo.res;

/**
 * Drawable resource ids of the points SDK's snackbars and toasts.
 */
public final class DrawableIds {
    /**
     * Drawable ids only; load them through a context's resources before use.
     */
    public static int badgeBackground = com.vivo.pay.R.drawable.galvezo_badge_bg;
    public static int buttonBackground = com.vivo.pay.R.drawable.galvezo_button_bg;
    public static int defaultTaskImage = com.vivo.pay.R.drawable.galvezo_task_default;
    public static int defaultTaskImageAlt = com.vivo.pay.R.drawable.galvezo_task_default_alt;
    public static int toastIconDefault = com.vivo.pay.R.drawable.galvezo_toast_icon;
}
