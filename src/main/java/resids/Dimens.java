package resids;

/**
 * Dimension resource ids of the UI library's switch.
 */
public final class Dimens {
    /**
     * resources.Dimens shares the simple name but holds the security scan tip's sizes.
     */
    public static int switchTrackWidth = com.vivo.pay.R.dimen.switch_track_width;
    public static int switchTrackHeight = com.vivo.pay.R.dimen.switch_track_height;
    public static int switchHeight = com.vivo.pay.R.dimen.switch_height;
    public static int thumbRadiusStart = com.vivo.pay.R.dimen.switch_thumb_radius_start;
    public static int thumbRadiusEnd = com.vivo.pay.R.dimen.switch_thumb_radius_end;
    public static int ringStrokeWidth = com.vivo.pay.R.dimen.switch_ring_stroke_width;
}
