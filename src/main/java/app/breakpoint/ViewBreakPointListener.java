/*
 * Applies a breakpoint to one view: it hides or shows the view by order, then sets its width and
 * left margin from the GridPair and the grid layout. getGridLayout() must be set before this runs,
 * since it is read outside the try block.
 */
package app.breakpoint;

import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

public class ViewBreakPointListener implements BreakPointListener {
    private View view;

    public ViewBreakPointListener(View view) {
        this.view = view;
    }

    @Override
    public void onBreakPointChange(BreakPointInfo gridOp) {
        float span = gridOp.getGridPair().getSpan();
        int spanWidth = gridOp.getGridLayout().getEffectiveItemWidth();
        int space = VPixelUtils.dp2Px(gridOp.getGridLayout().getSpace());
        float width;
        boolean mIsFixedWidth = gridOp.getGridPair().isFixedWidth();
        int leftMargin = gridOp.getGridPair().getOffset();
        // An offset below the column count means columns and becomes pixels: 2 columns at a 100 px
        // item width give a 200 px margin. Larger offsets are used as given.
        if (leftMargin < gridOp.getBreakPoint().getColumn()) {
            leftMargin = leftMargin * spanWidth;
        }
        //order<0不显示，order>0显示，order==0保持原有可见性
        if (gridOp.getGridPair().getOrder() < 0) {
            view.setVisibility(View.GONE);
        } else if (gridOp.getGridPair().getOrder() > 0) {
            view.setVisibility(View.VISIBLE);
        }
        if (!mIsFixedWidth) { //如果不是固定宽度 
            // The space is converted from dp, and the item width is used as is. An item width of
            // 100, span 3 and space 16 px give 300 + 2*16 = 332. The int cast below drops any
            // fraction.
            width = spanWidth * span + (span - 1) * space;
        } else {
            width = span;//固定宽度时直接使用span作为宽度
        }
        VLogUtils.d(Tag, view + " gridOp=" + gridOp.toString() + ",mIsFixedWidth=" + mIsFixedWidth + ",width=" + width);
        try {
            // LayoutParams that are missing or not MarginLayoutParams throw here and are only
            // logged, and the view's size and margin stay unchanged.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.width = (int) width;
            marginLayoutParams.leftMargin = leftMargin;
            view.setLayoutParams(marginLayoutParams);
       
        } catch (Exception e) {
            VLogUtils.e(Tag, "onBreakPointChange  error：", new Exception());
        }
    }


    private static final String Tag = "ViewBreakPointChangeListener";
}
