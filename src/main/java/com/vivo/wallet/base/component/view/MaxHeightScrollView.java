/*
 * Limits a ScrollView's height. The cap comes from a layout attribute, falls back to 300dp, and is
 * enforced in onMeasure by swapping any height spec at or above the cap for an AT_MOST spec of the
 * cap; setMaxHeight changes it at runtime and requests a new layout.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.StyleableIds;

public class MaxHeightScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cap in pixels; a value of 0 makes onMeasure fall back to the 300dp default.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is computed first so the attribute lookup below has a fallback when
        // maxHeightAttr is not set.
        maxHeight = defaultMaxHeight(context);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.maxHeightStyleable);
        maxHeight = array.getDimensionPixelSize(StyleableIds.maxHeightAttr, maxHeight);

        array.recycle();
    }

    // 300dp in pixels
    private int defaultMaxHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3096, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 300 ×
        // 2.625 = 787.5, plus 0.5 gives 788.
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (300 * density + 0.5f);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3097, new Class[0], ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (FrameLayout.LayoutParams) proxy.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 3098, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (FrameLayout.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3099, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3094, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the size of the height spec is compared, not its mode. With a 788px cap, an EXACTLY
        // 1000px spec becomes AT_MOST 788, while an AT_MOST 500px spec, or any spec of size 0,
        // passes through unchanged.
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A cap of 0, whether from the attribute or setMaxHeight(0), is replaced by the default
        // here.
        if (maxHeight == 0) {
            maxHeight = defaultMaxHeight(getContext());
        }
        if (height < maxHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // AT_MOST lets short content make the view smaller than the cap; a size exactly equal
            // to the cap also takes this branch.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        }
    }

    /**
     * Expects pixels; requestLayout makes the new cap apply on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxHeight)}, this, changeQuickRedirect, false, 3095, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
