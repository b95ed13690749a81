/*
 * A FrameLayout whose children carry LayoutParams with two extra ints, titleMode and collapseMode.
 * These are read from XML attributes or copied from params the child already had. The generate and
 * check overrides convert every child's params to this type as it is added. As a result, code that
 * reads a child's params can cast them and find both mode fields.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 子View使用带有标题模式与收折模式的布局参数的FrameLayout
 */
public class VCollapsingToolbarLayoutBase extends FrameLayout {
    public VCollapsingToolbarLayoutBase(Context context) {
        super(context);
    }

    public VCollapsingToolbarLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCollapsingToolbarLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions, and both modes stay at
        // 0.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type fails this check. ViewGroup then converts those params through
        // generateLayoutParams(ViewGroup.LayoutParams), which keeps their margins and gravity.
        return p instanceof LayoutParams;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        /**
         * Both modes default to 0, and their meaning lies with the code that reads them. For
         * example, applyToolbarTitleCenter treats 1 as a centered title and 2 as not centered.
         */
        public int titleMode = 0;
        public int collapseMode = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public int getCollapseMode() {
            return this.collapseMode;
        }

        public int getTitleMode() {
            return this.titleMode;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            // Margins are copied by hand because the super constructor chosen for a plain
            // ViewGroup.LayoutParams argument keeps only width and height.
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                this.leftMargin = m.leftMargin;
                this.topMargin = m.topMargin;
                this.rightMargin = m.rightMargin;
                this.bottomMargin = m.bottomMargin;
            }
            if (source instanceof FrameLayout.LayoutParams) {
                this.gravity = ((FrameLayout.LayoutParams) source).gravity;
            }
            // Only a source of this same class supplies titleMode and collapseMode; any other
            // source leaves both at 0.
            copyFrom(source);

        }

        private void copyFrom(ViewGroup.LayoutParams source) {
            if (!(source instanceof VCollapsingToolbarLayoutBase.LayoutParams)) return;
            this.titleMode = ((VCollapsingToolbarLayoutBase.LayoutParams) source).titleMode;
            this.collapseMode = ((VCollapsingToolbarLayoutBase.LayoutParams) source).collapseMode;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // An attribute missing from the XML gives 0 for its mode. The TypedArray is recycled
            // once both ints are read and must not be used after that.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrs5);
            titleMode = a.getInt(StyleableIds.styleableIndex89, 0);
            collapseMode = a.getInt(StyleableIds.styleableIndex90, 0);
            a.recycle();
        }
    }
}
