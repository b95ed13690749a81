/*
 * Wraps a RelativeLayout around one of two search implementations, picked once in the constructor
 * from VRomVersionUtils.isDomesticStyle: VSearchViewInternal when it returns true,
 * SearchViewHelper otherwise. The public getters and setters pass their arguments straight to that
 * delegate. The attach, detach, configuration, drawing, layout and window-visibility hooks call
 * super first and then notify the delegate, while key dispatch asks the delegate first. Apart from
 * the delegate, the only state kept here is the pair of bounds rectangles that onLayout uses to
 * tell the delegate whether its position moved.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import resources.Marker;
import resources.SearchViewHelper;

/**
 * 搜索容器，根据系统风格将各项功能委托给对应的实现。
 */
public class VSearchView extends RelativeLayout implements SearchCallback {
    /**
     * previousBounds holds the bounds from the last onLayout and currentBounds those of the pass
     * in progress. Both start as empty (0, 0, 0, 0) rectangles, so a first layout at exactly that
     * position is reported as unchanged.
     */
    private Rect previousBounds = new Rect(), currentBounds = new Rect();
    /**
     * Assigned once in the three-argument constructor and never reassigned; each method that uses
     * it dereferences it without a null check.
     */
    private SearchCallback delegate;

    public VSearchView(Context context) {
        this(context, null);
    }

    public VSearchView(Context context, AttributeSet attrs) {
        // The -1 reaches only the RelativeLayout superclass as defStyleAttr, because the delegate
        // is built without any style argument.
        this(context, attrs, -1);
    }

