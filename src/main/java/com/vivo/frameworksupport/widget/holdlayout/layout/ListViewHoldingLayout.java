/*
 * HoldingLayout whose content is a ListView, taken from child index 1 after inflation or set
 * through setListView. It registers itself as the feature check and treats the list as at its top
 * when the first item's top equals the list's top padding. It forwards leftover flings to the
 * list. After the first global layout it computes headerHeight, maxScroll and zoomRatio from the
 * header, then hides the header with negative top padding.
 */
package com.vivo.frameworksupport.widget.holdlayout.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

import ui.drawable.FeatureCheck;

public class ListViewHoldingLayout extends HoldingLayout implements FeatureCheck {
    private ListView listView;

    public ListViewHoldingLayout(Context context) {
        super(context);
        // This makes the spring-back abort in the touch handlers depend on isSupported.
        featureCheck = this;
    }

    public ListViewHoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        featureCheck = this;
    }

    @Override
    public boolean isSupported() {
        return listView != null;
    }

    @Override
    protected boolean isContentAtTop() {
        // A missing list or an empty one counts as being at the top, so pulls are allowed.
        return listView == null || listView.getChildAt(0) == null
                || (listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() == listTopPadding);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void flingContent(int velocity) {
        if (listView != null) {
            listView.fling(velocity);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    protected void initOffsets() {
        if (null == headerLayout) {
            throw new IllegalStateException("please check HoldingLayout, HeaderLayout");
        }
        if (listView != null) {
            listTopPadding = listView.getPaddingTop();
        }
        headerLayout.setState(BaseHeaderLayout.State.RESET);
        // Header height comes from the bottom of the header's image view.
        headerHeight = headerLayout.getImageViewBottom();
        maxScroll = (headerHeight + overscrollLimit);
        // Integer division rounded down: with screenHeight 2400, headerHeight 600 and
        // overscrollLimit 300, the ratio is 6.
        zoomRatio = Math.floorDiv((screenHeight - headerHeight), overscrollLimit);
        // Replaces the initial padding so that exactly the header sits above the visible area.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        // Index 0 is the header added in the constructor, so the list must be the first inflated
        // child.
        if (getChildAt(1) instanceof ListView) {
            listView = (ListView)(getChildAt(1));
        } else {
            Log.i("ListViewHoldingLayout", "please check HoldingLayout, this layout need ListView");
        }

        // Runs once after the first layout, when the header's measurements are available, and then
        // unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initOffsets();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setListView(ListView listView) {
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        this.listView = listView;
    }
}
