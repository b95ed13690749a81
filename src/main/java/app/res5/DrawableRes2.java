/*
 * Static int fields for drawable lookups, numbered literals then values copied from R.drawable at
 * class initialisation; all are mutable statics read by other code.
 */
package app.res5;

public final class DrawableRes2 {
    /**
     * Fixed literals not tied to R; regenerating resources leaves them as written.
     */
    public static int drawableRes0 = 2131231781;
    public static int drawableRes1 = 2131231367;
    public static int drawableRes2 = 2131231382;
    public static int drawableRes3 = 2131231676;
    public static int drawableRes4 = 2131231685;
    public static int drawableRes5 = 2131231725;
    public static int drawableRes6 = 2131231687;
    public static int drawableRes7 = 2131231726;
    public static int drawableRes8 = 2131231765;
    public static int drawableRes9 = 2131232213;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int flashOffIcon = com.vivo.pay.R.drawable.service_flash_off_icon;
    /**
     * Camel-case names come from snake-case R names with service_ removed, e.g. flashOnIcon reads
     * service_flash_on_icon.
     */
    public static int flashOnIcon = com.vivo.pay.R.drawable.service_flash_on_icon;
    public static int idCardBack = com.vivo.pay.R.drawable.service_id_card_back;
    public static int idCardFront = com.vivo.pay.R.drawable.service_id_card_front;
    /**
     * idCardBack and idcard_back read different R fields, service_id_card_back and
     * service_idcard_back, so the two are not interchangeable; the same holds for the front pair.
     */
    public static int idcard_back = com.vivo.pay.R.drawable.service_idcard_back;
    public static int idcard_front = com.vivo.pay.R.drawable.service_idcard_front;
    public static int inputCursor = com.vivo.pay.R.drawable.service_input_cursor;
    public static int time_out_back_default = com.vivo.pay.R.drawable.service_time_out_back_default;
    public static int time_out_front_default = com.vivo.pay.R.drawable.service_time_out_front_default;
    public static int tip_selected = com.vivo.pay.R.drawable.service_tip_selected;
    public static int tip_unselected = com.vivo.pay.R.drawable.service_tip_unselected;
}
