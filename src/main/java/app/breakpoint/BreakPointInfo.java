/*
 * Bundles what one view needs to react to a breakpoint: the rule parameters, the view's GridPair
 * placement, a GridChild, and the grid layout state with its level. The Builder makes parameters
 * with the level's defaults plus an empty GridPair and GridChild, and build() wraps them.
 * setLevelAndLayout must then attach the layout before the info reaches a listener such as
 * ViewBreakPointListener, which reads the layout without a null check.
 */
package app.breakpoint;

import app.grid.GridLayoutState;

public class BreakPointInfo {

    private GridRuleItemParams breakPoint;
    private GridPair gridPair;
    private GridChild gridChild;
    private GridLayoutState gridLayout;
    /**
     * Set only through setLevelAndLayout, otherwise 0. The level given to the Builder goes into
     * the parameters, not here.
     */
    private int level;

    public BreakPointInfo(GridRuleItemParams breakPoint, GridPair gridPair, GridChild gridChild) {
        this.breakPoint = breakPoint;
        this.gridPair = gridPair;
        this.gridChild = gridChild;
    }

    public GridRuleItemParams getBreakPoint() {
        return breakPoint;
    }

    public GridChild getGridChild() {
        return gridChild;
    }

    public GridLayoutState getGridLayout() {
        return gridLayout;
    }

    public GridPair getGridPair() {
        return gridPair;
    }

    public void setBreakPoint(GridRuleItemParams breakPoint) {
        this.breakPoint = breakPoint;
    }

    public int getLevel() {
        return level;
    }

    public BreakPointInfo setLevelAndLayout(int level, GridLayoutState gridLayout) {
        this.level = level;
        this.gridLayout = gridLayout;
        return this;
    }

    @Override
    public String toString() {
        // Null parts are skipped and gridChild is never printed. Each printed part ends with a
        // newline.
        StringBuffer stringBuffer = new StringBuffer("GridOp{");
        if (breakPoint != null) {
            stringBuffer.append("BreakPoint=");
            stringBuffer.append(breakPoint.toString());
            stringBuffer.append("\n");
        }
        if (gridLayout != null) {
            stringBuffer.append(", GridLayout=");
            stringBuffer.append(gridLayout.toString());
            stringBuffer.append("\n");
        }
        if (gridPair != null) {
            stringBuffer.append(", GridPair=");
            stringBuffer.append(gridPair.toString());
            stringBuffer.append("\n");
        }
        stringBuffer.append('}');
        return stringBuffer.toString();
    }

    /**
     * Also takes the layout, but level stays 0 here.
     */
    public BreakPointInfo(GridRuleItemParams breakPoint, GridLayoutState gridLayout,
                          GridPair gridPair, GridChild gridChild) {
        this.breakPoint = breakPoint;
        this.gridLayout = gridLayout;
        this.gridPair = gridPair;
        this.gridChild = gridChild;
    }

    public static class Builder {
        GridRuleItemParams breakPoint;
        GridPair gridPair;
        GridChild gridChild;

        /**
         * Each Builder owns its objects, so calling build() twice gives two infos that share the
         * same parameters and GridPair.
         */
        public Builder(int level) {
            breakPoint = new GridRuleItemParams(level);
            gridPair = new GridPair();
            gridChild = new GridChild();
        }

        /**
         * 为true时，宽度直接取span的值，不按列宽计算
         */
        public BreakPointInfo.Builder fixedWidth(boolean fixedWidth) {
            gridPair.setFixedWidth(fixedWidth);
            return this;
        }

        /**
         * 指定适配器 
         */
        public BreakPointInfo.Builder adapter(String adapter) {
            breakPoint.setAdapter(adapter);
            return this;
        }

        public BreakPointInfo build() {
            return new BreakPointInfo(breakPoint, gridPair, gridChild);
        }

        /**
         * Stores its value as the parameters' column count, which ViewBreakPointListener compares
         * offsets against.
         */
        public BreakPointInfo.Builder gutter(int gutter) {
            breakPoint.setColumn(gutter);
            return this;
        }

        public BreakPointInfo.Builder margin(int margin) {
            // Stores its value as the parameters' gutter.
            breakPoint.setGutter(margin);
            return this;
        }

        public BreakPointInfo.Builder offset(int offset) {
            gridPair.setOffset(offset);
            return this;
        }

        public BreakPointInfo.Builder unit(int unit) {
            // Stores its value as the parameters' margin.
            breakPoint.setMargin(unit);
            return this;
        }

        public BreakPointInfo.Builder order(int order) {
            gridPair.setOrder(order);
            return this;
        }

        public BreakPointInfo.Builder reference(String reference) {
            breakPoint.setReference(reference);
            return this;
        }

        /**
         * 栅格列占用数 
         */
        public BreakPointInfo.Builder span(float span) {
            // ViewBreakPointListener reads this as a number of columns, or as a pixel width when
            // fixedWidth is true. Fractional values are accepted.
            gridPair.setSpan(span);
            return this;
        }

    }
}
