/*
 * Adds extra space above the first adapter item and below the last one of a RecyclerView, swapping
 * top and bottom when a LinearLayoutManager lays out in reverse.
 */
package com.torviria.widget.commonlayout.blur;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VBlurItemDecorationRecyclerView extends RecyclerView.ItemDecoration {
    /**
     * Extra pixels for adapter position 0; zero or a negative value leaves the offset the
     * superclass set.
     */
    private int firstItemOffset = 0;
    private int lastItemOffset = 0;

    public void setLastItemOffset(int lastItemOffset){
        this.lastItemOffset = lastItemOffset;
    }

    public void setFirstItemOffset(int firstItemOffset){
        this.firstItemOffset = firstItemOffset;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a LinearLayoutManager can count as reversed; any other layout manager takes the
        // normal branch.
        boolean reverseLayout = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
        if (reverseLayout) {
            // In reverse layout position 0 sits at the bottom, so the first-item space goes on the
            // bottom edge and the last-item space on the top edge.
            if (pos == 0) {
                if (firstItemOffset > 0) {
                    outRect.bottom = firstItemOffset;
                }
            } else if (pos == itemCount - 1) {
                if (lastItemOffset > 0) {
                    outRect.top = lastItemOffset;
                }
            }
        } else {
            // With a single item, position 0 is also itemCount - 1, but only the first-item offset
            // applies because the else-if is skipped.
            if (pos == 0) {
                if (firstItemOffset > 0) {
                    outRect.top = firstItemOffset;
                }
            } else if (pos == itemCount - 1) {
                if (lastItemOffset > 0) {
                    outRect.bottom = lastItemOffset;
                }
            }
        }
    }
}
