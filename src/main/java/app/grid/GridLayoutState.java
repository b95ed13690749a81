/*
 * Holds one column-grid configuration, with width, column count, gap and margins in dp, and
 * derives per-column widths in px for a given window width. Each column width is the window width
 * minus both margins, minus the gaps between columns, divided by the column count. For example, a
 * 1080 px window with margins of 72 px and gaps of 24 px over 4 columns gives (1080 - 144 - 72) /
 * 4 = 216. The constructor computes both the normal and the card width. The setters only store
 * values and return this for chaining, so a calculate method must be called afterwards to refresh
 * the cached widths.
 */
package app.grid;

import com.torviria.core.utils.VPixelUtils;

public class GridLayoutState {
    private int layout;                      // 布局类型
    private int width;                       // 布局宽度，dp
    private int sum;                         // 列数
    private int space;                       // 间距，dp
    private int margins;                     // 边距，dp
    private int cardMargins;                 // 卡片模式边距，dp
    /**
     * Cached result, changed only by calculateItemWidth, or by calculateResponsiveWidth when card
     * is false.
     */
    private int itemWidth;                   // 每个网格项的宽度，px
    private int cardItemWidth;               // 每个卡片网格项的宽度，px
    private int windowWidth;                 // 窗口宽度，px
    /**
     * Starts false, and nothing is recomputed when it changes; it only decides which cached width
     * and margin the effective getters return.
     */
    private boolean card;                    // 是否使用卡片样式

    public  GridLayoutState(
            int windowWidth,
            int layout,
            int width,
            int sum,
            int space,
            int margins,
            int cardMargins) {
        this.windowWidth = windowWidth;
        this.layout = layout;
        this.width = width;
        this.sum = sum;
        this.space = space;
        this.margins = margins;
        this.cardMargins = cardMargins;
        // Both widths are filled at construction, so either getter has a value before setCard is
        // called; the two calls do not depend on each other.
        calculateItemWidth(this.windowWidth);
        calculateCardItemWidth(this.windowWidth);
    }

    public int getSum() {
        return sum;
    }
    
    /**
     * 计算卡片网格项的宽度(px)
     * @param windowWidth 窗口宽度
     * @return 卡片宽度
     */
    public int calculateCardItemWidth(int windowWidth) {
        // Each calculate method overwrites windowWidth, so getWindowWidth reports the width passed
        // to the most recent calculation.
        this.windowWidth = windowWidth;
        // 计算两侧边距之后的窗口宽度
        int gridMargins = windowWidth - VPixelUtils.dp2Px(this.cardMargins) * 2;
        // 列间距，px
        int gridSpace = VPixelUtils.dp2Px(this.space);
        // Integer division drops the remainder pixels. sum must be positive, because 0 throws
        // ArithmeticException. The result goes negative when the margins and gaps exceed the
        // window.
        this.cardItemWidth = (gridMargins - gridSpace * (sum - 1)) / sum;
        ResponsiveDebugLog.logInfo("GridLayout", "calculateGridCardItemWidth " + this);
        return cardItemWidth;
    }

    /**
     * 计算普通网格项的宽度(px)
     * @param windowWidth 窗口宽度
     * @return 项宽度
     */
    public int calculateItemWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        // 计算两侧边距之后的窗口宽度
        int gridMargins = windowWidth - VPixelUtils.dp2Px(this.margins) * 2;
        int gridSpace = VPixelUtils.dp2Px(this.space);
        // Same formula as the card width, but with margins instead of cardMargins.
        itemWidth = (gridMargins - gridSpace * (sum - 1)) / sum;
        ResponsiveDebugLog.logInfo("GridLayout",
                "windowWidth=" + windowWidth + ",calculateGridItemWidth " + this);
        return itemWidth;
    }

    /**
     * 自适应宽度
     *
     * @param width width
     * @return int
     */
    public int calculateResponsiveWidth(int width) {
        // Writes cardItemWidth in card mode and itemWidth otherwise, matching getEffectiveItemWidth.
        this.windowWidth = width;
        // Uses margins or cardMargins by the current card flag, then refreshes only the matching
        // cached width; the other one keeps its earlier value.
        int itemMargins = VPixelUtils.dp2Px(margins);
        if (this.card) {
            itemMargins = VPixelUtils.dp2Px(cardMargins);
        }
        int gridMargins = width - itemMargins * 2;
        int gridSpace = VPixelUtils.dp2Px(space);
        if (this.card) {
            cardItemWidth = (gridMargins - (gridSpace * (sum - 1))) / sum;
        } else {
            itemWidth = (gridMargins - (gridSpace * (sum - 1))) / sum;
        }
        ResponsiveDebugLog.logInfo("GridLayout", "windowWidth=" + windowWidth + ",calculateResponsiveGridWidth " + this);
        // Returns the width just computed, because getEffectiveItemWidth makes the same card
        // check.
        return getEffectiveItemWidth();
    }

    public int getCardMargins() {
        return cardMargins;
    }

    public int getEffectiveItemWidth() {
        if (this.card) {
            return getCardItemWidth();
        }
        return itemWidth;
    }

    public int getCardItemWidth() {
        return cardItemWidth;
    }

    /**
     * Returned in dp, unlike the item widths, which are px.
     */
    public int getEffectiveMargins() {
        if (this.card) {
            return getCardMargins();
        }
        return margins;
    }

    public int getSpace() {
        return space;
    }

    public int getLayout() {
        return layout;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public GridLayoutState setCard(boolean card) {
        this.card = card;
        return this;
    }

    /**
     * In card mode the value goes into cardMargins and margins stays unchanged, so the same call
     * affects different fields depending on setCard order.
     */
    public GridLayoutState setMargins(int margins) {
        if (this.card) {
            return setCardMargins(margins);
        }
        this.margins = margins;
        return this;
    }

    public GridLayoutState setCardMargins(int cardMargins) {
        this.cardMargins = cardMargins;
        return this;
    }

    public GridLayoutState setSpace(int space) {
        this.space = space;
        return this;
    }

    /**
     * Takes effect only at the next calculate call.
     */
    public GridLayoutState setSum(int sum) {
        this.sum = sum;
        return this;
    }

    /**
     * width is read nowhere here except toString.
     */
    public GridLayoutState setWidth(int width) {
        this.width = width;
        return this;
    }

    public GridLayoutState setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    @Override
    public String toString() {
        // windowWidth is not included, which is why calculateItemWidth and
        // calculateResponsiveWidth log it separately.
        return new StringBuffer("GridLayout{")
                .append("layout=").append(layout)
                .append(", width=").append(width)
                .append(", sum=").append(sum)
                .append(", space=").append(space)
                .append(", margins=").append(margins)
                .append(", cardMargins=").append(cardMargins)
                .append(", itemWidth=").append(itemWidth)
                .append(", cardItemWidth=").append(cardItemWidth)
                .append(", card=").append(card)
                .append('}').toString();
    }
}
