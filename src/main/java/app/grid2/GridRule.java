/*
 * Holds one grid configuration: an ordered list of break-point ops, the adapter and reference
 * names, a view id, and the listeners that receive the chosen op. GridAnimationBuilder assembles a
 * rule from five op builders. GridDelegateImpl reads the ops, names and view id to pick an op,
 * then calls applyOp, which passes it to each non-null listener in insertion order.
 */
package app.grid2;

import java.util.ArrayList;

import app.breakpoint.BreakPointInfo;
import app.breakpoint.BreakPointListener;

public class GridRule {

    public int getViewId() {
        return viewId;
    }

    /**
     * GridDelegateImpl uses this id when the reference is "component", to find the view whose
     * width minus padding is measured.
     */
    private int viewId;
    /**
     * These defaults apply unless the builder's setAdapter or setReference replaces them.
     */
    private String adapter = "spring";
    private String reference = "window";

    /**
     * GridDelegateImpl returns the first op whose break point covers the width, so the order in
     * which ops are added is the order in which they are scanned.
     */
    private final ArrayList<BreakPointInfo> gridOps = new ArrayList<>();

    private final ArrayList<BreakPointListener> adapters = new ArrayList<>();

    private void addGridOp(BreakPointInfo gridOp) {
        this.gridOps.add(gridOp);
    }

    public void setAdapters(ArrayList<BreakPointListener> adapters) {
        // The list is cleared before copying, so passing the list returned by getAdapters leaves
        // it empty.
        this.adapters.clear();
        this.adapters.addAll(adapters);
    }

    public void addAdapter(BreakPointListener adapter) {
        // contains uses equals, so a listener equal to one already present is not added a second
        // time.
        if (!this.adapters.contains(adapter)) {
            this.adapters.add(adapter);
        }
    }

    public ArrayList<BreakPointListener> getAdapters() {
        // This is the live list, not a copy, so changes made through it affect later applyOp
        // calls.
        return this.adapters;
    }

    public String getAdapter() {
        return adapter;
    }

    public ArrayList<BreakPointInfo> getGridOps() {
        // GridDelegateImpl iterates this live list, so changing it during that scan makes the
        // iterator throw ConcurrentModificationException.
        return gridOps;
    }

    public String getReference() {
        return reference;
    }

    public void applyOp(BreakPointInfo op) {
        // Null entries, which setAdapters can bring in, are skipped; listeners run in insertion
        // order on the calling thread.
        for (BreakPointListener adapter : adapters) {
            if (adapter != null) {
                adapter.onBreakPointChange(op);
            }
        }
    }

    /**
     * Holds one rule and five op builders created with 1, 2, 4, 8 and 16. Each setter changes some
     * of those builders, and build adds their results to the rule.
     */
    public static class GridAnimationBuilder {
        GridRule rule = new GridRule();

        BreakPointInfo.Builder opOne;
        BreakPointInfo.Builder opTwo;
        BreakPointInfo.Builder opFour;
        BreakPointInfo.Builder opEight;
        BreakPointInfo.Builder opSixteen;

        public GridAnimationBuilder() {
            opOne = new BreakPointInfo.Builder(1);
            opTwo = new BreakPointInfo.Builder(2);
            opFour = new BreakPointInfo.Builder(4);
            opEight = new BreakPointInfo.Builder(8);
            opSixteen = new BreakPointInfo.Builder(16);
        }

        public GridAnimationBuilder setOpEightSizeMode(float size, int sizeMode) {
            this.opEight.span(size).offset(sizeMode);
            return this;
        }

        public GridAnimationBuilder setAdapter(String adapter) {
            // The name is stored on the rule, where setGridRule maps it to a factory, and on each
            // op builder.
            this.rule.setAdapter(adapter);
            this.opOne.adapter(adapter);
            this.opTwo.adapter(adapter);
            this.opFour.adapter(adapter);
            this.opEight.adapter(adapter);
            this.opSixteen.adapter(adapter);
            return this;
        }

        public GridRule build() {
            // Ops are added in the order 1, 2, 4, 8, 16, which is the scan order. The same rule
            // instance is returned each time, so calling build twice appends five more ops to it.
            rule.addGridOp(this.opOne.build());
            rule.addGridOp(this.opTwo.build());
            rule.addGridOp(this.opFour.build());
            rule.addGridOp(this.opEight.build());
            rule.addGridOp(this.opSixteen.build());
            return rule;
        }

        /**
         * Sets gutter on the 2, 4 and 8 builders; the 1 and 16 builders keep theirs.
         */
        public GridAnimationBuilder setLeadingOffsets(int size, int size2, int size3) {
            opTwo.gutter(size);
            opFour.gutter(size2);
            opEight.gutter(size3);
            return this;
        }

