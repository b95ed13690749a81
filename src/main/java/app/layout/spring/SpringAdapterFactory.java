/*
 * Contract turning an integer and a grid rule into a grid layout state, possibly null.
 */
package app.layout.spring;

import app.grid.GridLayoutState;
import app.breakpoint.GridRuleItemParams;

public interface SpringAdapterFactory {
    GridLayoutState createAdapter(int i, GridRuleItemParams gridRuleItemParams);
}
