/*
 * A GridView that sizes itself and its columns from breakpoint data delivered to
 * onBreakPointChange. Each change derives an item width from the grid layout. When the view does
 * not reference itself, it sets its own width to a whole span of items and shifts its start
 * padding by the grid offset. It then sets the column width, column count and horizontal spacing
 * from the child grid values. A GridDelegate built in the constructor serves as the grid container
 * and is forwarded configuration changes. When referenceSelf is set, each layout posts a grid
 * event instead.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import app.breakpoint.BreakPointInfo;
import app.breakpoint.BreakPointListener;
import app.grid.GridContainer;
import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.GridLayoutState;
import app.grid2.GridRule;

/**
 * Description: VGridView使用子页面宽度设置格栅规则的gridView
 */
public class VGridView extends GridView implements GridContainerWrapper, BreakPointListener {
    /**
     * Tag for this view's debug log lines.
     */
    private final String logTag = "responsive_6.0.1.1";
    private GridDelegate gridContainer;
    private GridRule gridRule;
    /**
     * Grid layout from the most recent breakpoint change; its margins are overwritten before item
     * widths are computed.
     */
    private GridLayoutState gridHelper;
    private boolean referenceSelf;
    /**
     * Start padding added by the previous change, removed before the new offset is added so
     * offsets do not pile up. Example: padding 16 with offset 100 becomes 116; a later offset of
     * 50 gives 116 - 100 + 50 = 66.
     */
    private int appliedOffset;

    public VGridView(Context context) {
        this(context, null);
    }

    public VGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // DimenIds.scrollbarGridStyle selects the style the delegate reads this view's grid attributes from.
        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr, DimenIds.scrollbarGridStyle);
    }

    @Override
    public GridContainer getGridContainer() {
        return gridContainer;
    }

    @Override
    public void onBreakPointChange(BreakPointInfo info) {
        int span = (int) info.getGridPair().getSpan();
        int gridColumn = info.getGridLayout().getEffectiveItemWidth();
        int gridSpace = VPixelUtils.dp2Px(info.getGridLayout().getSpace());
        int gridMargin = VPixelUtils.dp2Px(info.getGridLayout().getEffectiveMargins());
        int windowKey = info.getBreakPoint().getLevel();
        int offsetGrid = info.getGridPair().getOffset();
        // An offset smaller than the breakpoint's column count is taken as a column count and
        // turned into pixels. Example: offset 2 with an effective item width of 60 gives 120. A
        // larger offset is used as it is.
        if (offsetGrid < info.getBreakPoint().getColumn()) {
            offsetGrid = offsetGrid * gridColumn;
        }

        // The margin from the first grid-rule entry with the same breakpoint level replaces the
        // dp-converted margin, and it is taken as stored, with no dp2Px step. If no level matches,
        // the converted margin stays.
        for (BreakPointInfo infoItem : getGridRule().getGridOps()) {
            if (windowKey == infoItem.getBreakPoint().getLevel()) {
                gridMargin = infoItem.getBreakPoint().getMargin();
                break;
            }
        }

        gridHelper = info.getGridLayout();
        // The margins are set before calculateItemWidth so that the item width is computed with
        // them.
        gridHelper.setMargins(gridMargin);
        int itemWidth = gridHelper.calculateItemWidth(info.getGridLayout().getWindowWidth());
        if (!referenceSelf) {
            // Example: span 4, item width 60 and spacing 16 give 4*60 + 16*3 = 288.
            int childWidth = span * itemWidth + gridSpace * (span - 1);
            // The width is changed only when the layout params are margin params; otherwise the
            // view keeps its width.
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                layoutParams.width = childWidth;
                setLayoutParams(layoutParams);
            }
            // 设置padding
            setPaddingRelative(getPaddingStart() - appliedOffset + offsetGrid, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            // Stored so that the next change can subtract this offset from the start padding.
            appliedOffset = offsetGrid;
        }

        float gridChildSpan = info.getGridChild().getChildSpan();
        float gridChildColumn = info.getGridChild().getChildColumn();
        int gridChildGutter = info.getGridChild().getChildGutter();
        // Whole spans add both item widths and the spacing between them; the fractional part adds
        // only item width. Example: child span 2.5, item width 60 and spacing 16 give 120 + 16 +
        // 30 = 166.
        int wholeChildSpan = (int) gridChildSpan;
        float columnWidth = wholeChildSpan * itemWidth;
        if (wholeChildSpan > 1) {
            columnWidth += (wholeChildSpan - 1) * gridSpace;
        }

        columnWidth += (gridChildSpan - wholeChildSpan) * itemWidth;
        // A child span larger than the breakpoint's column count is used directly as the column
        // width.
        if (gridChildSpan > info.getBreakPoint().getColumn()) {
            columnWidth = gridChildSpan;
        }
        // Column width and column count are rounded, and the gutter is converted from dp to
        // pixels.
        setColumnWidth(Math.round(columnWidth));
        setNumColumns(Math.round(gridChildColumn));
        setHorizontalSpacing(VPixelUtils.dp2Px(gridChildGutter));

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(logTag, "onBreakPointChange: isReferenceSelf=" + referenceSelf + " span=" + span + " itemWidth=" + itemWidth
                    + " gridSpace=" + gridSpace + " gridMargin=" + gridMargin + " level=" + windowKey + " offset=" + offsetGrid + " gridMargin=" + gridMargin
                    + " childSpan=" + gridChildSpan + " childWidth=" + columnWidth + " childColumn=" + gridChildColumn + " childGutter=" + gridChildGutter);
        }
    }

    public BreakPointListener getBreakPointChangeListener() {
        // This log line is written on every call, whatever the debug flag.
        VLogUtils.d(logTag, "getBreakPointChangeListener()");
        return this;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate receives the change after super has handled it.
        gridContainer.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only in self-referencing mode does each layout post a grid event, which runs after the
        // layout pass finishes.
        if (referenceSelf) {
            post(new Runnable() {
                @Override
                public void run() {
                    VLogUtils.d(logTag,"VGridView: filterBreakPoint.");
                    onGridEvent(-2, null, null, null);
                }
            });
        }
    }

}
