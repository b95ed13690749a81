/*
 * A RelativeLayout that caps its measured width and height. The width cap is the set maximum or,
 * when the parent is a VLinearMenuView with margin layout params, the screen width less that
 * parent's horizontal margins and padding, whichever is smaller. A cap of 0 or less means no
 * limit. Under the style-16 check the caps are ignored while measuring, and the setters have no
 * effect.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VRomVersionUtils;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VLinearMenuMaxWidthLayout extends RelativeLayout {
    /**
     * Starts at 0, which leaves the width unbounded, because the computed cap is then 0 as well.
     */
    private int maximumWidth;
    private int maximumHeight;

    public VLinearMenuMaxWidthLayout(Context context) {
        super(context);
    }

    public VLinearMenuMaxWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLinearMenuMaxWidthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int clampMeasureSpec(int measureSpec, int maxSize) {
        // A size within maxSize keeps its spec. A larger one is cut to maxSize, keeping AT_MOST
        // and turning EXACTLY or UNSPECIFIED into EXACTLY: EXACTLY 1200 with cap 900 becomes
        // EXACTLY 900.
        if (maxSize > 0 && MeasureSpec.getSize(measureSpec) > maxSize) {
            return MeasureSpec.getMode(measureSpec) == MeasureSpec.AT_MOST
                    ? MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }

    private int getRealMaximumWidth() {
        ViewParent parent = getParent();
        if (!(parent instanceof VLinearMenuView)) {
            return maximumWidth;
        }
        VLinearMenuView menuView = (VLinearMenuView) parent;
        ViewGroup.LayoutParams lp = menuView.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return maximumWidth;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        int horizontalOffset = marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd();
        int paddingHorizontal = menuView.getPaddingStart() + menuView.getPaddingEnd();
        // Example: a 1080 px screen with margins 16+16 and padding 24+24 leaves 1000; with
        // maximumWidth 900 the cap is 900.
        return Math.min(getContext().getResources().getDisplayMetrics().widthPixels - horizontalOffset - paddingHorizontal, maximumWidth);
    }


    public int getMaximumHeight() {
        return maximumHeight;
    }

    public int getMaximumWidth() {
        return maximumWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realMaximumWidth = getRealMaximumWidth();
        int widthMeasureSpecLimited = clampMeasureSpec(widthMeasureSpec, realMaximumWidth);
        int heightMeasureSpecLimited = clampMeasureSpec(heightMeasureSpec, getMaximumHeight());
        // Style 16 measures with the incoming specs, so the caps computed above go unused there.
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpecLimited, heightMeasureSpecLimited);
        }
    }

    @Deprecated
    public void setMaximumHeight(int maximumHeight) {
        // Ignored under style 16; otherwise stores the cap and requests a new layout so the next
        // measure applies it.
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            return;
        }
        this.maximumHeight = maximumHeight;
        requestLayout();
    }

    @Deprecated
    public void setMaximumWidth(int maximumWidth) {
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            return;
        }
        this.maximumWidth = maximumWidth;
        requestLayout();
    }
}
