/*
 * Spring adapter factory whose createAdapter returns null for every input, so callers must accept
 * a null layout state.
 */
package app.layout.spring;

import app.grid.GridLayoutState;
import app.breakpoint.GridRuleItemParams;

public class NullSpringAdapter implements SpringAdapterFactory {

    @Override
    public GridLayoutState createAdapter(int decorWidth, GridRuleItemParams ruleItem) {
        return null;
    }
}
