/*
 * HoldingLayout whose content is a RecyclerView, taken from child index 1 after inflation or set
 * through setRecyclerView. It registers itself as the feature check, so the spring-back abort in
 * the touch handlers runs only once a RecyclerView is known. The content counts as at its top when
 * the first visible item is position 0 and its top equals the view's top padding. It also counts
 * as at its top when no view, no children or no LinearLayoutManager is present. Leftover fling
 * speed from stop is passed to the RecyclerView as a vertical fling. After the first global layout
 * it derives headerHeight, maxScroll and zoomRatio from the header and hides the header with
 * negative top padding.
 */
package com.vivo.frameworksupport.widget.holdlayout.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.drawable.FeatureCheck;

public class RecyclerViewHoldingLayout extends HoldingLayout implements FeatureCheck {
    private RecyclerView recyclerView;

    public RecyclerViewHoldingLayout(Context context) {
        super(context);
        featureCheck = this;
    }

    public RecyclerViewHoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        featureCheck = this;
    }

    public RecyclerViewHoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        featureCheck = this;
    }

    @Override
    public boolean isSupported() {
        return recyclerView != null;
    }

    @Override
    protected boolean isContentAtTop() {
        // Any layout manager other than LinearLayoutManager counts as at the top, so pulls are
        // always allowed with it.
        return recyclerView == null || recyclerView.getChildAt(0) == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0
                && recyclerView.getChildAt(0).getTop() == listTopPadding);
    }

    @Override
    protected void flingContent(int velocity) {
        if (recyclerView != null) {
            // Horizontal speed is zero, so only vertical scrolling continues.
            recyclerView.fling(0, velocity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void initOffsets() {
        if (null == headerLayout) {
            throw new IllegalStateException("please check HoldingLayout, HeaderLayout");
        }
        if (recyclerView != null) {
            // Read after layout so the padding matches what isContentAtTop compares against.
            listTopPadding = recyclerView.getPaddingTop();
        }
        headerLayout.setState(BaseHeaderLayout.State.RESET);
        headerHeight = headerLayout.getImageViewBottom();
        maxScroll = (headerHeight + overscrollLimit);
        // Rounded down; with screenHeight 2000, headerHeight 500 and overscrollLimit 400, the
        // ratio is 3.
        zoomRatio = Math.floorDiv((screenHeight - headerHeight), overscrollLimit);
        // The header, which is child 0, ends up just above the visible top.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        // Index 0 is the header from the constructor, so the RecyclerView must be the first
        // inflated child.
        if (getChildAt(1) instanceof RecyclerView) {
            recyclerView = (RecyclerView)getChildAt(1);
        } else {
            Log.i("RecyclerHoldingLayout", "please check HoldingLayout, this layout need ListView");
        }

        // Deferred until the first layout, when the header's size is known; the listener removes
        // itself after one call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onGlobalLayout() {
                initOffsets();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setRecyclerView(RecyclerView listView) {
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        // Replaces the view used for the top check and for flings; until it is set, pulls are
        // allowed at any position.
        this.recyclerView = listView;
    }
}
