package resources;

/**
 * Styleable ids of QueryGuideView: its label text and its picture.
 */
public final class DatePickerUtils {
    /**
     * Both indices below are positions in the TypedArray obtained with this array.
     */
    public static int[] queryGuideView = com.vivo.pay.R.styleable.QueryGuideView;
    public static int queryGuideViewText = com.vivo.pay.R.styleable.QueryGuideView_guideText;
    public static int queryGuideViewDrawable = com.vivo.pay.R.styleable.QueryGuideView_guideDrawable;
}
