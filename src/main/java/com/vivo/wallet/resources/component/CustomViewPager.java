/*
 * ViewPager that installs its own Scroller by reflection and sizes its height to its tallest
 * child. Both constructors call replaceScroller, which writes a ViewPagerScroller into ViewPager's
 * private mScroller field. A failure there is only logged, and the pager keeps its stock scroller.
 * onMeasure measures every child at the padded width with no height limit and, if any child has a
 * height, measures again with that height as EXACTLY.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPagerScroller fixedScroller;

    public CustomViewPager(@NonNull Context context) {
        super(context);
        replaceScroller();
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }


    private void replaceScroller() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10433, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Relies on the private field name inside the ViewPager library; if it is not found,
            // getDeclaredField throws and the catch below logs it.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            fixedScroller = new ViewPagerScroller(getContext());
            scroller.set(this, fixedScroller);
        } catch (Exception e) {
            LogUtils2.log("CustomViewPager", "replaceViewPagerScroll error:" + e.getMessage());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 10431,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The first pass runs ViewPager's own measurement before the children are measured again
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a spec size of 1080 with 24 px of padding on each side gives 1032; max(0, ...)
        // keeps large padding from producing a negative size.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.getMode(widthMeasureSpec));

        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural height.
            child.measure(newWidthMeasureSpec, 0);
            int height = child.getMeasuredHeight();
            if (height > maxHeight) {
                maxHeight = height;
            }
        }

        // With no children, or all heights 0, the incoming height spec is kept. Example: children
        // of 300 and 420 px give EXACTLY 420.
        if (maxHeight != 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Scroller placed into the pager; both startScroll overloads pass their arguments unchanged to
     * Scroller unless PatchProxy handles the call.
     */
    public static class ViewPagerScroller extends Scroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{startX, startY, dx, dy}, this, changeQuickRedirect, false, 10435,
                    new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            super.startScroll(startX, startY, dx, dy);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (PatchProxy.proxy(new Object[]{startX, startY, dx, dy, duration}, this, changeQuickRedirect, false, 10436,
                    new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

}
