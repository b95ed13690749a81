package galvezo.res;

/**
 * View ids of the points SDK's snackbar and toast layouts.
 */
public final class ResIds {
    /**
     * Ids of views inside the LayoutIds layouts. findViewById returns null on a layout that lacks
     * the id.
     */
    public static int container = com.vivo.pay.R.id.galvezo_container;
    public static int taskImage = com.vivo.pay.R.id.galvezo_task_image;
    public static int title = com.vivo.pay.R.id.galvezo_title;
    public static int actionButton = com.vivo.pay.R.id.galvezo_action_button;
    public static int close = com.vivo.pay.R.id.galvezo_close;
    public static int icon = com.vivo.pay.R.id.galvezo_icon;
    public static int points = com.vivo.pay.R.id.galvezo_points;
    public static int animationIcon = com.vivo.pay.R.id.galvezo_animation_icon;
    public static int toastBackground = com.vivo.pay.R.id.galvezo_toast_background;
    public static int toastIcon = com.vivo.pay.R.id.galvezo_toast_icon;
    public static int toastMessage = com.vivo.pay.R.id.galvezo_toast_message;
}
