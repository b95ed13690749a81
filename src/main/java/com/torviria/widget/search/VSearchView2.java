/*
 * Hosts a search bar in a RelativeLayout and hands all of its behaviour to a SearchViewCallbacks
 * delegate chosen once in the constructor: VSearchView2Internal when
 * VRomVersionUtils.isDomesticStyle returns true, SearchLayoutHelper otherwise. Getters and setters
 * forward their arguments unchanged. The attach, detach, configuration, drawing, layout and
 * window-visibility hooks call super first and then notify the delegate, while key dispatch asks
 * the delegate first. The delegate is the only state held here, so showing, hiding, hints and
 * styling all live in whichever implementation was picked.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VRomVersionUtils;

import resources.AttrIds;
import resources.SearchLayoutHelper;

public class VSearchView2 extends RelativeLayout implements SearchViewCallbacks {
    /**
     * Assigned once in the three-argument constructor and never replaced; it is null only while
     * that constructor runs, before the assignment.
     */
    private SearchViewCallbacks delegate;

    public VSearchView2(Context context) {
        this(context, null);
    }

    public VSearchView2(Context context, AttributeSet attrs) {
        // Layout inflation calls this two-argument form, so views declared in XML get
        // AttrIds.attrId4 as defStyleAttr. The three-argument constructor then hands that value to
        // both the superclass and the delegate.
        this(context, attrs, AttrIds.attrId4);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The style check runs once per instance. The chosen delegate receives the same
        // defStyleAttr as the superclass, plus this container as its host, while this.delegate is
        // still null.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            delegate = new VSearchView2Internal(context, attrs, defStyleAttr, this);
        } else {
            delegate = new SearchLayoutHelper(context, attrs, defStyleAttr, this);
        }
    }

    @Override
    public ImageView getSearchBackImage() {
        return this.delegate.getSearchBackImage();
    }

    @Override
    public Button getSearchButton() {
        return this.delegate.getSearchButton();
    }

    @Override
    public EditText getSearchEdit() {
        return this.delegate.getSearchEdit();
    }

    /**
     * Deprecated but still forwarded to the delegate's own getSearchEditor, separately from
     * getSearchEdit; this class does not map one onto the other.
     */
    @Override
    @Deprecated
    public EditText getSearchEditor() {
        return this.delegate.getSearchEditor();
    }

    @Override
    public String getSearchText() {
        return this.delegate.getSearchText();
    }

    @Override
    public void onSearchHidden() {
        this.delegate.onSearchHidden();
    }

    @Override
    public void setSearchVisible(boolean visibility) {
        this.delegate.setSearchVisible(visibility);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        // When the delegate reports the key event as handled, super is skipped and focused
        // children never see the event.
        if (this.delegate.onSearchKeyEvent(paramKeyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(paramKeyEvent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach, including a reattach after removal, calls onSearchShown once super has
        // completed attachment.
        this.delegate.onSearchShown();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.delegate.onConfigChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onSearchDismiss runs after super, so the view is already off the window when the
        // delegate reacts.
        this.delegate.onSearchDismiss();
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Delegate drawing sits over this view's own content but beneath its children, which
        // View.draw renders later. It is reached only once willNotDraw has been cleared, for
        // example by setting a background.
        this.delegate.drawSearchOverlay(paramCanvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The framework's changed flag is forwarded directly, so the delegate is told true
        // whenever this view's size or position changed in this pass.
        this.delegate.onSearchLayout(changed, l, t, r, b);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The window visibility value (VISIBLE, INVISIBLE or GONE) is passed unchanged to
        // onSearchTypeChanged.
        this.delegate.onSearchTypeChanged(visibility);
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
    public void setDividerAlpha(float bottomDividerAlpha) {
        this.delegate.setDividerAlpha(bottomDividerAlpha);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled runs first, so isEnabled() already returns the new value when the
        // delegate's setEnabledImpl is called.
        super.setEnabled(enabled);
        this.delegate.setEnabledImpl(enabled);
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        this.delegate.setFollowSystemColor(followSystemColor);
    }

    @Override
    public void setFollowSystemFillet(boolean isFollowSystemFillet) {
        this.delegate.setFollowSystemFillet(isFollowSystemFillet);
    }

    @Override
    @Deprecated
    public void setFollowSystemRadius(boolean followSystemRadius) {
        // Deprecated, yet still forwarded to the delegate's own method; it is not routed through
        // setFollowSystemFillet here.
        this.delegate.setFollowSystemRadius(followSystemRadius);
    }

    @Override
    public void setFontScaleLevel(int fontscaleLevel) {
        this.delegate.setFontScaleLevel(fontscaleLevel);
    }

    @Override
    public void setHintList(String[] hintList) {
        // The array reference goes to the delegate as is; this method makes no copy and no null or
        // length check.
        this.delegate.setHintList(hintList);
    }

    @Override
    public void setHintSwitchSpace(long mHintSwitchTimeSpace) {
        // The long value is passed through untouched; no unit conversion or range check is applied
        // here.
        this.delegate.setHintSwitchSpace(mHintSwitchTimeSpace);
    }

    @Override
    public void setSearch2EndFuncIconResId(int resId) {
        this.delegate.setSearch2EndFuncIconResId(resId);
    }

    @Override
    public void setSearch2StartFuncIconResId(int resId) {
        this.delegate.setSearch2StartFuncIconResId(resId);
    }

    @Override
    public void setSearchBackImageResId(int paramInt) {
        this.delegate.setSearchBackImageResId(paramInt);
    }

    @Override
    public void setSearchButtonText(int resId) {
        // Java picks this overload for an int argument, such as a string resource id, while a
        // CharSequence argument selects the next overload.
        this.delegate.setSearchButtonText(resId);
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
        this.delegate.setSearchButtonText(text);
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList color) {
        this.delegate.setSearchButtonTextColor(color);
    }

    @Override
    public void setSearchButtonVisibility(boolean paramInt) {
        this.delegate.setSearchButtonVisibility(paramInt);
    }

    @Override
    public void setSearchContentBackground(Bitmap bg) {
        // Three overloads share this name. A bare null literal matches both the Bitmap and
        // Drawable forms and will not compile, so callers must cast null to pick one.
        this.delegate.setSearchContentBackground(bg);
    }

    @Override
    public void setSearchContentBackground(Drawable bg) {
        this.delegate.setSearchContentBackground(bg);
    }

    @Override
    public void setSearchContentBackground(int bg) {
        this.delegate.setSearchContentBackground(bg);
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap bg) {
        // The same overload rule applies here: a bare null matches both the Bitmap and Drawable
        // forms and needs a cast.
        this.delegate.setSearchContentDisableBackground(bg);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable bg) {
        this.delegate.setSearchContentDisableBackground(bg);
    }

    @Override
    public void setSearchContentMarginEnd(int marginEnd) {
        this.delegate.setSearchContentMarginEnd(marginEnd);
    }

    @Override
    public void setSearchContentMarginStart(int marginStart) {
        this.delegate.setSearchContentMarginStart(marginStart);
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
    public void setSearchFirstIconResId(int resId) {
        this.delegate.setSearchFirstIconResId(resId);
    }

    @Override
    public void setSearchFirstImageVisible(boolean visibility) {
        this.delegate.setSearchFirstImageVisible(visibility);
    }

    @Override
    public void setSearchHint(String paramString) {
        this.delegate.setSearchHint(paramString);
    }

    @Override
    public void setSearchHintTextColor(int paramInt) {
        this.delegate.setSearchHintTextColor(paramInt);
    }

    @Override
    public void setSearchIndicatorIcon(Drawable drawable) {
        this.delegate.setSearchIndicatorIcon(drawable);
    }

    @Override
    public void setSearchList(View list) {
        this.delegate.setSearchList(list);
    }

    @Override
    public void setSearchListener(SearchListener listener) {
        this.delegate.setSearchListener(listener);
    }

    @Override
    public void setSearchResultBackground(Drawable bg) {
        this.delegate.setSearchResultBackground(bg);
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
    public void setSwitchToNormalWithBack(boolean paramBoolean) {
        this.delegate.setSwitchToNormalWithBack(paramBoolean);
    }
}
