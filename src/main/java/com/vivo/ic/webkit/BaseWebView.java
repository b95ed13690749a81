/*
 * Wraps a web view engine, chosen when the object is built, inside an AbsoluteLayout so callers
 * hold one View type whichever engine backs it. The constructor gets the engine object from
 * createAbsWebView, gives it mInterceptor and adds the engine's view as a full-size child. Public
 * WebView calls go to that engine while the reference is set; once destroy() clears it, each
 * forwarding method returns a fixed default instead. View callbacks come back through mInterceptor
 * to overridable ...Compat methods, while the matching View overrides here are final and only call
 * super. Static helpers choose between WebViewQd and the platform android.webkit.WebView using
 * WebChecker.
 */
package com.vivo.ic.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import com.vivo.ic.multiwebview.multi.WebChecker;
import com.vivo.ic.multiwebview.multi.WebViewCreator;
import com.vivo.ic.multiwebview.multi.qd.WebViewQd;

import java.util.Map;

/**
 * Subclasses customise this wrapper by overriding createAbsWebView and the ...Compat methods; the
 * View callbacks they would usually override are declared final. Instance methods assume calls
 * come from the UI thread: the delegate field is read and cleared with no synchronisation.
 */
public class BaseWebView extends AbsoluteLayout implements WebView {
    /**
     * Delegate that receives every WebView call; it is assigned only in the constructor and
     * cleared only in destroy(), and null is what isDestroyed() treats as destroyed.
     */
    protected WebView mAbsWebView;
    /**
     * Handed to the delegate in the constructor. Each method below calls the same-named ...Compat
     * method of this class, so events go through any subclass override of that method. As a field
     * initialiser it is already set when the constructor body passes it to setEventInterceptor.
     */
    protected EventInterceptor mInterceptor = new EventInterceptor() {

        // Like every other method of this interceptor, it adds no logic of its own; the null check
        // and fallback live in the ...Compat method it calls.
        @Override
        public void computeScroll() {
            computeScrollCompat();
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            dispatchDrawCompat(canvas);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return dispatchKeyEventCompat(event);
        }

        @Override
        public void onAttachedToWindow() {
            onAttachedToWindowCompat();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            onConfigurationChangedCompat(newConfig);
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            return onCreateInputConnectionCompat(outAttrs);
        }

        @Override
        public void onDetachedFromWindow() {
            onDetachedFromWindowCompat();
        }

        @Override
        public boolean onDragEvent(DragEvent event) {
            return onDragEventCompat(event);
        }

        @Override
        public void onDraw(Canvas canvas) {
            onDrawCompat(canvas);
        }

        @Override
        public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }

