/*
 * Implements the spring adapter factory by always returning null, whatever width and rule are
 * passed.
 */
package app.layout.spring;

import app.grid.GridLayoutState;
import app.breakpoint.GridRuleItemParams;

public class NoopSpringAdapter implements SpringAdapterFactory {

    @Override
    public GridLayoutState createAdapter(int decorWidth, GridRuleItemParams ruleItem) {
        return null;
    }
}
