/*
 * A horizontal LinearLayout base for dialog button rows that decides, from its measured children,
 * whether the buttons must stack vertically instead. Both subclasses call collectVisibleButtons
 * from onLayout, after the parent LinearLayout has measured and laid out the children. That method
 * gathers the visible RelativeLayout buttons. It switches the panel to VERTICAL and sets
 * needsRemeasure when a button label is ellipsized or when the buttons together are wider than the
 * panel. The subclasses then read needsRemeasure to rebuild the child order and widths.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseDialogButtonPanel extends LinearLayout {

    public static final String TAG = "BaseDialogButtonPanel";

    /**
     * Set to true by collectVisibleButtons once stacking is required; no code in these panels sets
     * it back to false, so it stays set for the life of the view.
     */
    protected boolean needsRemeasure;

    public BaseDialogButtonPanel(final Context context) {
        super(context);
    }

    public BaseDialogButtonPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDialogButtonPanel(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returns the visible RelativeLayout children in child order; other view types and hidden
     * children are skipped and left out of the width sum. It must run after measurement, because
     * it reads measured widths and TextView layouts.
     */
    protected final ArrayList collectVisibleButtons() {
        final ArrayList<RelativeLayout> list = new ArrayList<RelativeLayout>();
        int n = getChildCount();
        int minWidth = 0;
        for (int i = 0; i < n; ++i) {
            final View child = getChildAt(i);
            if (child instanceof RelativeLayout && child.getVisibility() == VISIBLE) {
                RelativeLayout shandle = (RelativeLayout)child;
                MarginLayoutParams lp = (MarginLayoutParams) shandle.getLayoutParams();
                // Adds each button's measured width plus its horizontal margins; the cast relies
                // on LinearLayout children carrying MarginLayoutParams.
                minWidth += shandle.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                minWidth += shandle.getPaddingLeft() + shandle.getPaddingLeft();
                list.add(shandle);
                int count = shandle.getChildCount();
                for (int j = 0; j < count; j++) {
                    View childView = shandle.getChildAt(j);
                    if (childView != null && childView.getVisibility() == VISIBLE) {
                        if (childView instanceof TextView) {
                            TextView textView = (TextView) childView;
                            if (textView.getText() != null) {
                                int lineCount = textView.getLineCount();
                                // A non-zero ellipsis count on the last line means the label was
                                // cut short, so the buttons do not fit side by side. While
                                // getLayout is still null, before the TextView is laid out, no
                                // check is made.
                                if (textView.getLayout() != null && textView.getLayout().getEllipsisCount(lineCount - 1) != 0) {
                                    setOrientation(VERTICAL);
                                    needsRemeasure = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: two 400 px buttons with no margins or padding need 800 px, so in a 700 px panel
        // the row overflows and the panel stacks.
        if (minWidth > getMeasuredWidth()) {
            setOrientation(VERTICAL);
            needsRemeasure = true;
        }
        return list;
    }
}
