package resids;

/**
 * Colour resource ids of the UI library's switch.
 */
public final class Colors {
    /**
     * Each switch part has a begin and an end colour; the two are separate resources and change
     * independently.
     */
    public static int switchBgBeginColor = com.vivo.pay.R.color.switch_bg_begin_color;
    public static int switchBgEndColor = com.vivo.pay.R.color.switch_bg_end_color;
    public static int switchThumbBeginColor = com.vivo.pay.R.color.switch_thumb_begin_color;
    public static int switchThumbEndColor = com.vivo.pay.R.color.switch_thumb_end_color;
    public static int switchRingBeginColor = com.vivo.pay.R.color.switch_ring_begin_color;
    public static int switchRingEndColor = com.vivo.pay.R.color.switch_ring_end_color;
}
