/*
 * Describes where one view sits in the grid, with chainable setters. ViewBreakPointListener reads
 * span as the number of columns to cover, or as a raw pixel width when fixedWidth is true. It
 * reads offset as a column count when below the breakpoint's column count, and as pixels
 * otherwise. It reads order's sign to hide the view (negative), show it (positive) or leave its
 * visibility unchanged (zero).
 */
package app.breakpoint;

public  class GridPair {
    /**
     * 占用列数 
     */
    private float span;
    /**
     * 列偏移量 
     */
    private int offset;
    /**
     * 排序 
     */
    private int order;

    /**
     * 是否是固定宽度 
     */
    private boolean fixedWidth;

    public int getOffset() {
        return offset;
    }

    public int getOrder() {
        return order;
    }

    public float getSpan() {
        return span;
    }

    public boolean isFixedWidth() {
        return fixedWidth;
    }

    public GridPair setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public GridPair setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        return this;
    }

    public GridPair setOrder(int order) {
        this.order = order;
        return this;
    }

    public GridPair setSpan(float span) {
        this.span = span;
        return this;
    }

    @Override
    public String toString() {
        return "GridPair{" +
                ", span=" + span +
                ", offset=" + offset +
                ", order=" + order +
                ", isFixedWidth=" + fixedWidth +
                '}';
    }
}
