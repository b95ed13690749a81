/*
 * Holds indicator settings: page count, selected and unselected sizes, selected width, colors,
 * stroke widths, spacing, corner radius, an enabled flag and margins. Size, stroke and margin
 * defaults come from IndicatorDefaults, already in pixels, while spacing and radius start at 0 and
 * pages at 1. Only spacing, radius and margins have setters, each returning this so calls can be
 * chained; the other fields keep their initial values.
 */
package app.banner.indicator;

import androidx.annotation.ColorInt;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class IndicatorConfig {
    /**
     * Static hook passed to PatchProxy.proxy in getMargins; when the proxy result reports
     * isSupported, that result is returned in place of the local logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 1, and no method in this class changes it.
     */
    private int pages = 1;
    private int selectedSize = IndicatorDefaults.DEFAULT_SELECTED_SIZE;
    private int normalSize = IndicatorDefaults.DEFAULT_NORMAL_SIZE;
    private int selectedWidth = IndicatorDefaults.DEFAULT_SELECTED_WIDTH;
    @ColorInt
    private int normalColor = 0x88ffffff;
    @ColorInt
    private int selectedColor = 0x88000000;
    private int strokeWidth = IndicatorDefaults.DEFAULT_STROKE_WIDTH;
    private int selectedStrokeWidth = IndicatorDefaults.DEFAULT_SELECTED_STROKE_WIDTH;
    private int spacing;
    private int radius;
    private boolean enabled = true;
    /**
     * Null until getMargins or setMargins runs; reading through getMargins guarantees a non-null
     * default.
     */
    private Margins margins;

    public IndicatorConfig setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public int getSpacing() {
        return spacing;
    }

    // Color of unselected indicator item, default to 0x88ffffff
    public int getNormalColor() {
        return normalColor;
    }

    // Color of selected indicator item, default to 0x88000000
    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Selected indicator item size, default to 5(dp).
     */
    public int getSelectedSize() {
        return selectedSize;
    }

    /**
     * Unselected indicator item size, default to 5(dp).
     */
    public int getNormalSize() {
        return normalSize;
    }

    /**
     * Selected indicator item width, default to 7(dp).
     */
    public int getSelectedWidth() {
        return selectedWidth;
    }

    public int getPages() {
        return pages;
    }

    public Margins getMargins() {
        // When the proxy result is supported, its value is returned and no default margins are
        // created.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3290, new Class[0],
                Margins.class);
        if (result.isSupported) {
            return (Margins) result.result;
        }
        // Lazily creates margins of DEFAULT_MARGIN on every side on first access; after
        // setMargins(null), the next call creates them again.
        if (margins == null) {
            setMargins(new Margins());
        }
        return margins;
    }

    public IndicatorConfig setMargins(Margins margins) {
        this.margins = margins;
        return this;
    }

    /**
     * Stroke width of unselected indicator item. Default to 3(dp).
     */
    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Stroke width of selected indicator item. Default to 3(dp).
     */
    public int getSelectedStrokeWidth() {
        return selectedStrokeWidth;
    }

    public int getRadius() {
        return radius;
    }

    public IndicatorConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Mutable pixel margins with public fields; getMargins returns the stored instance itself, so
     * editing its fields changes this config's margins directly.
     */
    public static class Margins {
        public int left, top, right, bottom;

        public Margins() {
            this(IndicatorDefaults.DEFAULT_MARGIN);
        }

        /**
         * Uses one value for all four sides, e.g. Margins(10) gives left, top, right and bottom of
         * 10.
         */
        public Margins(int all) {
            this(all, all, all, all);
        }

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

}
