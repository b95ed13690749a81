/*
 * A SpanSizeLookup that asks the owning VRecyclerView how many spans each position takes. If the
 * adapter is a GridRuleProvider, the item's GridRule is searched for the BreakPointInfo whose
 * breakpoint level equals the level of the view's current grid op, and the grid pair span of that
 * entry is used. Otherwise the current grid op's child span applies to every position. Whenever no
 * entry or grid op is found, the result is 2 spans.
 */
package com.torviria.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torviria.core.utils.VLogUtils;

import app.breakpoint.BreakPointInfo;
import app.grid2.GridRule;

/**
 * 此控件为在VRecyclerView控件中，使用RecyclerView.SpanSizeLookup接口的扩展接口，用于使GridLayoutManager控制包含了VRecyclerView控件中的item所占的网格行列数。
 *
 */
public class VGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private VRecyclerView recyclerView;

    public VGridSpanSizeLookup(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        BreakPointInfo breakPointInfo;
        GridRule gridRule;
        if(recyclerView.getAdapter() instanceof GridRuleProvider){
            // The provider must return a non-null rule for each position, since getGridOps is
            // called on it whenever a current grid op exists.
            gridRule = ((GridRuleProvider) recyclerView.getAdapter()).getGridRule(position);
            VLogUtils.d("VGridSpanSizeLookup", "nowGridOp:" + recyclerView.getCurGridOp());
            if (recyclerView.getCurGridOp() != null && gridRule.getGridOps()!=null) {
                int currentLevel = recyclerView.getCurGridOp().getBreakPoint().getLevel();
                VLogUtils.d("VGridSpanSizeLookup", "nowGridOp currentLevel = " + currentLevel);
                breakPointInfo = null;
                // The first entry at the matching level wins; later entries with the same level
                // are ignored.
                for (BreakPointInfo saveOp : gridRule.getGridOps()) {
                    if (saveOp.getBreakPoint().getLevel() == currentLevel) {
                        breakPointInfo = saveOp;
                        break;
                    }
                }
            } else {
                breakPointInfo = null;
            }
            VLogUtils.d("VGridSpanSizeLookup", "nowGridOp = " + breakPointInfo + ", position = " + position + ", gridRule = " + gridRule);
            if(breakPointInfo == null) {
                // This is reached when the view has no current grid op, the rule has no ops list,
                // or no entry matches the level.
                return 2;
            }
            return (int) breakPointInfo.getGridPair().getSpan();
        }else{
            breakPointInfo = recyclerView.getCurGridOp();
            VLogUtils.d("VGridSpanSizeLookup", "gridOp = " + breakPointInfo);
            if(breakPointInfo == null) {
                return 2;
            }
            VLogUtils.d("VGridSpanSizeLookup", "nowGridOp = " + breakPointInfo.getGridChild().getChildSpan());
            return (int) breakPointInfo.getGridChild().getChildSpan();
        }
    }
}
