package com.torviria.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torviria.core.utils.VThemeIconUtils;

import app.ui.DialogUtils;

/**
 * The dialog's card (DialogController's parentPanel): a day or night background with rounded
 * corners of the fillet level it is given, at most a share of the screen high, a little lower
 * while it holds an input view (the keyboard takes the rest).
 */
public class VCustomRoundRectLayout extends LinearLayout {

    /** Told the corner size in pixels whenever the fillet level changes it. */
    public interface OnFilletChangeListener {
        void onFilletChanged(int filletSize);
    }

    private OnFilletChangeListener filletChangeListener;
    /**
     * -1 means not yet set. The first setMaxFilletLevel therefore tells the listener, unless it
     * also gets -1.
     */
    private int filletSize = -1;
    private boolean hasInputView;

    public VCustomRoundRectLayout(Context context) {
        this(context, null);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxFilletLevel(int level) {
        int size = DialogUtils.getFilletSize(getContext(), level);
        // A new background is made on every call, so a day or night change shows only when this is
        // called again.
        GradientDrawable background = new GradientDrawable();
        background.setColor(VThemeIconUtils.isNightMode(getContext()) ? Color.rgb(0x26, 0x26, 0x26) : Color.WHITE);
        background.setCornerRadius(size);
        setBackground(background);
        // The background is replaced every time, but the listener is told only when the size
        // really changes.
        if (size != filletSize) {
            filletSize = size;
            if (filletChangeListener != null) {
                filletChangeListener.onFilletChanged(size);
            }
        }
    }

    public void setOnFilletChangeListener(OnFilletChangeListener listener) {
        filletChangeListener = listener;
    }

    public void setHasInputView(boolean hasInputView) {
        this.hasInputView = hasInputView;
        // Relayout is needed because the height cap changes with this flag.
        requestLayout();
    }

    /** The highest the card may be: 80% of the screen, 50% while it holds an input view. */
    public int getMaxHeight() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        return (int) (screenHeight * (hasInputView ? 0.5f : 0.8f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED spec, or one larger than the cap, becomes AT_MOST the cap. A smaller spec
        // stays as it is. A 2400 px high screen gives 1920, or 1200 with an input view.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
