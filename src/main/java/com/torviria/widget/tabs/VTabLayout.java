package com.torviria.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * The widget library's tab layout: the tabs of VTabLayoutInternal on a background colour, with a
 * divider line along the bottom whose alpha follows the blur alpha set on it.
 */
public class VTabLayout extends VTabLayoutInternal {
    private static final int DIVIDER_COLOR = 0x33000000;

    private final Paint dividerPaint = new Paint();
    private float dividerAlpha;
    private boolean blurEnable = true;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setAlpha(0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setAlpha(0);
    }

    /** Scrollable tabs, or tabs that share the width (fixed). */
    public void setScroll(boolean scroll) {
        setTabMode(scroll ? MODE_SCROLLABLE : MODE_FIXED);
    }

    public void setBlurEnable(boolean enable) {
        blurEnable = enable;
    }

    public void setBackgroundColorResId(int colorResId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /** Sets the blur alpha, and the divider's alpha with it when withDivider is set. */
    public void setBlurAlpha(float alpha, boolean withDivider) {
        if (withDivider) {
            setDividerAlpha(alpha);
        }
        if (blurEnable) {
            VBlurUtils.setMaterialAlpha(this, alpha);
        }
    }

    /** Sets the tab's text. */
    public void setTabText(VTab tab, CharSequence text) {
        tab.setText(text);
    }

    public void setDividerAlpha(float alpha) {
        float newAlpha = Math.min(1.0f, Math.max(alpha, 0.0f));
        if (newAlpha == dividerAlpha) {
            return;
        }
        dividerAlpha = newAlpha;
        dividerPaint.setAlpha((int) (Color.alpha(DIVIDER_COLOR) * dividerAlpha));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerAlpha > 0) {
            float height = Math.max(1f, getResources().getDisplayMetrics().density / 2);
            canvas.drawRect(getScrollX(), getHeight() - height, getScrollX() + getWidth(), getHeight(), dividerPaint);
        }
    }
}
