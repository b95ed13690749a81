package app.banner.indicator;

import com.vivo.wallet.base.component.view.banner2.util.BannerUtils;

/**
 * All values are converted to pixels once, when the class loads, so later display density changes
 * are not picked up.
 */
public class IndicatorDefaults {

    // Default sizes, converted from dp to pixels
    public static final int DEFAULT_NORMAL_SIZE = BannerUtils.dpToPx(5f);

    public static final int DEFAULT_SELECTED_WIDTH = BannerUtils.dpToPx(7f);;
    public static final int DEFAULT_SELECTED_SIZE = BannerUtils.dpToPx(5f);;
    public static final int DEFAULT_MARGIN = BannerUtils.dpToPx(5f);;

    public static final int DEFAULT_SELECTED_STROKE_WIDTH = BannerUtils.dpToPx(3f);
    public static final int DEFAULT_STROKE_WIDTH = BannerUtils.dpToPx(3f);
}