        public GridAnimationBuilder setFirstFiveOffsets(int size, int size2, int size3, int size4, int size5) {
            opOne.gutter(size);
            opTwo.gutter(size2);
            opFour.gutter(size3);
            opEight.gutter(size4);
            opSixteen.gutter(size5);
            return this;
        }

        /**
         * Sets margin, not gutter, on the 2, 4 and 8 builders.
         */
        public GridAnimationBuilder setTrailingOffsets(int margin, int margin2, int margin3) {
            opTwo.margin(margin);
            opFour.margin(margin2);
            opEight.margin(margin3);
            return this;
        }

        public GridAnimationBuilder setAllFlags(boolean value) {
            opOne.fixedWidth(value);
            opTwo.fixedWidth(value);
            opFour.fixedWidth(value);
            opEight.fixedWidth(value);
            opSixteen.fixedWidth(value);
            return this;
        }

        /**
         * Sets margin on all five builders, taking the arguments in the order 1, 2, 4, 8, 16.
         */
        public GridAnimationBuilder setAllOffsetsRight(int offset, int offset2, int offset3, int offset4, int offset5) {
            opOne.margin(offset);
            opTwo.margin(offset2);
            opFour.margin(offset3);
            opEight.margin(offset4);
            opSixteen.margin(offset5);
            return this;
        }

        public GridAnimationBuilder setOpEightSize(float size){
            opEight.span(size);
            return this;
        }

        public GridAnimationBuilder setOpEightFull(float size, int sizeMode, int order) {
            opEight.span(size).offset(sizeMode).order(order);
            return this;
        }

        /**
         * Sets unit on the 2, 4 and 8 builders only; setAllMargins sets unit on all five.
         */
        public GridAnimationBuilder setLeadingMargins(int unit, int unit2, int unit3) {
            opTwo.unit(unit);
            opFour.unit(unit2);
            opEight.unit(unit3);
            return this;
        }

        public GridAnimationBuilder setAllMargins(int unit, int unit2, int unit3, int unit4, int unit5) {
            opOne.unit(unit);
            opTwo.unit(unit2);
            opFour.unit(unit3);
            opEight.unit(unit4);
            opSixteen.unit(unit5);
            return this;
        }

        public GridAnimationBuilder setOpSixteenSizeMode(float size, int sizeMode) {
            opSixteen.span(size).offset(sizeMode);
            return this;
        }

        public GridAnimationBuilder setOpSixteenSize(float size) {
            opSixteen.span(size);
            return this;
        }

        public GridAnimationBuilder setOpFourSize(float size){
            opFour.span(size);
            return this;
        }

        public GridAnimationBuilder setOpFourSizeMode(float size, int sizeMode) {
            opFour.span(size).offset(sizeMode);
            return this;
        }

        public GridAnimationBuilder setOpOneSize(float size){
            opOne.span(size);
            return this;
        }

        public GridAnimationBuilder setOpFourFull(float size, int sizeMode, int order) {
            opFour.span(size).offset(sizeMode).order(order);
            return this;
        }

        public GridAnimationBuilder setOpOneSizeMode(float size, int sizeMode) {
            opOne.span(size).offset(sizeMode);
            return this;
        }

        public GridAnimationBuilder setOpTwoFull(float size, int sizeMode, int order) {
            opTwo.span(size).offset(sizeMode).order(order);
            return this;
        }

        public GridAnimationBuilder setReference(String reference) {
            // As with setAdapter, the rule and each op builder receive the reference, which
            // GridDelegateImpl compares with "window" and "component".
            this.rule.setReference(reference);
            opOne.reference(reference);
            opTwo.reference(reference);
            opFour.reference(reference);
            opEight.reference(reference);
            opSixteen.reference(reference);
            return this;
        }

        public GridAnimationBuilder setOpOneFull(float size, int sizeMode, int order) {
            opOne.span(size).offset(sizeMode).order(order);
            return this;
        }

        public GridAnimationBuilder setOpTwoSize(float size){
            opTwo.span(size);
            return this;
        }

        public GridAnimationBuilder setOpTwoSizeMode(float size, int sizeMode) {
            opTwo.span(size).offset(sizeMode);
            return this;
        }

    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("GridRule{");
        int i = 0;
        // The index counts only non-null ops, so a null entry does not use up a number.
        for (BreakPointInfo info : this.gridOps) {
            if (info != null) {
                sb.append("gridOp");
                sb.append(i);
                sb.append("=");
                sb.append(info.toString());
                sb.append("\n");
                i++;
            }
        }
        if (reference != null) {
            sb.append(", reference=");
            sb.append(reference.toString());
            sb.append("\n");
        }
        if (this.adapter != null) {
            sb.append(", adapter=");
            sb.append(this.adapter.toString());
            sb.append("\n");
        }
        sb.append('}');
        return sb.toString();
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setViewId(int id) {
        this.viewId = id;
    }
}