    public VSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        // super must run first, and the delegate is created only afterwards. Forwarding methods
        // must therefore not be reached from the delegate's own constructor, since this.delegate
        // stays null until the assignment completes.
        super(context, attrs, defStyleAttr);
        // The style check runs once per instance; a later change in its result does not swap
        // implementations, since delegate is never replaced.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            // The delegate receives this container as its host together with context and attrs;
            // defStyleAttr is not passed on.
            delegate = new VSearchViewInternal(context, attrs, VSearchView.this);
        } else {
            delegate = new SearchViewHelper(context, attrs, VSearchView.this);
        }
    }

    @Override
    public Button getRightButton() {
        return this.delegate.getRightButton();
    }

    @Override
    public ImageView getSearchClear() {
        return this.delegate.getSearchClear();
    }

    @Override
    public EditText getSearchEdit() {
        return this.delegate.getSearchEdit();
    }

    @Override
    public View getSearchList() {
        return this.delegate.getSearchList();
    }

    @Override
    public View getSearchListMask() {
        return this.delegate.getSearchListMask();
    }

    @Override
    public String getSearchText() {
        return this.delegate.getSearchText();
    }

    @Override
    public SearchControl getSysSearchControl() {
        return this.delegate.getSysSearchControl();
    }

    @Override
    public int getSysSearchState() {
        return this.delegate.getSysSearchState();
    }

    @Override
    public SearchView getSysSearchView() {
        return this.delegate.getSysSearchView();
    }

    @Override
    public boolean isInSearchMode() {
        return this.delegate.isInSearchMode();
    }

    public void setFollowSystemFillet(boolean isFollowSystemFillet) {

    }

    @Override
    public boolean handleBackPressed() {
        return this.delegate.handleBackPressed();
    }

    @Override
    public boolean isEditing() {
        return this.delegate.isEditing();
    }

    @Override
    public void layoutSearchViews(View rootLayout, View contentFrame, View topSearchLayout, View containerAttachedBottomView, int delay) {
        // All five arguments, including the delay, go to the delegate unchanged; this container
        // adds no timing or view handling of its own.
        this.delegate.layoutSearchViews(rootLayout, contentFrame, topSearchLayout, containerAttachedBottomView, delay);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        // The delegate sees each key event first. When onSearchKeyEvent returns true, the event
        // counts as consumed and super.dispatchKeyEvent is skipped, so the focused child never
        // receives it.
        if (this.delegate.onSearchKeyEvent(paramKeyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(paramKeyEvent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super has finished attaching the view. Every attach, including a reattach
        // after the view was removed and added again, triggers a fresh onSearchReset.
        this.delegate.onSearchReset();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate gets the same Configuration object after the superclass has handled it.
        this.delegate.onConfigChange(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after super, so the view is already detached when onSearchHide runs; detach and
        // attach can repeat over the view's life, pairing each hide with a later reset.
        this.delegate.onSearchHide();
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // The delegate paints after the background and super.onDraw but before the children, which
        // View.draw renders afterwards in dispatchDraw, so its output lies beneath child views. A
        // ViewGroup skips onDraw while willNotDraw is set, which is its default when it has no
        // background.
        this.delegate.drawSearch(paramCanvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout positions the children first, so they are already placed when the
        // delegate is notified.
        super.onLayout(changed, l, t, r, b);
        // For example, a first pass at (0, 0, 1080, 240) differs from the empty previous
        // rectangle, so true is passed. A second pass with the same four values passes false even
        // when the framework's changed flag is true, because that flag is not used here.
        this.currentBounds.set(l, t, r, b);
        // 仅在布局边界与上次不同时传入 true
        this.delegate.onSearchLayout(!previousBounds.equals(currentBounds), l, t, r, b);
        // This copies the four values rather than sharing the Rect object. If previousBounds
        // referred to currentBounds, the two would always compare equal and every later call would
        // pass false.
        this.previousBounds.set(currentBounds);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // visibility is the window's new View visibility value (VISIBLE, INVISIBLE or GONE),
        // handed unchanged to onSearchStateChange.
        this.delegate.onSearchStateChange(visibility);
    }

    @Override
    public void setBackgroundColorResId(int colorResId) {
        this.delegate.setBackgroundColorResId(colorResId);
    }

    @Override
    public void setBlurEnable(boolean blurEnable) {
        this.delegate.setBlurEnable(blurEnable);
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        this.delegate.setCardStyle(cardStyle);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        this.delegate.setClearIcon(drawable);
    }

    @Override
    public void setCollapseDistance(int distance) {
        this.delegate.setCollapseDistance(distance);
    }

    @Override
    public void setContainerAttachedBottomView(View view) {
        this.delegate.setContainerAttachedBottomView(view);
    }

    @Override
    public void setDividerAlpha(float alpha) {
        this.delegate.setDividerAlpha(alpha);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.delegate.setEnabledImpl(enabled);
    }


    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        this.delegate.setFollowSystemColor(followSystemColor);
    }

    @Override
    public void setFontScaleLevel(int newLevel) {
        this.delegate.setFontScaleLevel(newLevel);
    }

    @Override
    public void setListMaskAlphaAnimUpdateListener(Marker listener) {
        this.delegate.setListMaskAlphaAnimUpdateListener(listener);
    }

    @Override
    public void setRightButtonBackground(Drawable background) {
        this.delegate.setRightButtonBackground(background);
    }

    @Override
    public void setRightButtonLineColor(int color) {
        this.delegate.setRightButtonLineColor(color);
    }

    @Override
    public void setRightButtonOnClickListener(OnClickListener listener) {
        this.delegate.setRightButtonOnClickListener(listener);
    }

    @Override
    public void setRightButtonText(CharSequence text) {
        this.delegate.setRightButtonText(text);
    }

    /**
     * The int overload takes a packed color value, while the ColorStateList overload below carries
     * state-dependent colors; each goes to the delegate's matching overload.
     */
    @Override
    public void setRightButtonTextColor(int color) {
        this.delegate.setRightButtonTextColor(color);
    }

    @Override
    public void setRightButtonTextColor(ColorStateList color) {
        this.delegate.setRightButtonTextColor(color);
    }

    @Override
    public void setSearchContentBackground(Drawable background) {
        this.delegate.setSearchContentBackground(background);
    }

    @Override
    public void setSearchContentBackgroundColor(int backgroundColor) {
        this.delegate.setSearchContentBackgroundColor(backgroundColor);
    }

    @Override
    public void setSearchContentLineColor(int lineColor) {
        this.delegate.setSearchContentLineColor(lineColor);
    }

    @Override
    public void setSearchEditTextCursor(Drawable paramDrawable) {
        this.delegate.setSearchEditTextCursor(paramDrawable);
    }

    @Override
    public void setSearchFirstIcon(Drawable drawable) {
        this.delegate.setSearchFirstIcon(drawable);
    }

    @Override
    public void setSearchFirstIconContentDescription(String description) {
        this.delegate.setSearchFirstIconContentDescription(description);
    }

    @Override
    public void setSearchFirstIconOnClickListener(OnClickListener listener) {
        this.delegate.setSearchFirstIconOnClickListener(listener);
    }

    @Override
    public void setSearchFirstIconVisible(boolean visibility) {
        this.delegate.setSearchFirstIconVisible(visibility);
    }

    @Override
    public void setSearchHint(String hint) {
        this.delegate.setSearchHint(hint);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        this.delegate.setSearchHintTextColor(color);
    }

    @Override
    public void setSearchIcon(Drawable icon) {
        this.delegate.setSearchIcon(icon);
    }

    @Override
    public void setSearchInputType(int inputType) {
        this.delegate.setSearchInputType(inputType);
    }

    @Override
    public void setSearchList(View paramViewGroup) {
        this.delegate.setSearchList(paramViewGroup);
    }

    @Override
    public void setSearchListMask(View listMask) {
        this.delegate.setSearchListMask(listMask);
    }

    @Override
    public void setSearchListener(SearchCallback.SearchListener callback) {
        this.delegate.setSearchListener(callback);
    }

    @Override
    public void setSearchResultBackground(Drawable bg) {
        this.delegate.setSearchResultBackground(bg);
    }

    @Override
    public void setSearchResultShadowAlpha(int alpha) {
        this.delegate.setSearchResultShadowAlpha(alpha);
    }

    @Override
    public void setSearchSecondIcon(Drawable drawable) {
        this.delegate.setSearchSecondIcon(drawable);
    }

    @Override
    public void setSearchSecondIconContentDescription(String description) {
        this.delegate.setSearchSecondIconContentDescription(description);
    }

    @Override
    public void setSearchSecondIconOnClickListener(OnClickListener listener) {
        this.delegate.setSearchSecondIconOnClickListener(listener);
    }

    @Override
    public void setSearchSecondIconVisible(boolean visible) {
        this.delegate.setSearchSecondIconVisible(visible);
    }

    @Override
    public void setSearchStateMarginTop(int topMargin) {
        this.delegate.setSearchStateMarginTop(topMargin);
    }

    @Override
    public void setSearchText(CharSequence paramCharSequence) {
        this.delegate.setSearchText(paramCharSequence);
    }

    @Override
    public void setSearchTextColor(int paramInt) {
        this.delegate.setSearchTextColor(paramInt);
    }

    @Override
    public void setShowSearchView(boolean show) {
        this.delegate.setShowSearchView(show);
    }

    @Override
    public void setSwitchWithAnimator(boolean switchWithAnimator) {
        this.delegate.setSwitchWithAnimator(switchWithAnimator);
    }

    @Override
    public void setSysAnimationListener(SearchControl.AnimationListener paramAnimationListener) {
        this.delegate.setSysAnimationListener(paramAnimationListener);
    }

    @Override
    public void setSysDisableShadowProgess(float progress) {
        this.delegate.setSysDisableShadowProgess(progress);
    }

    @Override
    public void setSysEnableInnerButtonClickProcess(boolean paramBoolean) {
        this.delegate.setSysEnableInnerButtonClickProcess(paramBoolean);
    }

    @Override
    public void setSysScrollLockImp(SearchView.IScrollLock paramIScrollLock) {
        this.delegate.setSysScrollLockImp(paramIScrollLock);
    }

    @Override
    public void setSysSearchAnimatorDuration(int duration) {
        this.delegate.setSysSearchAnimatorDuration(duration);
    }

    @Override
    public void setSysSearchDisableShadow(Drawable paramDrawable) {
        this.delegate.setSysSearchDisableShadow(paramDrawable);
    }

    @Override
    public void setSysSearchDivider(boolean divider) {
        this.delegate.setSysSearchDivider(divider);
    }

    @Override
    public void setSysSearchListener(SearchView.SearchLinstener listener) {
        this.delegate.setSysSearchListener(listener);
    }

    @Override
    public void setSysSearchMarginLeft(int marginLeft) {
        this.delegate.setSysSearchMarginLeft(marginLeft);
    }

    @Override
    public void setSysSearchMarginRight(int marginRight) {
        this.delegate.setSysSearchMarginRight(marginRight);
    }

    @Override
    public void setSysSearchType(int type) {
        this.delegate.setSysSearchType(type);
    }

    @Override
    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        this.delegate.setTopBlurViewContainerBackgroundAlpha(alpha);
    }

    @Override
    public void setTopEnter(boolean show) {
        this.delegate.setTopEnter(show);
    }

    @Override
    public void setTopSearchLayout(View searchLayout) {
        this.delegate.setTopSearchLayout(searchLayout);
    }

    @Override
    public void setWindowBackgroundColor(int colorResId) {
        this.delegate.setWindowBackgroundColor(colorResId);
    }

    @Override
    public void setWindowBackgroundResId(int colorResId) {
        this.delegate.setWindowBackgroundResId(colorResId);
    }

    @Override
    public void setWindowBackgroundTransition(boolean allow) {
        this.delegate.setWindowBackgroundTransition(allow);
    }
}
