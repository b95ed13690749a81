package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The dialog's list (DialogController.AlertParams). Beside a title or buttons it drops its own
 * top or bottom padding; with special measuring it is as high as all its rows.
 */
public class RecycleListView extends ListView {

    private final int paddingTopNoTitle;
    private final int paddingBottomNoButtons;
    private boolean needSpecialMeasure;

    public RecycleListView(Context context) {
        this(context, null);
    }

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's paddings are kept here so that setPanelState can restore them after it has
        // set them to 0.
        paddingTopNoTitle = getPaddingTop();
        paddingBottomNoButtons = getPaddingBottom();
    }

    public void setNeedSpecialMeasure(boolean needSpecialMeasure) {
        this.needSpecialMeasure = needSpecialMeasure;
    }

    public void setPanelState(boolean hasTitle, boolean hasButtons) {
        // A side next to a title or button area gets no padding. The other side gets back the
        // padding it had at construction.
        setPadding(getPaddingLeft(), hasTitle ? 0 : paddingTopNoTitle, getPaddingRight(), hasButtons ? 0 : paddingBottomNoButtons);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needSpecialMeasure) {
            // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest
            // size it can carry. AT_MOST that size lets the list measure all of its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
