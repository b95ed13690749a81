package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolBarTitleCallBack;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VToolbarNavigationView;
import androidx.appcompat.widget.view.VToolbarSubTitleView;
import androidx.appcompat.widget.view.VToolbarTitleView;

import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

/**
 * The toolbar of the screens: a VToolbarInternal row (navigation, title, subtitle, menu) over a
 * background, with a divider line under it and, in edit mode, a left and a right text button in
 * place of the navigation and the menu. Menu items are addressed by the ids that the add methods
 * return or take.
 */
public class VToolbar extends FrameLayout {
    public static final int VTOOLBAR_THEME_BLACK = R.style.Torviria_VToolBar_BlackStyle;
    public static final int VTOOLBAR_THEME_WHITE = R.style.Torviria_VToolBar_WhiteStyle;

    private final VToolbarInternal mVToolbarInternal;
    private final VActionMenuViewInternal mMenuLayout;
    private final VToolbarNavigationView mNavigationView;
    private VActionMenuViewInternal.OnMenuItemClickListener mMenuItemClickListener;
    private final View mTitleDivider;
    private final TextView mCenterTitleView;
    private int mThemeResId = R.style.Torviria_VToolBar;
    /** The font scale level that the title (0) and the subtitle (1) stop growing at. */
    private final int[] mFontScaleLevels = {-1, -1};
    private ResponsiveResult mResponsiveState;
    private VToolBarTitleCallBack mTitleCallBack = new VToolBarTitleCallBack() {
    };
    private boolean mDrawableChildInvalidate;
    private int mHeadingLevel = 2;
    private final VEditLayout mVEditLayout;
    private boolean mTitleColorUseDefault = true;
    private int mHeightType = 56;
    private boolean mEditMode;
    private boolean mNightModeEnabled = true;
    private Drawable mBackground;
    private View.OnClickListener mTitleClickListener;
    private int mNavigationVisibility = VISIBLE;
    private boolean mFitSystemBarHeight;
    private boolean mFitByWindowInsets = true;

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVToolbarInternal = new VToolbarInternal(context);
        addView(mVToolbarInternal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        VToolbarTitleView titleView = new VToolbarTitleView(context, this);
        VToolbarUtils.romMergeTextSizeResId_titleView(this, titleView, false);
        titleView.setMaxLines(VToolbarUtils.romMergeExpanded_titleview_maxlines(this));
        mVToolbarInternal.setTitleTextView(titleView);
        VToolbarSubTitleView subtitleView = new VToolbarSubTitleView(context, this);
        VToolbarUtils.romMergeTextSizeResId_subTitle(this, subtitleView);
        mVToolbarInternal.setSubtitleTextView(subtitleView);
        mNavigationView = new VToolbarNavigationView(context, this);
        mNavigationView.updateLandStyleNavigationView(canUseLandStyle());
        mNavigationView.setVisibility(GONE);
        mVToolbarInternal.setNavigationView(mNavigationView);
        mMenuLayout = new VActionMenuViewInternal(context, this, mVToolbarInternal);
        mVToolbarInternal.addView(mMenuLayout, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mCenterTitleView = new TextView(context);
        mCenterTitleView.setVisibility(GONE);
        addView(mCenterTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mVEditLayout = new VEditLayout(context, null, 0, 0, this);
        mVEditLayout.setVisibility(GONE);
        addView(mVEditLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleDivider = new View(context);
        mTitleDivider.setBackgroundColor(0x1f000000);
        mTitleDivider.setVisibility(GONE);
        addView(mTitleDivider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)), Gravity.BOTTOM));
        applyTheme();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int top = mFitSystemBarHeight ? statusBarHeight() : 0;
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(mHeightType) + top, MeasureSpec.EXACTLY));
    }

    /** The status bar's height, from the window insets or else from the system's dimension. */
    private int statusBarHeight() {
        if (mFitByWindowInsets) {
            WindowInsets insets = getRootWindowInsets();
            return insets == null ? 0 : insets.getSystemWindowInsetTop();
        }
        return VStatusBarUtils.getStatusBarHeight(getContext());
    }

    /** The bar grows by the status bar's height and lays its content below it. */
    public void setVToolbarFitSystemBarHeight(boolean fit) {
        mFitSystemBarHeight = fit;
        requestLayout();
    }

    /** Whether that height is read from the window insets (the default) or the system dimension. */
    public void setFitSystemHeightByWindowInsets(boolean byInsets) {
        mFitByWindowInsets = byInsets;
        requestLayout();
    }

    public VToolbarInternal getVToolbarInternal() {
        return mVToolbarInternal;
    }

    /** The height in dp that the toolbar measures to (56 or 60 by the ROM's style). */
    public void setVToolBarHeightType(int heightType) {
        mHeightType = heightType;
        requestLayout();
    }

    public int getVToolbarMeasureHeight() {
        return dp(mHeightType) + (mFitSystemBarHeight ? statusBarHeight() : 0);
    }

    /** VTOOLBAR_THEME_BLACK gives dark text and icons; any other theme light ones. */
    public void setVToolbarCustomThemeResId(int themeResId) {
        mThemeResId = themeResId;
        applyTheme();
    }

    public int getVToolbarCurThemeResId() {
        return mThemeResId;
    }

    /** Colours the texts and icons for the current theme and night mode. */
    public void applyTheme() {
        boolean night = mNightModeEnabled && (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        int textColor = mThemeResId == VTOOLBAR_THEME_BLACK || !night ? Color.BLACK : Color.WHITE;
        mVToolbarInternal.setTitleTextColor(textColor);
        mVToolbarInternal.setSubtitleTextColor(textColor);
    }

    /** Keeps the day colours whatever the night mode. */
    public void disableToolbarNightMode() {
        mNightModeEnabled = false;
        applyTheme();
    }

    public void setTitle(CharSequence title) {
        if (mCenterTitleView.getVisibility() == VISIBLE) {
            mCenterTitleView.setText(title);
        } else {
            mVToolbarInternal.setTitle(title);
        }
        bindTitleClick();
    }

    public CharSequence getTitleViewText() {
        return mVToolbarInternal.getTitle();
    }

    public TextView getTitleTextView() {
        return mVToolbarInternal.getTitleView();
    }

    public void setSubtitle(CharSequence subtitle) {
        mVToolbarInternal.setSubtitle(subtitle);
    }

    public TextView getSubtitleTextView() {
        return mVToolbarInternal.getSubtitleView();
    }

    public void setTitleTextColor(int color) {
        mTitleColorUseDefault = false;
        mVToolbarInternal.setTitleTextColor(color);
        mCenterTitleView.setTextColor(color);
    }

    /** Shows the title in the middle of the bar instead of after the navigation button. */
    public void setTitleCenter(boolean center) {
        if (center == (mCenterTitleView.getVisibility() == VISIBLE)) {
            return;
        }
        CharSequence title = center ? mVToolbarInternal.getTitle() : mCenterTitleView.getText();
        mCenterTitleView.setVisibility(center ? VISIBLE : GONE);
        if (center) {
            mCenterTitleView.setText(title);
            mVToolbarInternal.setTitle(null);
        } else {
            mVToolbarInternal.setTitle(title);
        }
        bindTitleClick();
    }

    /** The title in the middle of the edit mode's bar. */
    public void setCenterTitleText(CharSequence title) {
        mVEditLayout.setCenterTitleText(title);
    }

    public TextView getCenterTitleView() {
        return mCenterTitleView;
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        mTitleClickListener = listener;
        bindTitleClick();
    }

    private void bindTitleClick() {
        TextView title = getTitleTextView();
        if (title != null) {
            title.setOnClickListener(mTitleClickListener);
        }
        mCenterTitleView.setOnClickListener(mTitleClickListener);
    }

    /** Clicks the title as a tap would; false when no title listener is set. */
    public boolean performClickTitleView() {
        if (mTitleClickListener == null) {
            return false;
        }
        TextView title = mCenterTitleView.getVisibility() == VISIBLE || getTitleTextView() == null ? mCenterTitleView : getTitleTextView();
        return title.performClick();
    }

    /**
     * An icon type of the built-in table (VToolbarDefaultIconUtils; 3859 is the back arrow that the
     * app's screens pass) or a drawable resource; appcompat's back arrow for a value that is neither.
     */
    public void setNavigationIcon(int resId) {
        int iconResId = VToolBarDefaultIcon.getInternalResource(resId, getContext(), getRomVersion(), resId);
        mNavigationView.setNavigationIcon(VResUtils.isAvailableResId(iconResId) ? iconResId : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        applyNavigationVisibility();
    }

    /** Shows or hides the navigation button, also one that a later setNavigationIcon makes. */
    public void setNavigationViewVisiable(int visibility) {
        mNavigationVisibility = visibility;
        applyNavigationVisibility();
    }

    /** The button shows once it has an icon, as the screen's visibility says. */
    private void applyNavigationVisibility() {
        mNavigationView.setVisibility(mNavigationView.getNavigationIcon() != null ? mNavigationVisibility : GONE);
    }

    /** A tint of the app's own, kept over the theme's colours; null gives them back. */
    public void setNavigationIconTint(ColorStateList tint) {
        mNavigationView.setNavigationIconTint(tint, PorterDuff.Mode.SRC_IN);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mNavigationView.setOnClickListener(listener);
    }

    /** What a screen reader says for the button (its back view's description). */
    public void setNavigationContentDescription(CharSequence description) {
        mNavigationView.setContentDescription(description);
    }

    /** The navigation button, a VToolbarNavigationView at the start of the row. */
    public VToolbarNavigationView getNavButtonView() {
        return mNavigationView;
    }

    /** Between startAddMenu and endAddMenu the items are added to the menu layout, which lays out once after. */
    public void startAddMenu() {
    }

    public void endAddMenu() {
        mMenuLayout.requestLayout();
    }

    /** A menu item view (VMenuItemView) in the bar's menu layout, after the items already there. */
    private VMenuItemImpl newMenuItem(int itemId, CharSequence title, @MenuViewUIMode int uiMode) {
        return mMenuLayout.creatMenuItem(itemId, mMenuLayout.getChildCount(), title, uiMode);
    }

    /** Adds an icon item and returns its id. */
    public int addMenuItem(int iconResId) {
        int itemId = View.generateViewId();
        newMenuItem(itemId, null, 0).setIcon(iconResId);
        return itemId;
    }

    /** Adds an icon item and returns its id. */
    public int addMenuItem(Drawable icon) {
        int itemId = View.generateViewId();
        newMenuItem(itemId, null, 0).setIcon(icon);
        return itemId;
    }

    /** Sets the icon of the item with that id, adding the item when the menu lacks it. */
    public int addMenuItem(Drawable icon, int itemId) {
        MenuItem item = getMenuItem(itemId);
        (item != null ? item : newMenuItem(itemId, null, 0)).setIcon(icon);
        return itemId;
    }

    /** Adds a text item under the given id and returns the id. */
    public int addMenuTextItem(CharSequence text, int itemId) {
        newMenuItem(itemId, text, 4);
        return itemId;
    }

    /** Adds the caller's own view as the item with the given id. */
    public int addMenuView(View view, int itemId) {
        mMenuLayout.addCustomView(itemId, mMenuLayout.getChildCount(), view);
        return itemId;
    }

    public boolean containsMenuItem(int itemId) {
        return getMenuItem(itemId) != null;
    }

    public MenuItem getMenuItem(int itemId) {
        return VToolbarUtils.getMenuItemImpl(mMenuLayout, itemId);
    }

    public void removeMenuItem(int itemId) {
        mMenuLayout.removeMenuItem(itemId);
    }

    public void setMenuItemVisibility(int itemId, boolean visible) {
        MenuItem item = getMenuItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /** visibility is View.VISIBLE, INVISIBLE or GONE; only VISIBLE shows the item. */
    public void setMenuItemVisibility(int itemId, int visibility) {
        setMenuItemVisibility(itemId, visibility == VISIBLE);
    }

    public void setMenuItemContentDescription(int itemId, CharSequence description) {
        MenuItem item = getMenuItem(itemId);
        if (item != null) {
            item.setContentDescription(description);
        }
    }

    /** Tints the item's icon, or its text when it is a text item and tintText is true. */
    public void setMenuItemTint(int itemId, ColorStateList tint, boolean tintText) {
        VMenuItemImpl item = VToolbarUtils.getMenuItemImpl(mMenuLayout, itemId);
        if (item == null) {
            return;
        }
        if (item.getIcon() != null) {
            item.setIconTintList(tint);
        } else if (tintText && item.getVMenuView() instanceof TextView) {
            ((TextView) item.getVMenuView()).setTextColor(tint);
        }
    }

    public void setMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener == null ? null : listener::onMenuItemClick;
        mMenuLayout.setOnMenuItemClickListener(mMenuItemClickListener);
    }

    public VActionMenuViewInternal.OnMenuItemClickListener getOnMenuItemClickListener() {
        return mMenuItemClickListener;
    }

    public VMenuItemImpl getMenuItemImpl(int itemId) {
        return VToolbarUtils.getMenuItemImpl(mMenuLayout, itemId);
    }

    /** The view that shows the item (its menu item view, or the caller's own view). */
    public View getMenuItemView(int itemId) {
        return VToolbarUtils.getMenuItemView(mMenuLayout, itemId);
    }

    /** The line under the bar, shown once the content scrolls under it. */
    /** The title's highlight colour; withSubtitle gives the subtitle the same one. */
    public void setHighlightColor(boolean withSubtitle, int color) {
        getTitleTextView().setHighlightColor(color);
        if (withSubtitle) {
            getSubtitleTextView().setHighlightColor(color);
        }
    }

    public void setTitleDividerVisibility(boolean visible) {
        mTitleDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleDividerAlpha(float alpha) {
        mTitleDivider.setAlpha(alpha);
    }

    /** A shadow under the title, in the bar and in the middle. */
    public void setTitleViewShadowLayer(float radius, float dx, float dy, int color) {
        if (mVToolbarInternal.getTitleView() != null) {
            mVToolbarInternal.getTitleView().setShadowLayer(radius, dx, dy, color);
        }
        mCenterTitleView.setShadowLayer(radius, dx, dy, color);
    }

    public void setCustomVToolBarBackground(Drawable background) {
        mBackground = background;
        setBackground(background);
    }

    /** The toolbar draws its own background until the app sets a custom one. */
    public boolean isUseVToolbarOSBackground() {
        return mBackground == null;
    }

    /** True drops a custom background, so the toolbar draws its own again. */
    public void setUseVToolbarOSBackground(boolean use) {
        if (use) {
            setCustomVToolBarBackground(null);
        }
    }

    public void setVToolBarBackgroundAlpha(float alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(alpha * 255));
        } else if (alpha > 0f) {
            setCustomVToolBarBackground(new ColorDrawable(Color.argb(Math.round(alpha * 255), 255, 255, 255)));
        }
    }

    /** Whether a window blur stands behind the bar; this toolbar draws none, so it never does. */
    public boolean isBlurSuccess() {
        return false;
    }

    /** The strength of the blur behind the bar, from 0 to 1, kept as its background's alpha. */
    public void setVToolbarBlureAlpha(float alpha) {
        setVToolBarBackgroundAlpha(alpha);
    }

    /** Edit mode shows the edit layout (left and right buttons, centre title) in place of navigation, title and menu. */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        mVToolbarInternal.setVisibility(editMode ? INVISIBLE : VISIBLE);
        mVEditLayout.setVisibility(editMode ? VISIBLE : GONE);
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void setLeftButtonText(CharSequence text) {
        mVEditLayout.setEditBtnText(true, text);
    }

    public CharSequence getLeftButtonText() {
        return mVEditLayout.getLeftButtonText();
    }

    public void setRightButtonText(CharSequence text) {
        mVEditLayout.setEditBtnText(false, text);
    }

    public TextView getLeftButton() {
        return mVEditLayout.getLeftButton();
    }

    public TextView getRightButton() {
        return mVEditLayout.getRightButton();
    }

    /** The ROM version that VToolbarUtils picks its dimensions and colours by. */
    public float getRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(getContext());
    }

    /** The screen state of the window the bar is in, computed once. */
    public ResponsiveResult getResponsiveState() {
        if (mResponsiveState == null) {
            mResponsiveState = ResponsiveCalculate.calculate(getContext());
        }
        return mResponsiveState;
    }

    /** Second-level heading: the bar of a sub-screen, unless a collapsing layout sets it. */
    public int getHeadingLevel() {
        return mHeadingLevel;
    }

    public void setHeadingLevel(int level) {
        mHeadingLevel = level;
    }

    /** The collapsing layout around the bar follows its title from now on. */
    public void addTitleCallBack(VToolBarTitleCallBack callBack, boolean follow) {
        if (follow && callBack != null) {
            mTitleCallBack = callBack;
        }
    }

    public void setDrawableChildInvalidate(boolean invalidate) {
        mDrawableChildInvalidate = invalidate;
    }

    /** The row of menu items. */
    public View getMenuLayout() {
        return mMenuLayout;
    }

    /** The alpha of the menu item at index, 1 when there is none. */
    public float getMenuItemAlpha(int index) {
        View item = mMenuLayout.getChildAt(index);
        return item == null ? 1f : item.getAlpha();
    }

    /** This bar holds no search menu item. */
    public View getSearchMenuView() {
        return null;
    }

    public int getVToolBarSearchIconSize() {
        return 0;
    }

    public int[] getVToolBarSearchIconWidthHeight() {
        return new int[]{0, 0};
    }

    /** Switching to and from edit mode is immediate here. */
    public boolean isSwitchModeAnimationRunning() {
        return false;
    }

    /** Index 0 is the title, 1 the subtitle. */
    public void setFontScaleLevel(int index, int level) {
        mFontScaleLevels[index] = level;
    }

    public int getFontScaleLevel(int index) {
        return mFontScaleLevels[index];
    }

    public boolean isApplyGlobalTheme() {
        return false;
    }

    public boolean canUseLandStyle() {
        return mVToolbarInternal.canUseLandStyle();
    }

    public boolean isAutoSizeTextEnableByRom() {
        return false;
    }

    public boolean isUseDefaultTitleTextSize() {
        return true;
    }

    public boolean isExpandedUseCollapsedTextSizeTitleView() {
        return false;
    }

    public boolean isMarqueenEnableByRom() {
        return false;
    }

    /** No title margin type of its own: the padding comes from the ROM and the grid. */
    public int getTitleMarginDimenType() {
        return 0;
    }

    public int getGridLandEdge() {
        return 0;
    }

    public boolean isSpliteUI() {
        return false;
    }

    public boolean isCardStyle() {
        return false;
    }

    public boolean isFollowSystemColor() {
        return false;
    }

    /** The menu items show black icons. */
    public int getMaterialUIMode() {
        return 0;
    }

    /** The night bits of the configuration's ui mode. */
    public int getCurrentUiMode() {
        return getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
    }

    /** The height type that setVToolBarHeightType set (56 or 60 dp). */
    public int getToolBarHeightCustomType() {
        return mHeightType;
    }

    /** The logo view, or null while no logo was set. */
    public View getLogoView() {
        return mVToolbarInternal.getLogoView();
    }

    public void setTitleMaxLines(int maxLines) {
        mVToolbarInternal.setTitleMaxLines(maxLines);
    }

    /** The collapsing layout that follows the title; a no-op one while none was added. */
    public VToolBarTitleCallBack getTitleCallBack() {
        return mTitleCallBack;
    }

    /** The bar's views redraw when the collapsing layout around it redraws. */
    public boolean isDrawableChildInvalidate() {
        return mDrawableChildInvalidate;
    }

    /** The night colours follow a configuration change unless night mode was turned off. */
    public boolean isNightModeFollowwConfigurationChange() {
        return mNightModeEnabled;
    }

    /** True while no title colour of the app's own replaces the style's. */
    public boolean isTitleColorUseDefault() {
        return mTitleColorUseDefault;
    }

    /** The edit mode's layout: its left and right buttons and centre title. */
    public VEditLayout getVEditLayout() {
        return mVEditLayout;
    }
}
