package com.torviria.widget.components.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin line between the items of a list. Its height is set in pixels; until then the layout's
 * height holds.
 */
public class VDivider extends View {
    private int dividerHeight = -1;

    public VDivider(Context context) {
        this(context, null);
    }

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background given by the layout or style is kept; this colour applies only when there
        // is none.
        if (getBackground() == null) {
            setBackgroundColor(0x1F000000);
        }
    }

    private boolean followColor = true;

    /** Whether the line takes the system's colour; a sheet's divider keeps its own. */
    public void setFollowColor(boolean followColor) {
        this.followColor = followColor;
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is replaced; the width stays as measured. The default -1 keeps the
        // layout's height, and 0 gives a line of zero height.
        if (dividerHeight >= 0) {
            setMeasuredDimension(getMeasuredWidth(), dividerHeight);
        }
    }
}
