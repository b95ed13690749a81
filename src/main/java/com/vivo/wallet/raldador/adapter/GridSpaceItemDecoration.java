/*
 * Lays out gaps between cells of a grid RecyclerView. Each item's column is its adapter position
 * modulo spanCount, and the column decides how much of itemSpacing goes to its left and right
 * edges. Items past the first row also get rowSpacing on top. spanCount must be positive, since
 * the code divides by it.
 */
package com.vivo.wallet.raldador.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

/**
 * 网格布局的item间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int spanCount;
    private final int rowSpacing;
    private final int itemSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int itemSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 14937, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // 水平间距按列均分，非首行再加上行间距
        outRect.left = column * itemSpacing / spanCount;
        // With spanCount 3 and itemSpacing 30, the columns get left/right offsets of 0/20, 10/10
        // and 20/0. So every gap between neighbours totals 30, and the outer edges get none.
        outRect.right = itemSpacing - (column + 1) * itemSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
