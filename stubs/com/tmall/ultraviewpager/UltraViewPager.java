package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the UltraViewPager banner library, which no registry serves: a layout holding a
 * ViewPager that can loop, scroll to the next page on a timer and show pages narrower than the
 * view. Only the members the app calls; OooO() and OooO0OO() are the names the app's callers use
 * for starting and stopping the timed scroll.
 */
public class UltraViewPager extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private float multiScreen = 1.0f;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1 || autoScrollInterval <= 0) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                if (!infiniteLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    /** Whether the timed scroll goes from the last page back to the first. */
    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    /** Starts scrolling to the next page every interval milliseconds. */
    public void setAutoScroll(int interval) {
        autoScrollInterval = interval;
        OooO();
    }

    /** Restarts the timed scroll after the pages changed. */
    public void OooO() {
        handler.removeCallbacks(scrollTask);
        if (autoScrollInterval > 0) {
            handler.postDelayed(scrollTask, autoScrollInterval);
        }
    }

    /** Stops the timed scroll. */
    public void OooO0OO() {
        autoScrollInterval = 0;
        handler.removeCallbacks(scrollTask);
    }

    /** Each page takes this part of the width (1 for the whole width), centred. */
    public void setMultiScreen(float ratio) {
        multiScreen = ratio <= 0 || ratio > 1 ? 1.0f : ratio;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = (int) ((r - l) * (1.0f - multiScreen) / 2);
        if (viewPager.getPaddingLeft() != side) {
            viewPager.setPadding(side, 0, side, 0);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
