/*
 * Holds one breakpoint's rule: level, threshold value, column count, gutter, margin and unit, plus
 * adapter and reference strings. The constructor stores the level and then applies
 * BreakPointDefaults. Callers adjust fields through chainable setters, and clone gives a separate
 * copy so that changes to one instance do not reach another.
 */
package app.breakpoint;

public class GridRuleItemParams implements Cloneable {
 
    private String adapter;
    private String reference;
    private int referenceComponentId;

    /**
     * 断点值
     */
    private int value;
    /**
     * 断点的列数  
     */
    private int column;
    /**
     * 断点的水平间距  
     */
    private int gutter;
    /**
     * 断点的边距  
     */
    private int margin;
    /**
     * No method here assigns columnValue or referenceComponentId, so they keep 0. clone and
     * toString carry them along.
     */
    private int columnValue;

    private int unit;

    /**
     * 断点级别
     */
    private int level;

    public GridRuleItemParams(int level) {
        // Must come before applyDefaults, which picks presets by getLevel(). With the level still
        // 0, no preset would match and every field would stay zero.
        this.level = level;
        BreakPointDefaults.applyDefaults(this);
    }

    public GridRuleItemParams setAdapter(String adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public GridRuleItemParams clone() { 
        try {
            GridRuleItemParams ob = (GridRuleItemParams) super.clone();

            ob.level = this.level;
            ob.adapter = this.adapter;
            ob.reference = this.reference;
            ob.referenceComponentId = this.referenceComponentId;
            ob.value = this.value;
            ob.column = this.column;
            ob.gutter = this.gutter;
            ob.margin = this.margin;
            ob.unit = this.unit;
            ob.columnValue = this.columnValue;
            return ob;
        } catch (CloneNotSupportedException e) {
        }
        return this;
    }

    public GridRuleItemParams setColumn(int column) {
        this.column = column;
        return this;
    }

    public GridRuleItemParams setMargin(int margin) {
        this.margin = margin;
        return this;
    }


    public GridRuleItemParams setGutter(int gutter) {
        this.gutter = gutter;
        return this;
    }

    public GridRuleItemParams setReference(String reference) {
        this.reference = reference;
        return this;
    }

     

    public GridRuleItemParams setValue(int value) {
        this.value = value;
        return this;
    }
 

    public GridRuleItemParams setUnit(int unit) {
        this.unit = unit;
        return this;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * 获取列数 
     */
    public int getColumn() {
        return column;
    }

    /**
     * 获取断点级别 
     */
    public int getLevel() {
        return level;
    }

    /**
     * 获取断点列与列间距 
     */
    public int getGutter() {
        return gutter;
    }

    /**
     * 获取断点边距 
     */
    public int getMargin() {
        return margin;
    }

    /**
     * 获取断点值 
     */
    public int getValue() {
        return value;
    }



    @Override
    public String toString() {
        return "BreakPoint{" +
                "level=" + level +
                ", adapter=" + adapter +
                ", reference=" + reference +
                ", referenceComponentId=" + referenceComponentId +
                ", value=" + value +
                ", column=" + column +
                ", gutter=" + gutter +
                ", margin=" + margin +
                ", columnValue=" + columnValue +
                '}';
    }
}
