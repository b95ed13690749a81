/*
 * Tracks one page by index with an optional label and two int-coded flags, selected and expanded,
 * which both start at 0.
 */
package app.selection;

import com.vivo.robust.ChangeQuickRedirect;

public class PageState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int index;
    private int selected = 0;
    private int expanded = 0;
    private String label;

    public PageState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Only exactly 1 counts as selected, so setSelected(2) or setSelected(-1) both leave this
     * false; isExpanded follows the same rule.
     */
    public boolean isSelected() {
        return this.selected == 1;
    }

    public boolean isExpanded() {
        return this.expanded == 1;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExpanded(int expanded) {
        this.expanded = expanded;
    }
}
