package res;

/**
 * Animation resource ids of the password verify page's transitions, from the R that aapt
 * generates.
 */
public final class ResAnimIds {
    /**
     * These are anim resource ids, not loaded animations; as non-final ints they are read at run
     * time and cannot be switch case labels.
     */
    public static int wallet_activity_slide_right_in = com.vivo.pay.R.anim.wallet_activity_slide_right_in;
    public static int wallet_activity_slide_left_out = com.vivo.pay.R.anim.wallet_activity_slide_left_out;
    public static int wallet_activity_slide_left_in = com.vivo.pay.R.anim.wallet_activity_slide_left_in;
    public static int wallet_activity_slide_right_out = com.vivo.pay.R.anim.wallet_activity_slide_right_out;
    public static int wallet_activity_slide_cashier_hold = com.vivo.pay.R.anim.wallet_activity_slide_cashier_hold;
    public static int wallet_activity_slide_cashier_out = com.vivo.pay.R.anim.wallet_activity_slide_cashier_out;
}
