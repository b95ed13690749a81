/*
 * A collapsing-toolbar container that finds its VToolbar and VTabLayoutWithIcon, either by styled
 * ids or as the first direct child of the matching type, and registers itself as the toolbar's
 * title callback. After each layout pass it moves a search layout so that its indicator image
 * lines up with the toolbar's search menu icon. Of the toolbar callbacks, only the background and
 * background-alpha ones do any work. They pass the toolbar's background to a blur-capable top
 * view, or to this layout or its VAppBarLayout parent, unless a background attribute was set or
 * updates are turned off. Both lookups are lazy and cached, and addView re-arms them.
 */
package com.torviria.widget.commonlayout;

import app.resources.ViewIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VToolBarTitleCallBack;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.StyleableIds;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayoutBase;

public class CommFrameLayout extends VCollapsingToolbarLayoutBase implements VToolBarTitleCallBack {
    private VToolbar toolbar;
    /**
     * Gate for the toolbar lookup: initToolbar clears it before searching, and only addView sets
     * it again.
     */
    private boolean needsInit = true;
    private boolean needsTabInit = true;
    /**
     * Zero means the indicator image has not been found and measured yet, so the lookup in
     * updateSearchMenuActionViewTop runs again.
     */
    private int searchIndicatorHeight = 0;
    private View searchIndicatorImage;
    private int toolbarId;
    VTabLayoutWithIcon tabLayout;
    private int tabLayoutId;
    private int searchLayoutId;
    /**
     * Cached by getTargetTopView once found and never cleared afterwards.
     */
    private VBlurLinearLayout targetTopView;
    /**
     * True when the layout attributes set a background; it disables both background callbacks so
     * that value is kept.
     */
    private boolean hasBackgroundValue;
    private boolean needUpdateFromToolbar = true;
    private int targetTopViewId = 0;

    public CommFrameLayout(Context context){
        this(context, null);
    }

    public CommFrameLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public CommFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private static Drawable mutateDrawable(Drawable background) {
        return background != null ? background.mutate() : null;
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        // Each id attribute defaults to NO_ID and the update flag defaults to true; the array is
        // recycled once they are read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.commFrameLayoutAttrs, defStyleAttr, 0);
        toolbarId = a.getResourceId(StyleableIds.commFrameLayoutToolbarId, NO_ID);
        tabLayoutId = a.getResourceId(StyleableIds.commFrameLayoutTabLayoutId, NO_ID);
        searchLayoutId = a.getResourceId(StyleableIds.commFrameLayoutSearchLayoutId, NO_ID);
        targetTopViewId = a.getResourceId(StyleableIds.commFrameLayoutTargetTopViewId, NO_ID);
        hasBackgroundValue = a.hasValue(StyleableIds.commFrameLayoutBackground);
        needUpdateFromToolbar = a.getBoolean(StyleableIds.commFrameLayoutNeedUpdateFromToolbar, true);
        a.recycle();
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        initToolbar();
    }

    /**
     * 查找toolbar
     */
    private void initToolbar() {
        // Toolbar and tab lookups each have their own flag; once cleared, a lookup returns without
        // searching until addView sets its flag again.
        if (!needsInit) {
            return;
        }
        needsInit = false;
        // Reset before searching, so a failed lookup leaves no toolbar from an earlier search.
        toolbar = null;
        View view = null;
        // findViewById searches the whole subtree, while the fallback loop checks only direct
        // children and keeps the first VToolbar.
        if (toolbarId != NO_ID) {
            view = findViewById(toolbarId);
        }
        if (view == null) {
            for (int i = 0, z = getChildCount(); i < z; i++) {
                View child = getChildAt(i);

                if (child instanceof VToolbar) {
                    view = child;
                    break;
                }
            }
        }
        if (view instanceof VToolbar) {
            toolbar = (VToolbar) view;
            toolbar.setOnClickListener(null);
        }
        if (toolbar != null) {
            // Registers this layout for title and background callbacks; without it the two
            // background handlers below are never reached from the toolbar.
            toolbar.addTitleCallBack(this, true);
        }
    }

