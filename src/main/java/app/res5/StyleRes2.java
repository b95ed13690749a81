/*
 * Holds one literal style value and one copied from R.style.
 */
package app.res5;

public final class StyleRes2 {
    public static int styleRes0 = 2131886392;
    public static int time_out_dialog_style = com.vivo.pay.R.style.time_out_dialog_style;
}
