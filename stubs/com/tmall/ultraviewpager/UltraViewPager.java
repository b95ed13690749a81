package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
    private Indicator indicator;

    /** The direction in which the indicator lays out its dots. */
    public enum Orientation { HORIZONTAL, VERTICAL }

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

    /** Starts building the page indicator: a row of dots, the current page's dot in the focus drawable. */
    public Indicator OooO0o() {
        if (indicator == null) {
            indicator = new Indicator(getContext());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.invalidate();
                }
            });
        }
        return indicator;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /** Dots for the pages, drawn side by side (or one above the other) with the current page's dot in focus. */
    public class Indicator extends View {
        private Orientation orientation = Orientation.HORIZONTAL;
        private Drawable focus;
        private Drawable normal;
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        Indicator(Context context) {
            super(context);
        }

        public Indicator OooO0Oo(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        /** The focus dot's drawable. */
        public Indicator OooO0OO(int resId) {
            focus = getContext().getDrawable(resId);
            return this;
        }

        /** The other dots' drawable. */
        public Indicator OooO00o(int resId) {
            normal = getContext().getDrawable(resId);
            return this;
        }

        /** Margins around the dots: left, top, right, bottom. */
        public Indicator OooO0o0(int left, int top, int right, int bottom) {
            setPadding(left, top, right, bottom);
            return this;
        }

        public Indicator OooO0O0(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Adds the indicator over the pages. */
        public void build() {
            if (getParent() == null) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
                params.addRule(CENTER_HORIZONTAL);
                UltraViewPager.this.addView(this, params);
            }
        }

        private int count() {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        private int dot() {
            return normal == null ? 0 : Math.max(normal.getIntrinsicWidth(), normal.getIntrinsicHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int length = count() * dot() * 2;
            boolean horizontal = orientation == Orientation.HORIZONTAL;
            setMeasuredDimension((horizontal ? length : dot()) + getPaddingLeft() + getPaddingRight(),
                    (horizontal ? dot() : length) + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = dot();
            for (int i = 0; i < count() && size > 0; i++) {
                Drawable d = i == viewPager.getCurrentItem() && focus != null ? focus : normal;
                int x = getPaddingLeft() + (orientation == Orientation.HORIZONTAL ? i * size * 2 : 0);
                int y = getPaddingTop() + (orientation == Orientation.HORIZONTAL ? 0 : i * size * 2);
                d.setBounds(x, y, x + size, y + size);
                d.draw(canvas);
            }
        }
    }

    /** Whether the timed scroll goes from the last page back to the first. */
    public void setInfiniteLoop(boolean infiniteLoop) {
        // Only the timed scroll wraps round here, and a swipe past the last page stops, unlike
        // UltraViewPager, whose infinite loop also lets the user swipe from the last page to the
        // first.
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