    /**
     * 查找tabLayout
     */
    private void initTabLayout() {
        // Works like initToolbar but has its own flag; addView sets that flag and the lookup then
        // runs on the next getVTabLayoutWithIcon call.
        if (!needsTabInit) {
            return;
        }
        needsTabInit = false;
        tabLayout = null;
        View view = null;
        if (tabLayoutId != NO_ID) {
            view = findViewById(tabLayoutId);
        }
        if (view == null) {
            for (int i = 0, z = getChildCount(); i < z; i++) {
                View child = getChildAt(i);

                if (child instanceof VTabLayoutWithIcon) {
                    view = child;
                    break;
                }
            }
        }
        if (view instanceof VTabLayoutWithIcon) {
            tabLayout = (VTabLayoutWithIcon) view;
            tabLayout.setOnClickListener(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so the measured sizes and positions it reads are current, and
        // its own placement of the search layout overrides the one the superclass made.
        updateSearchMenuActionViewTop();
    }

    /**
     * 将搜索布局与toolbar的搜索菜单图标垂直对齐
     */
    private void updateSearchMenuActionViewTop() {
        //Measuring searchmenu top
        View searchLayout = findViewById(searchLayoutId);
        // getVToolbar may trigger the lookup here; if any piece is missing, the search layout's
        // resource name is logged and nothing moves.
        if (searchLayout == null || getVToolbar() == null || toolbar.getSearchMenuView() == null) {
            VLogUtils.d("CommFrameLayout", VResUtils.getIdResNameByValue(mContext, searchLayoutId) + " not found ");
            return;
        }
        Rect appbarSearchMenuActionViewRect = new Rect();
        VViewUtils.getDescendantRect(this, toolbar.getSearchMenuView(), appbarSearchMenuActionViewRect);
        int appbarSearchMenuActionViewHeight = toolbar.getSearchMenuView().getMeasuredHeight();
        // Takes the second element of the toolbar's search icon size array.
        int searchImageIconWidthHeight = toolbar.getVToolBarSearchIconWidthHeight()[1];
        if(searchIndicatorHeight == 0){
            // The indicator is found by resource name at run time; if its measured height is still
            // 0, the lookup repeats on the next layout.
            int indicatorId = mContext.getResources().getIdentifier("vigour_search_indicator_image", "id", mContext.getPackageName());
            searchIndicatorImage = searchLayout.findViewById(indicatorId);
            searchIndicatorHeight = searchIndicatorImage.getMeasuredHeight();
        }
        Rect searchIndicatorImageRect = new Rect();
        VViewUtils.getDescendantRect((ViewGroup) searchLayout, searchIndicatorImage, searchIndicatorImageRect);
        // Example: menu view top 20, height 48, icon 24 and indicator top 10 inside the search
        // layout give 20 + (48 - 24) / 2 - 10 = 22, which puts the indicator top at 32, level with
        // the icon top.
        int top = appbarSearchMenuActionViewRect.top + (appbarSearchMenuActionViewHeight - searchImageIconWidthHeight) / 2 - searchIndicatorImageRect.top;
        VLogUtils.d("CommFrameLayout", "updateSearchMenuActionViewTop top=" + top + "aa" + searchLayout.getMeasuredHeight());
        // The search layout keeps its measured size and sits at left 0.
        searchLayout.layout(0, top, searchLayout.getMeasuredWidth(), top + searchLayout.getMeasuredHeight());
    }

    @Override
    public void setTag(int key, final Object tag) {
        super.setTag(key, tag);
        // Each direct child receives the same key and tag; for clearMaterialTag, a child whose
        // stored tag reads as true also has its blur material cleared.
        for (int i = 0; i < getChildCount(); i++) {
            View sChild = getChildAt(i);
            VViewUtils.setTag(sChild, key, tag);
            if (key == ViewIds.clearMaterialTag && VStringUtils.safeUnboxBoolean(VViewUtils.getTag(sChild, ViewIds.clearMaterialTag), false)) {
                VBlurUtils.clearMaterial(sChild);
            }
        }
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        // The child is added first so that the lookups below can find it.
        super.addView(child, index, params);
        if(child instanceof VToolbar){
            if(toolbar == null){
                needsInit = true;
                getVToolbar();
            }
        }
        if (child instanceof VTabLayoutWithIcon) {
            if (tabLayout == null) {
                // A tab child also re-arms the toolbar flag, but getVToolbar searches only while
                // no toolbar is cached.
                needsInit = true;
                needsTabInit = true;
                getVToolbar();
            }
        }
    }

    /**
     * The title-related callbacks are left empty, so title changes have no effect on this layout.
     */
    @Override
    public void callbackUpdateSubTitle(CharSequence subTitle) {

    }

    @Override
    public void callbackUpdateTitle(CharSequence title) {

    }

    @Nullable
    public VToolbar getVToolbar() {
        // After a failed search needsInit stays false, so this keeps returning null until addView
        // re-arms the lookup.
        if(toolbar == null){
            initToolbar();
        }
        return toolbar;
    }

    @Nullable
    public VTabLayoutWithIcon getVTabLayoutWithIcon() {
        if(tabLayout == null){
            initTabLayout();
        }
        return tabLayout;
    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList textColor) {

    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float smoothRatio) {

    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float alpha) {

    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList mCustomTitleColor) {

    }

    @Override
    public void callbackUpdateTitleTextViewAplha(float alpha) {

    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence title) {

    }

    @Override
    public boolean callbackUpdateVToolbarBackground(Drawable background) {
        // Returns true when it takes over the background. That needs updates on, a toolbar using
        // its OS background, no background attribute, and a target top view without blur applied.
        if (needUpdateFromToolbar && getVToolbar() != null && toolbar.isUseVToolbarOSBackground() && !hasBackgroundValue && getTargetTopView() != null && !getTargetTopView().isBlurApplied()) {
            // if background not be set manually, will set and mutate new background
            View target = getTargetTopView();
            if (target instanceof VBlurLinearLayout) {
                if (((VBlurLinearLayout) target).isBlurApplied()) {
                    return true;
                }
                // mutate gives the target its own drawable state, so later alpha changes do not
                // reach other users of the same drawable.
                VViewUtils.setBackground(target, mutateDrawable(background));
                // Clearing this layout's own background and that of lift-on-scroll children leaves
                // the top view as the only one painting it.
                VViewUtils.setBackground(this, null);
                for (int i = 0; i < ((VBlurLinearLayout) target).getChildCount(); i++) {
                    View child = ((VBlurLinearLayout) target).getChildAt(i);
                    if (VAppBarLayout.isLiftOnScrollChild(child)) {
                        VViewUtils.setBackground(child, null);
                    }
                }
                return true;
            } else {
                VViewUtils.setBackground(this, mutateDrawable(background));
                return true;
            }
        }
        // False tells the toolbar this layout did not handle the background.
        return false;
    }

    public VBlurLinearLayout getTargetTopView() {
        if(targetTopView != null){
            return targetTopView;
        }
        // The parent is used if it is a VBlurLinearLayout; otherwise the grandparent is searched
        // by targetTopViewId. A null result is not cached, so later calls search again.
        ViewParent parent = getParent();
        if(parent instanceof VBlurLinearLayout){
            targetTopView = (VBlurLinearLayout) parent;
        }else if(parent instanceof View && parent.getParent() instanceof View){
            View decor = (View) parent.getParent();
            targetTopView = decor.findViewById(targetTopViewId);
        }
        return targetTopView;
    }

    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
        // The same gates as the background callback apply, except that no target top view is
        // required here.
        if (needUpdateFromToolbar && getVToolbar() != null && toolbar.isUseVToolbarOSBackground() && !hasBackgroundValue) {
            View target = this;
            // Alpha goes to the VAppBarLayout parent when there is one, otherwise to this layout,
            // and an app bar with blur applied is left alone.
            if(getParent() instanceof VAppBarLayout){
                target = (View) getParent();
            }
            if(target instanceof VAppBarLayout && ((VAppBarLayout) target).isBlurApplied()){
                return;
            }
            Drawable bgDrawable = target.getBackground();
            // The current background gets the new alpha and is set back so the view picks up the
            // change.
            VViewUtils.setDrawableAlpha(bgDrawable, alpha);
            VViewUtils.setBackground(target, bgDrawable);
        }
    }

    @Override
    public void callbackVToolbarHeightChange(int oldHeight, int newHeight) {

    }

    @Override
    public void callSetEditMode(boolean editMode) {

    }

    @Override
    public View callbackGetBlurParentView() {
        // No blur parent view is provided.
        return null;
    }

    @Override
    public void callbacksetBlurParentView(View blurParentView, float strength) {

    }

    /**
     * Changes the gate for both background callbacks; a background already applied is not changed
     * here.
     */
    public void setNeedUpdateFromToolbar(boolean needUpdate) {
        this.needUpdateFromToolbar = needUpdate;
    }
}
