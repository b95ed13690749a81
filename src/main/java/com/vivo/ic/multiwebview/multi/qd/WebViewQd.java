/*
 * Routes the web view's drawing, sizing, scrolling, input, focus, window and configuration
 * callbacks through an optional EventInterceptor. Each overridden Compat method checks
 * mInterceptor: when it is null the call goes straight to the WebView superclass, otherwise the
 * interceptor receives it instead and the superclass is not called. setEventInterceptor stores the
 * interceptor and passes mEventSuperCaller to its setDefault, an adapter whose methods reach the
 * superclass versions directly. Over-scroll has no superclass compat call here and is forwarded by
 * reflection to a method named super_onOverScrolled on getWebView().
 */
package com.vivo.ic.multiwebview.multi.qd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.v5.webkit.WebView;

public class WebViewQd extends WebView {

    /**
     * Null until setEventInterceptor runs; while it stays null, every override below falls through
     * to the superclass.
     */
    protected EventInterceptor mInterceptor;
    /**
     * Each method uses WebViewQd.super rather than this, so it skips the overrides in this class;
     * calling this.onDrawCompat, for example, would re-enter mInterceptor and recurse without end.
     */
    protected EventInterceptor mEventSuperCaller = new EventInterceptor() {
        @Override
        public void onDraw(Canvas canvas) {
            WebViewQd.super.onDrawCompat(canvas);
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
            WebViewQd.super.onSizeChangedCompat(w, h, ow, oh);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            WebViewQd.super.onScrollChangedCompat(l, t, oldl, oldt);
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            return WebViewQd.super.onCreateInputConnectionCompat(outAttrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return WebViewQd.super.onInterceptTouchEventCompat(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return WebViewQd.super.onTouchEventCompat(event);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return WebViewQd.super.onKeyDownCompat(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return WebViewQd.super.onKeyUpCompat(keyCode, event);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return WebViewQd.super.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            WebViewQd.super.dispatchDrawCompat(canvas);
        }

        @Override
        public void onVisibilityChanged(View changedView, int visibility) {
            WebViewQd.super.onVisibilityChangedCompat(changedView, visibility);
        }

        @Override
        public void onAttachedToWindow() {
            WebViewQd.super.onAttachedToWindowCompat();
        }

        @Override
        public void onDetachedFromWindow() {
            WebViewQd.super.onDetachedFromWindowCompat();
        }

        // Forwards to the plain onDragEvent, the one callback here without a Compat variant,
        // matching the override further down.
        @Override
        public boolean onDragEvent(DragEvent event) {
            return WebViewQd.super.onDragEvent(event);
        }

        @Override
        public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            WebViewQd.super.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            // Same reflective path as the fallback in onOverScrolledCompat, so an interceptor
            // asking for the default reaches super_onOverScrolled instead of re-entering itself.
            Reflector.QuietReflector reflect = Reflector.QuietReflector
                    .with(WebViewQd.this.getWebView())
                    .method("super_onOverScrolled", new Class[]{int.class, int.class, boolean.class, boolean.class});
            // When the lookup reports itself as ignored, nothing is invoked and the default
            // over-scroll step is skipped.
            if (!reflect.ignored()) {
                reflect.callByCaller(WebViewQd.this.getWebView(), scrollX, scrollY, clampedX, clampedY);
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            WebViewQd.super.onConfigurationChangedCompat(newConfig);
        }

        @Override
        public void computeScroll() {
            WebViewQd.super.computeScrollCompat();
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return WebViewQd.super.dispatchKeyEventCompat(event);
        }
    };

    /**
     * Passes a null AttributeSet, so only the defaults from the style attribute chosen below
     * apply.
     */
    public WebViewQd(Context context) {
        this(context, null);
    }

    public WebViewQd(Context context, AttributeSet attrs) {
        // Uses the platform's android.R.attr.webViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewQd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drawing goes wholly to the interceptor or wholly to the superclass; an interceptor that
     * still wants normal drawing must call onDraw on the object it received through setDefault.
     */
    @Override
    public void onDrawCompat(Canvas canvas) {
        if (null != mInterceptor) {
            mInterceptor.onDraw(canvas);
        } else {
            super.onDrawCompat(canvas);
        }
    }

    @Override
    protected void onSizeChangedCompat(int w, int h, int ow, int oh) {
        if (null != mInterceptor) {
            mInterceptor.onSizeChanged(w, h, ow, oh);
        } else {
            super.onSizeChangedCompat(w, h, ow, oh);
        }
    }

    @Override
    protected void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        if (null != mInterceptor) {
            mInterceptor.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChangedCompat(l, t, oldl, oldt);
        }
    }

    /**
     * Whatever the interceptor returns, including null, is used in place of the superclass
     * connection.
     */
    @Override
    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
        if (null != mInterceptor) {
            return mInterceptor.onCreateInputConnection(outAttrs);
        } else {
            return super.onCreateInputConnectionCompat(outAttrs);
        }
    }

    /**
     * Return values pass through unchanged, so an interceptor returning true here claims the touch
     * stream just as the superclass would.
     */
    @Override
    protected boolean onInterceptTouchEventCompat(MotionEvent ev) {
        if (null != mInterceptor) {
            return mInterceptor.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEventCompat(ev);
        }
    }

    @Override
    public boolean onTouchEventCompat(MotionEvent event) {
        if (null != mInterceptor) {
            return mInterceptor.onTouchEvent(event);
        } else {
            return super.onTouchEventCompat(event);
        }
    }

    @Override
    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        if (null != mInterceptor) {
            return mInterceptor.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDownCompat(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        if (null != mInterceptor) {
            return mInterceptor.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUpCompat(keyCode, event);
        }
    }

    /**
     * All nine arguments pass through in the same order, and the boolean result is returned
     * unchanged to the caller.
     */
    @Override
    protected boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (null != mInterceptor) {
            return mInterceptor.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else {
            return super.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    @Override
    protected void dispatchDrawCompat(Canvas canvas) {
        if (null != mInterceptor) {
            mInterceptor.dispatchDraw(canvas);
        } else {
            super.dispatchDrawCompat(canvas);
        }
    }

    @Override
    protected void onVisibilityChangedCompat(View changedView, int visibility) {
        if (null != mInterceptor) {
            mInterceptor.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChangedCompat(changedView, visibility);
        }
    }

    @Override
    protected void onAttachedToWindowCompat() {
        if (null != mInterceptor) {
            mInterceptor.onAttachedToWindow();
        } else {
            super.onAttachedToWindowCompat();
        }
    }

    @Override
    protected void onDetachedFromWindowCompat() {
        if (null != mInterceptor) {
            mInterceptor.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindowCompat();
        }
    }

    /**
     * Unlike its neighbours this overrides the plain View callback, and the default adapter also
     * calls super.onDragEvent, so both paths end at the same method.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        if (null != mInterceptor) {
            return mInterceptor.onDragEvent(event);
        } else {
            return super.onDragEvent(event);
        }
    }

    @Override
    protected void onFocusChangedCompat(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (null != mInterceptor) {
            mInterceptor.onFocusChanged(focused, direction, previouslyFocusedRect);
        } else {
            super.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * The fallback calls no superclass compat method; the default handling is looked up by name on
     * getWebView() with the signature (int, int, boolean, boolean).
     */
    protected void onOverScrolledCompat(int scrollX, int scrollY,
                                        boolean clampedX, boolean clampedY) {
        if (null != mInterceptor) {
            mInterceptor.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        } else {
            // The reflector is built on each call and not kept in a field, so every over-scroll
            // event repeats the method lookup.
            Reflector.QuietReflector reflect = Reflector.QuietReflector
                    .with(getWebView())
                    .method("super_onOverScrolled", new Class[]{int.class, int.class, boolean.class, boolean.class});
            if (!reflect.ignored()) {
                // getWebView() serves both as the lookup target and as the caller, so the method
                // runs on that same instance with the four arguments unchanged.
                reflect.callByCaller(getWebView(), scrollX, scrollY, clampedX, clampedY);
            }
        }
    }

    @Override
    protected void onConfigurationChangedCompat(Configuration newConfig) {
        if (null != mInterceptor) {
            mInterceptor.onConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChangedCompat(newConfig);
        }
    }

    /**
     * With an interceptor set, the superclass scroll step runs only if the interceptor calls
     * computeScroll on its default.
     */
    @Override
    public void computeScrollCompat() {
        if (null != mInterceptor) {
            mInterceptor.computeScroll();
        } else {
            super.computeScrollCompat();
        }
    }

    /**
     * Key events reach the interceptor here before the onKeyDownCompat and onKeyUpCompat
     * overrides, so returning true stops the superclass dispatch entirely.
     */
    @Override
    public boolean dispatchKeyEventCompat(KeyEvent event) {
        if (null != mInterceptor) {
            return mInterceptor.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEventCompat(event);
        }
    }

    /**
     * Replaces any earlier interceptor and hands the new one mEventSuperCaller as its default; the
     * argument must not be null, since setDefault is invoked on it after the field is set.
     */
    protected void setEventInterceptor(EventInterceptor interceptor) {
        mInterceptor = interceptor;
        interceptor.setDefault(mEventSuperCaller);
    }
}
