/*
 * An ItemDecoration that sets only the left and right offsets of grid items. With
 * GridLayoutManager, spacing is shared out by span index and mirrored for RTL, so cells with the
 * same span size lose about the same width. includeEdge also pads the outer edges. With
 * StaggeredGridLayoutManager every item gets the full spacing on both sides, and any other layout
 * manager gets no offset.
 */
package com.torviria.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格之间的间距
 */
public class VGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;
    private final int spanCount;

    /**
     * The spanCount passed here should equal the layout manager's span count, because the column
     * index comes from the layout while the split uses this value.
     */
    public VGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //当前Item下标
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            int spanSize = ((GridLayoutManager)layoutManager).getSpanSizeLookup().getSpanSize(position);
            int col = ((GridLayoutManager)layoutManager).getSpanSizeLookup().getSpanIndex(position, ((GridLayoutManager)layoutManager).getSpanCount());//第几列
            boolean isRtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL;
            if (includeEdge) {
                if(isRtl){
                    // Example with spacing 30 and 3 spans: column 0 gets 30 and 10, column 1 gets
                    // 20 and 20, column 2 gets 10 and 30, so every gap and edge is 30.
                    outRect.right = spacing - col * spacing / spanCount;
                    outRect.left = (col + spanSize) * spacing / spanCount;
                }else{
                    outRect.left = spacing - col * spacing / spanCount;
                    outRect.right = (col + spanSize) * spacing / spanCount;
                }
            }  else {
                // Example with spacing 30 and 3 spans: column 0 gets 0 and 20, column 1 gets 10
                // and 10, column 2 gets 20 and 0, so the outer edges are 0 and inner gaps are 30.
                int right = spacing - (col + spanSize) * spacing / spanCount;
                if(isRtl){
                    outRect.right = col * spacing / spanCount;
                    outRect.left =right;
                }else{
                    outRect.left = col * spacing / spanCount;
                    outRect.right = right;
                }
            }
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            outRect.left = this.spacing;
            outRect.right = this.spacing;
        }
    }
}
