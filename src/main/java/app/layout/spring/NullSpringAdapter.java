package app.layout.spring;

import app.grid.GridLayoutState;
import gridrule.GridRuleItemParams;

/**
 * Always returns null, whatever width and rule item are passed.
 */
public class NullSpringAdapter implements SpringAdapterFactory {

    @Override
    public GridLayoutState createAdapter(int decorWidth, GridRuleItemParams ruleItem) {
        return null;
    }
}
