/*
 * Container that stacks its children over the same area. onMeasure sizes it from its children,
 * onLayout gives each visible child the full bounds, and setView swaps the first child for a new
 * one. LoadingFooter uses it to hold the loading indicator it builds on each entry into Loading.
 */
package com.vivo.wallet.base.component.view.pullrefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SimpleViewSwitcher extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4018, new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 4016, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Child coordinates are relative to this view, so each visible child spans 0 to r
                // - l; bounds from 10 to 110 give a child from 0 to 100.
                child.layout(0, 0, r - l, b - t);
            }
        }
    }

    @Override
    public void onMeasure(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 4015, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        int width = 0;
        int height = 0;
        // Each child, including GONE ones, is measured with this view's specs, and width and
        // height are overwritten per child, so the last child's size is used; no children give 0
        // by 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, w, h);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    public void setView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4017, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only index 0 is removed, so with at most one child this replaces it and with none it
        // just adds the view.
        if (getChildCount() != 0) {
            removeViewAt(0);
        }
        addView(view);
    }
}
