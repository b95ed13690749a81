package com.vivo.wallet.base.component.view.pullrefresh.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of one height and colour below each row of a list but the last one, and keeps that
 * room free under the row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int color) {
        this.height = height;
        this.paint.setColor(color);
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter every child counts as last, so nothing is offset or drawn. ">=" also
        // treats positions past a shrunken adapter as last.
        return adapter == null || parent.getChildAdapterPosition(view) >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset; onDraw paints into exactly this room.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The divider spans the list's width inside its padding, not each child's width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // It starts below the child's bottom margin, where getItemOffsets left the room.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    public static class DividerDecorationBuilder {
        private final Context context;
        private int height;
        private int color;

        public DividerDecorationBuilder(Context context) {
            this.context = context;
        }

        /**
         * Unset height is 0, which reserves and draws nothing. getDimensionPixelSize rounds to
         * whole pixels.
         */
        public DividerDecorationBuilder setHeightResource(int resId) {
            this.height = context.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /**
         * Unset colour is 0, which is fully transparent.
         */
        public DividerDecorationBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, color);
        }
    }
}
