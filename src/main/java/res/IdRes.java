package res;

/**
 * View ids of the title bar HeaderView: its two buttons, title and second title.
 */
public final class IdRes {
    /**
     * The two buttons have separate ids, so each can be looked up on its own.
     */
    public static int leftButton = com.vivo.pay.R.id.header_left_button;
    public static int rightButton = com.vivo.pay.R.id.header_right_button;
    public static int title = com.vivo.pay.R.id.header_title;
    public static int secondTitle = com.vivo.pay.R.id.header_second_title;
}
