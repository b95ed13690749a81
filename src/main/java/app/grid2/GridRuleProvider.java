package app.grid2;

import android.content.res.Configuration;

import app.grid.ResponsiveResult;

/**
 * Supplies a grid rule and applies the op that matches a width.
 */
public interface GridRuleProvider {

    public GridRule getGridRule();
    /** Views that take no part in grid events keep this default: the event is not handled. */
    default boolean onGridEvent(int value, Configuration newConfig, ResponsiveResult state, Object data) {
        return false;
    }

}
