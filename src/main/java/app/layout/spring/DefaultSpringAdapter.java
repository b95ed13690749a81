package app.layout.spring;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.torviria.core.utils.VPixelUtils;

import app.grid.GridLayoutState;
import app.grid.ResponsiveDebugLog;
import app.breakpoint.GridRuleItemParams;

public class DefaultSpringAdapter implements SpringAdapterFactory {
    @Override
    public GridLayoutState createAdapter(int dp, GridRuleItemParams ruleItem) {
        // Display metrics are read only so the density can be logged next to the dp and pixel
        // values.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        ResponsiveDebugLog.logDebug("SpringLayoutAdapter", dm.density + ",value=" + dp + "," + VPixelUtils.dp2Px(dp) + ",getMargin=" + ruleItem.getMargin() + ",getGutter=" + ruleItem.getGutter() + ",getColumn=" + ruleItem.getColumn() + "," + ruleItem.getMargin());
        // The dp value is converted to pixels once for the first argument and again for the third;
        // the rule's level, column, gutter, margin and unit pass through unchanged.
        return new GridLayoutState(VPixelUtils.dp2Px(dp), ruleItem.getLevel(), VPixelUtils.dp2Px(dp), ruleItem.getColumn(), ruleItem.getGutter(), ruleItem.getMargin(), ruleItem.getUnit());
    }
}