        // Routes to onInterceptTouchEventCompat, which reports false, meaning not intercepted,
        // when there is no default to ask.
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return onInterceptTouchEventCompat(ev);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return onKeyDownCompat(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return onKeyUpCompat(keyCode, event);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            onOverScrolledCompat(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            onScrollChangedCompat(l, t, oldl, oldt);
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
            onSizeChangedCompat(w, h, ow, oh);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return onTouchEventCompat(ev);
        }

        @Override
        public void onVisibilityChanged(View changedView, int visibility) {
            onVisibilityChangedCompat(changedView, visibility);
        }

        // All nine arguments are passed on in the same order, so deltas, positions, ranges and
        // over-scroll limits reach overScrollByCompat unchanged.
        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);
        }
    };

    /**
     * Chains to the two-argument form with a null AttributeSet, which then adds the platform
     * webViewStyle default; new BaseWebView(ctx) thus ends in the three-argument form as (ctx,
     * null, android.R.attr.webViewStyle).
     */
    public BaseWebView(Context context) {
        this(context, null);
    }

    /**
     * Supplies android.R.attr.webViewStyle as the default style attribute, the same one the
     * platform web view uses, so themed defaults still apply.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * The order of steps matters: the delegate must exist before the interceptor can be set on it,
     * and its view is added last as this layout's child.
     */
    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // createAbsWebView must not return null, because the next line calls a method on the
        // result straight away.
        mAbsWebView = createAbsWebView(context, attrs, defStyle);
        mAbsWebView.setEventInterceptor(mInterceptor);
        // MATCH_PARENT in both directions makes the engine's view fill this layout, so its size
        // follows the layout's size.
        addView(mAbsWebView.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Default factory that defers to WebViewCreator; a subclass may return another implementation.
     * It runs from inside the constructor, so an override executes before the subclass's own field
     * initialisers and constructor body have run.
     */
    protected WebView createAbsWebView(Context context, AttributeSet attrs, int defStyle) {
        return WebViewCreator.createAbsWebView(context, attrs, defStyle);
    }

    /**
     * Returns the delegate itself for subclasses, or null once destroy() has run.
     */
    protected WebView getAbsWebView() {
        return mAbsWebView;
    }

    /**
     * Once true it stays true, since nothing assigns mAbsWebView again after destroy().
     */
    public boolean isDestroyed() {
        return mAbsWebView == null;
    }

    /**
     * This and the forwarding methods below do nothing after destroy(). Those that return a value
     * answer with a fixed default instead: false, 0, null, an empty string or an empty array,
     * depending on the return type.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (!isDestroyed()) {
            mAbsWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public boolean canGoBack() {
        if (!isDestroyed()) {
            return mAbsWebView.canGoBack();
        }
        return false;
    }

    /**
     * The steps count goes through unchanged; a destroyed wrapper answers false for any count,
     * positive or negative.
     */
    @Override
    public boolean canGoBackOrForward(int steps) {
        if (!isDestroyed()) {
            return mAbsWebView.canGoBackOrForward(steps);
        }
        return false;
    }

    @Override
    public boolean canGoForward() {
        if (!isDestroyed()) {
            return mAbsWebView.canGoForward();
        }
        return false;
    }

    @Override
    public boolean canZoomIn() {
        if (!isDestroyed()) {
            return mAbsWebView.canZoomIn();
        }
        return false;
    }

    @Override
    public boolean canZoomOut() {
        if (!isDestroyed()) {
            return mAbsWebView.canZoomOut();
        }
        return false;
    }

    /**
     * Returns null after destroy(), so callers must check the result before drawing it.
     */
    @Override
    public Picture capturePicture() {
        if (!isDestroyed()) {
            return mAbsWebView.capturePicture();
        }
        return null;
    }

    /**
     * includeDiskFiles is passed as given; after destroy() neither the memory nor the disk cache
     * is touched by this call.
     */
    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (!isDestroyed()) {
            mAbsWebView.clearCache(includeDiskFiles);
        }
    }

    @Override
    public void clearFormData() {
        if (!isDestroyed()) {
            mAbsWebView.clearFormData();
        }
    }

    @Override
    public void clearHistory() {
        if (!isDestroyed()) {
            mAbsWebView.clearHistory();
        }
    }

    @Override
    public void clearMatches() {
        if (!isDestroyed()) {
            mAbsWebView.clearMatches();
        }
    }

    @Override
    public void clearSslPreferences() {
        if (!isDestroyed()) {
            mAbsWebView.clearSslPreferences();
        }
    }

    @Override
    public void clearView() {
        if (!isDestroyed()) {
            mAbsWebView.clearView();
        }
    }

    /**
     * The scroll metrics here and below all report 0 after destroy(), so scroll arithmetic sees an
     * empty, unscrolled page instead of failing.
     */
    @Override
    public int computeHorizontalScrollOffset() {
        if (!isDestroyed()) {
            return mAbsWebView.computeHorizontalScrollOffset();
        }
        return 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        if (!isDestroyed()) {
            return mAbsWebView.computeHorizontalScrollRange();
        }
        return 0;
    }

    /**
     * Final so the container's own callback cannot be overridden; subclasses override
     * computeScrollCompat instead, which mInterceptor calls.
     */
    @Override
    public final void computeScroll() {
        super.computeScroll();
    }

    /**
     * Forwards to whatever mInterceptor.getDefault() returns and does nothing when that is null;
     * the same null check guards every ...Compat method in this class.
     */
    public void computeScrollCompat() {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().computeScroll();
        }
    }

    @Override
    public int computeVerticalScrollExtent() {
        if (!isDestroyed()) {
            return mAbsWebView.computeVerticalScrollExtent();
        }
        return 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (!isDestroyed()) {
            return mAbsWebView.computeVerticalScrollOffset();
        }
        return 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        if (!isDestroyed()) {
            return mAbsWebView.computeVerticalScrollRange();
        }
        return 0;
    }

    /**
     * Returns null after destroy(), so history inspection must handle a missing list.
     */
    @Override
    public WebBackForwardList copyBackForwardList() {
        if (!isDestroyed()) {
            return mAbsWebView.copyBackForwardList();
        }
        return null;
    }

    @Override
    public PrintDocumentAdapter createPrintDocumentAdapter() {
        if (!isDestroyed()) {
            return mAbsWebView.createPrintDocumentAdapter();
        }
        return null;
    }

    /**
     * The delegate is destroyed before its reference is dropped; a second call is a no-op because
     * isDestroyed() is then true.
     */
    @Override
    public void destroy() {
        if (!isDestroyed()) {
            mAbsWebView.destroy();
            mAbsWebView = null;
        }
    }

    /**
     * Final for the same reason as computeScroll; drawing customisation goes into
     * dispatchDrawCompat.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    protected void dispatchDrawCompat(Canvas canvas) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().dispatchDraw(canvas);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * With no default to ask it returns false, reporting the key event as unhandled.
     */
    public boolean dispatchKeyEventCompat(KeyEvent event) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public void documentHasImages(Message response) {
        if (!isDestroyed()) {
            mAbsWebView.documentHasImages(response);
        }
    }

    /**
     * The callback is passed to the delegate as given; after destroy() the script is not run and
     * nothing is passed to resultCallback.
     */
    @Override
    public void evaluateJavascript(String script,
                                   ValueCallback<String> resultCallback) {
        if (!isDestroyed()) {
            mAbsWebView.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * Returns 0 matches after destroy(), the same as a search that found nothing.
     */
    @Override
    public int findAll(String find) {
        if (!isDestroyed()) {
            return mAbsWebView.findAll(find);
        }
        return 0;
    }

    @Override
    public void findAllAsync(String find) {
        if (!isDestroyed()) {
            mAbsWebView.findAllAsync(find);
        }
    }

    @Override
    public void findNext(boolean forward) {
        if (!isDestroyed()) {
            mAbsWebView.findNext(forward);
        }
    }

    /**
     * The fling velocities vx and vy go through unchanged.
     */
    @Override
    public void flingScroll(int vx, int vy) {
        if (!isDestroyed()) {
            mAbsWebView.flingScroll(vx, vy);
        }
    }

    @Override
    public void freeMemory() {
        if (!isDestroyed()) {
            mAbsWebView.freeMemory();
        }
    }

    @Override
    public SslCertificate getCertificate() {
        if (!isDestroyed()) {
            return mAbsWebView.getCertificate();
        }
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        if (!isDestroyed()) {
            return mAbsWebView.getFavicon();
        }
        return null;
    }

    /**
     * Returns null after destroy(), so callers must check before reading the result's type or
     * extra.
     */
    @Override
    public WebView.HitTestResult getHitTestResult() {
        if (!isDestroyed()) {
            return mAbsWebView.getHitTestResult();
        }
        return null;
    }

    /**
     * Returns an empty array instead of null after destroy(), so callers can test the length
     * without a null check.
     */
    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (!isDestroyed()) {
            return mAbsWebView.getHttpAuthUsernamePassword(host, realm);
        }
        return new String[0];
    }

    /**
     * This and the title and URL getters below return an empty string after destroy() instead of
     * null, so string methods can be called on the result.
     */
    @Override
    public String getOriginalUrl() {
        if (!isDestroyed()) {
            return mAbsWebView.getOriginalUrl();
        }
        return "";
    }

    /**
     * Reports 0 after destroy(), the same value as a load that has not started.
     */
    @Override
    public int getProgress() {
        if (!isDestroyed()) {
            return mAbsWebView.getProgress();
        }
        return 0;
    }

    /**
     * A scale of 0 after destroy() is a sentinel, not a usable factor; multiplying by it collapses
     * sizes to 0.
     */
    @Override
    public float getScale() {
        if (!isDestroyed()) {
            return mAbsWebView.getScale();
        }
        return 0;
    }

    /**
     * Returns null after destroy(), so a caller that chains settings calls must check the result
     * first.
     */
    @Override
    public WebSettings getSettings() {
        if (!isDestroyed()) {
            return mAbsWebView.getSettings();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (!isDestroyed()) {
            return mAbsWebView.getTitle();
        }
        return "";
    }

    @Override
    public String getUrl() {
        if (!isDestroyed()) {
            return mAbsWebView.getUrl();
        }
        return "";
    }

    /**
     * Returns this container, not the engine's view; getWebView below asks the delegate for that
     * and gives null after destroy().
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        if (!isDestroyed()) {
            return mAbsWebView.getWebChromeClient();
        }
        return null;
    }

    @Override
    public View getWebView() {
        if (!isDestroyed()) {
            return mAbsWebView.getWebView();
        }
        return null;
    }

    @Override
    public WebViewClient getWebViewClient() {
        if (!isDestroyed()) {
            return mAbsWebView.getWebViewClient();
        }
        return null;
    }

    /**
     * Reports a content height of 0 after destroy().
     */
    @Override
    public int getContentHeight() {
        if (!isDestroyed()) {
            return mAbsWebView.getContentHeight();
        }
        return 0;
    }

    @Override
    public void goBack() {
        if (!isDestroyed()) {
            mAbsWebView.goBack();
        }
    }

    /**
     * The steps offset goes through unchanged; canGoBackOrForward with the same value tells
     * whether the move is possible.
     */
    @Override
    public void goBackOrForward(int steps) {
        if (!isDestroyed()) {
            mAbsWebView.goBackOrForward(steps);
        }
    }

    @Override
    public void goForward() {
        if (!isDestroyed()) {
            mAbsWebView.goForward();
        }
    }

    @Override
    public void invokeZoomPicker() {
        if (!isDestroyed()) {
            mAbsWebView.invokeZoomPicker();
        }
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        if (!isDestroyed()) {
            return mAbsWebView.isPrivateBrowsingEnabled();
        }
        return false;
    }

    /**
     * The data, MIME type and encoding strings go through unchanged; after destroy() nothing is
     * loaded.
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (!isDestroyed()) {
            mAbsWebView.loadData(data, mimeType, encoding);
        }
    }

    /**
     * All five arguments go through in the same order, including historyUrl.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
            String mimeType, String encoding, String historyUrl) {
        if (!isDestroyed()) {
            mAbsWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
                    historyUrl);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!isDestroyed()) {
            mAbsWebView.loadUrl(url);
        }
    }

    /**
     * The header map is passed by reference to the delegate.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!isDestroyed()) {
            mAbsWebView.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Final; attach handling belongs in onAttachedToWindowCompat, called through mInterceptor.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onAttachedToWindowCompat() {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onAttachedToWindow();
        }
    }

    /**
     * Final; configuration changes reach subclasses through onConfigurationChangedCompat.
     */
    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onConfigurationChangedCompat(Configuration newConfig) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onConfigurationChanged(newConfig);
        }
    }

    /**
     * Final; subclasses shape input through onCreateInputConnectionCompat.
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Unlike the key and touch variants, with no default it falls back to this container's own
     * super implementation instead of a fixed value.
     */
    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().onCreateInputConnection(outAttrs);
        }
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Final; detach handling belongs in onDetachedFromWindowCompat.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onDetachedFromWindowCompat() {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onDetachedFromWindow();
        }
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    /**
     * Like the input-connection variant, with no default it falls back to the container's super
     * handling, not to false.
     */
    public boolean onDragEventCompat(DragEvent event) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().onDragEvent(event);
        }
        return super.onDragEvent(event);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * With no default nothing is drawn by this call.
     */
    public void onDrawCompat(Canvas canvas) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onDraw(canvas);
        }
    }

    /**
     * Final; focus changes reach subclasses through onFocusChangedCompat with the same direction
     * and rectangle.
     */
    @Override
    protected final void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    protected void onFocusChangedCompat(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * Returns false with no default, so the touch stream is not intercepted.
     */
    public boolean onInterceptTouchEventCompat(MotionEvent ev) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false with no default, reporting the key press as unhandled; onKeyUpCompat below
     * does the same.
     */
    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * Final; over-scroll results reach subclasses through onOverScrolledCompat with both clamped
     * flags.
     */
    @Override
    protected final void onOverScrolled(int scrollX, int scrollY,
            boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    protected void onOverScrolledCompat(int scrollX, int scrollY,
            boolean clampedX, boolean clampedY) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    /**
     * Forwards the pause to the delegate; after destroy() there is nothing left to pause. onResume
     * below mirrors it.
     */
    @Override
    public void onPause() {
        if (!isDestroyed()) {
            mAbsWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (!isDestroyed()) {
            mAbsWebView.onResume();
        }
    }

    /**
     * Final; scroll position changes reach subclasses through onScrollChangedCompat as new and old
     * offsets.
     */
    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    protected void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Final; new and old sizes reach subclasses through onSizeChangedCompat.
     */
    @Override
    protected final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    protected void onSizeChangedCompat(int w, int h, int ow, int oh) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Returns false with no default, so the touch event is reported as not consumed.
     */
    public boolean onTouchEventCompat(MotionEvent ev) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Final; visibility changes reach subclasses through onVisibilityChangedCompat.
     */
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    protected void onVisibilityChangedCompat(View changedView, int visibility) {
        if (mInterceptor.getDefault() != null) {
            mInterceptor.getDefault().onVisibilityChanged(changedView, visibility);
        }
    }

    /**
     * Returns false with no default, which under the View contract for overScrollBy means the
     * scroll was not clamped at an over-scroll edge.
     */
    protected boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        if (mInterceptor.getDefault() != null) {
            return mInterceptor.getDefault().overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return false;
    }

    /**
     * Reports no overlay after destroy(); the vertical query below does the same.
     */
    @Override
    public boolean overlayHorizontalScrollbar() {
        if (!isDestroyed()) {
            return mAbsWebView.overlayHorizontalScrollbar();
        }
        return false;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        if (!isDestroyed()) {
            return mAbsWebView.overlayVerticalScrollbar();
        }
        return false;
    }

    /**
     * Returns false after destroy(), meaning the page did not move; pageUp below behaves the same.
     */
    @Override
    public boolean pageDown(boolean bottom) {
        if (!isDestroyed()) {
            return mAbsWebView.pageDown(bottom);
        }
        return false;
    }

    @Override
    public boolean pageUp(boolean top) {
        if (!isDestroyed()) {
            return mAbsWebView.pageUp(top);
        }
        return false;
    }

    /**
     * Forwards to the delegate only; after destroy() the call is dropped and has no effect.
     */
    @Override
    public void pauseTimers() {
        if (!isDestroyed()) {
            mAbsWebView.pauseTimers();
        }
    }

    /**
     * postData is handed to the delegate as the same array reference.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        if (!isDestroyed()) {
            mAbsWebView.postUrl(url, postData);
        }
    }

    /**
     * After destroy() the callback is never registered, so it will not be called for requestId.
     */
    @Override
    public void postVisualStateCallback(long requestId,
            VisualStateCallback callback) {
        if (!isDestroyed()) {
            mAbsWebView.postVisualStateCallback(requestId, callback);
        }
    }

    @Override
    public void reload() {
        if (!isDestroyed()) {
            mAbsWebView.reload();
        }
    }

    /**
     * Removes by name on the delegate; after destroy() nothing is removed.
     */
    @Override
    public void removeJavascriptInterface(String name) {
        if (!isDestroyed()) {
            mAbsWebView.removeJavascriptInterface(name);
        }
    }

    /**
     * The Message is passed as given; after destroy() it is not handled here. requestImageRef
     * below behaves the same.
     */
    @Override
    public void requestFocusNodeHref(Message hrefMsg) {
        if (!isDestroyed()) {
            mAbsWebView.requestFocusNodeHref(hrefMsg);
        }
    }

    @Override
    public void requestImageRef(Message msg) {
        if (!isDestroyed()) {
            mAbsWebView.requestImageRef(msg);
        }
    }

    /**
     * Returns null after destroy(); saveState below follows the same rule, so callers must handle
     * a null history.
     */
    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        if (!isDestroyed()) {
            return mAbsWebView.restoreState(inState);
        }
        return null;
    }

    @Override
    public void resumeTimers() {
        if (!isDestroyed()) {
            mAbsWebView.resumeTimers();
        }
    }

    @Override
    public void savePassword(String host, String username, String password) {
        if (!isDestroyed()) {
            mAbsWebView.savePassword(host, username, password);
        }
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        if (!isDestroyed()) {
            return mAbsWebView.saveState(outState);
        }
        return null;
    }

    /**
     * Both overloads forward the file name unchanged; the three-argument form also passes autoname
     * and the callback.
     */
    @Override
    public void saveWebArchive(String filename) {
        if (!isDestroyed()) {
            mAbsWebView.saveWebArchive(filename);
        }
    }

    @Override
    public void saveWebArchive(String filename, boolean autoname, ValueCallback<String> callback) {
        if (!isDestroyed()) {
            mAbsWebView.saveWebArchive(filename, autoname, callback);
        }
    }

    /**
     * Forwards the certificate to the delegate; getCertificate above reads it back, or gives null
     * after destroy().
     */
    @Override
    public void setCertificate(SslCertificate certificate) {
        if (!isDestroyed()) {
            mAbsWebView.setCertificate(certificate);
        }
    }

    /**
     * A listener set after destroy() is dropped.
     */
    @Override
    public void setDownloadListener(DownloadListener listener) {
        if (!isDestroyed()) {
            mAbsWebView.setDownloadListener(listener);
        }
    }

    /**
     * Passes the interceptor to the delegate just as the constructor does with mInterceptor;
     * unlike the calls around it there is no isDestroyed() check, so it needs a live delegate.
     */
    @Override
    public void setEventInterceptor(EventInterceptor interceptor) {
        mAbsWebView.setEventInterceptor(interceptor);
    }

    @Override
    public void setFindListener(WebView.FindListener listener) {
        if (!isDestroyed()) {
            mAbsWebView.setFindListener(listener);
        }
    }

    /**
     * Applies the setting to this container through super and then to the engine's view, keeping
     * the two in step; with a null delegate only the container changes. The two overloads below
     * follow the same pattern.
     */
    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
        if (!isDestroyed()) {
            mAbsWebView.getWebView().setFocusable(focusable);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (!isDestroyed()) {
            mAbsWebView.getWebView().setFocusable(focusable);
        }
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        super.setFocusableInTouchMode(focusable);
        if (!isDestroyed()) {
            mAbsWebView.getWebView().setFocusableInTouchMode(focusable);
        }
    }

    /**
     * Forwards the overlay flag; overlayHorizontalScrollbar reads it back, or gives false after
     * destroy().
     */
    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (!isDestroyed()) {
            mAbsWebView.setHorizontalScrollbarOverlay(overlay);
        }
    }

    /**
     * All four strings go through unchanged; getHttpAuthUsernamePassword reads the pair back.
     */
    @Override
    public void setHttpAuthUsernamePassword(String host, String realm,
            String username, String password) {
        if (!isDestroyed()) {
            mAbsWebView.setHttpAuthUsernamePassword(host, realm, username,
                    password);
        }
    }

    /**
     * scaleInPercent goes through unchanged, for example 100 for an unscaled start.
     */
    @Override
    public void setInitialScale(int scaleInPercent) {
        if (!isDestroyed()) {
            mAbsWebView.setInitialScale(scaleInPercent);
        }

    }

    /**
     * Forwards the network state; after destroy() the call is dropped.
     */
    @Override
    public void setNetworkAvailable(boolean networkUp) {
        if (!isDestroyed()) {
            mAbsWebView.setNetworkAvailable(networkUp);
        }
    }

    @Override
    public void setPictureListener(WebView.PictureListener listener) {
        if (!isDestroyed()) {
            mAbsWebView.setPictureListener(listener);
        }
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (!isDestroyed()) {
            mAbsWebView.setVerticalScrollbarOverlay(overlay);
        }
    }

    /**
     * Client setters here and below forward to the delegate; after destroy() the client is not
     * kept, and the getters above return null.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (!isDestroyed()) {
            mAbsWebView.setWebChromeClient(client);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (!isDestroyed()) {
            mAbsWebView.setWebViewClient(client);
        }
    }

    /**
     * The documentName overload follows the same rule as the no-argument one: null after
     * destroy().
     */
    @Override
    public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        if (!isDestroyed()) {
            return mAbsWebView.createPrintDocumentAdapter(documentName);
        }
        return null;
    }

    /**
     * Returns false after destroy(), meaning no dialog was shown.
     */
    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        if (!isDestroyed()) {
            return mAbsWebView.showFindDialog(text, showIme);
        }
        return false;
    }

    @Override
    public void stopLoading() {
        if (!isDestroyed()) {
            mAbsWebView.stopLoading();
        }
    }

    /**
     * zoomFactor goes through unchanged; zoomIn and zoomOut below return false after destroy(),
     * meaning no zoom took place.
     */
    @Override
    public void zoomBy(float zoomFactor) {
        if (!isDestroyed()) {
            mAbsWebView.zoomBy(zoomFactor);
        }
    }

    @Override
    public boolean zoomIn() {
        if (!isDestroyed()) {
            return mAbsWebView.zoomIn();
        }
        return false;
    }

    @Override
    public boolean zoomOut() {
        if (!isDestroyed()) {
            return mAbsWebView.zoomOut();
        }
        return false;
    }

    /**
     * Static and separate from any instance or from destroy(): the engine is chosen on each call
     * from WebChecker.isSingularityEnabled(), WebViewQd when true and the platform
     * android.webkit.WebView otherwise. The three static helpers below repeat the same switch, and
     * onCleared goes to whichever engine is chosen.
     */
    public static void clearClientCertPreferences(Runnable onCleared) {
        if (WebChecker.isSingularityEnabled()) {
            WebViewQd.clearClientCertPreferences(onCleared);
        } else {
            android.webkit.WebView.clearClientCertPreferences(onCleared);
        }
    }

    /**
     * Only the engine selected at the time of the call gets this setting; the other engine is left
     * as it was.
     */
    public static void enableSlowWholeDocumentDraw() {
        if (WebChecker.isSingularityEnabled()) {
            WebViewQd.enableSlowWholeDocumentDraw();
        } else {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }

    }

    /**
     * Returns whatever the chosen engine's findAddress yields for addr; nothing is added on top of
     * it.
     */
    public static String findAddress(String addr) {
        if (WebChecker.isSingularityEnabled()) {
            return WebViewQd.findAddress(addr);
        } else {
            return android.webkit.WebView.findAddress(addr);
        }
    }

    /**
     * The enabled flag goes only to the engine selected at the time of the call.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if (WebChecker.isSingularityEnabled()) {
            WebViewQd.setWebContentsDebuggingEnabled(enabled);
        } else {
            android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
