/*
 * A RelativeLayout that can paint a blurred snapshot, supplied by a ViewSnapshot controller,
 * behind its children, with an optional tint colour read from XML attributes. draw() paints the
 * snapshot and tint first and then the normal content on top. dispatchDraw() hands the canvas to
 * the controller after the children are drawn. Attaching and detaching switch the controller's
 * pre-draw listener on and off, and size changes ask it to refresh its cache. blurController stays
 * null until setBlurController assigns it; while it is null, every hook skips it and the view
 * draws like a plain RelativeLayout.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import resources.StyleableResourceIds;

import app.view.ViewSnapshot;

public class BlurView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the snapshot source; assigned only through setBlurController, which releases the
     * previous one first.
     */
    private ViewSnapshot blurController;
    /**
     * Tint drawn over the snapshot. The default 0 (attribute absent) means no tint is drawn.
     */
    @ColorInt
    private int overlayColor;

    public BlurView(Context context) {
        super(context);
        readAttributes((AttributeSet) null, 0);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        if (!PatchProxy.proxy(new Object[]{attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 1783, new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // defStyleRes is 0, so values come only from the XML attributes and the theme
            // attribute passed as defStyleAttr.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableResourceIds.blurViewStyleable, defStyleAttr, 0);
            this.overlayColor = a.getColor(StyleableResourceIds.overlayColorAttr, 0);
            a.recycle();
            // A ViewGroup with no background may skip draw() and go straight to dispatchDraw();
            // clearing this flag makes draw() run so the snapshot can be painted.
            setWillNotDraw(false);
        }
    }

    private void setBlurController(@NonNull ViewSnapshot blurController2) {
        if (!PatchProxy.proxy(new Object[]{blurController2}, this, changeQuickRedirect, false, 1791, new Class[]{ViewSnapshot.class}, Void.TYPE).isSupported) {
            // Any previous controller is released before the new one is stored, so only one
            // controller is held at a time.
            ViewSnapshot viewSnapshot = this.blurController;
            if (viewSnapshot != null) {
                viewSnapshot.release();
            }
            this.blurController = blurController2;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1788, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.dispatchDraw(canvas);
            ViewSnapshot viewSnapshot = this.blurController;
            if (viewSnapshot != null) {
                // Runs after super.dispatchDraw, so the controller receives the canvas with this
                // frame's children already drawn.
                viewSnapshot.postDrawUpdate(canvas);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1784, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // The snapshot is painted only on hardware-accelerated canvases; on a software canvas
            // only super.draw() runs.
            if (canvas.isHardwareAccelerated()) {
                ViewSnapshot viewSnapshot = this.blurController;
                if (viewSnapshot != null) {
                    viewSnapshot.draw(canvas);
                    int i = this.overlayColor;
                    if (i != 0) {
                        canvas.drawColor(i);
                    }
                }
            }
            // Called last so the background and children land on top of the snapshot and tint.
            super.draw(canvas);
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Adds only the PatchProxy check and otherwise returns RelativeLayout's own params;
        // getOverlay below follows the same pattern.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1799, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1800, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }

    @Override
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            // In a software window the listener is never enabled and a warning is logged, matching
            // the hardware-only check in draw().
            if (!isHardwareAccelerated()) {
                LogUtils2.warn("BlurView", "BlurView can't be used in not hardware-accelerated window!");
                return;
            }
            ViewSnapshot viewSnapshot = this.blurController;
            if (viewSnapshot != null) {
                viewSnapshot.setPreDrawListenerEnabled(true);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            ViewSnapshot viewSnapshot = this.blurController;
            if (viewSnapshot != null) {
                // Pairs with enabling on attach, so the controller's pre-draw listener is not left
                // active while the view is out of the window.
                viewSnapshot.setPreDrawListenerEnabled(false);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 1787, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onSizeChanged(w, h, oldw, oldh);
            ViewSnapshot viewSnapshot = this.blurController;
            if (viewSnapshot != null) {
                // A new size makes the cached snapshot stale, so the controller is asked to
                // rebuild it.
                viewSnapshot.refreshCache();
            }
        }
    }
}
