/*
 * Extends CoordinatorLayout with lookups and settings for the views a collapsing app-bar layout
 * works with: top bar, toolbar, scroll targets, view pagers, bottom bar and their anchor views.
 * The constructor reads view ids, flags and overscroll settings from styled attributes once. The
 * get and find methods then resolve those ids lazily and cache the found views in fields.
 * Scroll-type targets are searched inside the current page of a ViewPager or ViewPager2, using the
 * search-result pager while the search-by-start flag is set, and fall back to a search over the
 * whole layout. Search state and several behaviour flags are plain fields that setters write and
 * getters read back.
 */
package com.torviria.widget.vcoordinatorlayout;

import app.resources.ViewIds;
import callbacks.IVCommonLayoutViewpagerSwitchBlurCallback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorlayout.resources.OffsetRequestCallback;

public class VCoordinatorLayout extends CoordinatorLayout {

    /**
     * Cached toolbar, filled by getVToolbar and never cleared in this class.
     */
    private VToolbar toolbar;
    /**
     * Cached first VAppBarLayout among the direct children, filled by getAppBarLayout.
     */
    private VAppBarLayout appBarLayout;

    private View targetTopBarView;
    /**
     * Target ids are read from styled attributes in the constructor and are -1 when the attribute
     * is absent.
     */
    @IdRes
    private int targetTopBarViewId;
    @IdRes
    private int targetNestScrollId;
    @IdRes
    private int targetScrollViewId;
    @IdRes
    private int targetBottomBarViewId;

    private boolean checkTargetViewLayoutChangeClose;
    private boolean appbarLayoutBehaviorInterceptTouchEvent;
    /**
     * Read once in the constructor from VRomVersionUtils.
     */
    private float romVersion;
    protected View titleAddMoreView;

    private View titleAddMoreSearchViewResultScrollView;
    private int titleAddMoreViewType;
    private View targetVBlankView;
    private int targetVBlankViewId;

    /**
     * Caches for findTargetScrollView and findTargetNestScroll; a found view is kept until a
     * lookup is made with override true.
     */
    protected View targetScrollView;
    protected View targetNestScroll;

    private boolean scrollViewClipChildren;
    private boolean scrollViewTagEnabled;
    /**
     * Stays 0 unless set in XML, and is then resolved lazily from the toolbar in
     * getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId.
     */
    private int scrollViewWindowBgColorResId;

    /**
     * Final because it is assigned only once, from its attribute in the constructor.
     */
    private final boolean nestScrollEnabled;
    private boolean collapseOnScroll;

    private boolean titleAddMoreViewEnabled;
    private int titleAddMoreViewLayoutResId;
    private boolean titleAddMoreSearchViewResultHidden;


    private int targetViewPagerId;
    protected ViewGroup targetViewPager;
    private int titleAddmoreSearchViewResultViewPagerId;
    private ViewGroup titleAddmoreSearchViewResultViewPager;
    private int titleAddmoreSearchViewResultScrollViewId;
    private int titleAddmoreSearchViewResultNestScrollId;
    private View titleAddmoreSearchViewResultNestScroll;

    private boolean isVSearchViewInSearchByEnd;
    private boolean isVSearchViewInSearchByStart;
    private boolean viewPagerScolledCheckExpanded;
    private boolean showLoadFooter;
    private boolean visKeepAppbarlayoutExpandedByItemCountLess;

    private int targetTopBarAnchorBottomViewId;
    private int targetTopBarSearchViewResultAnchorBottomViewId;
    private int targetTopBarAnchorBottomViewFlag;
    private View targetTopBarAnchorBottomView;
    private View targetTopBarSearchViewResultAnchorBottomView;

    private int targetBottomBarAnchorTopViewId;
    private int targetBottomBarAnchorTopViewFlag;

    private View targetBottomBarView;
    private View targetBottomBarAnchorTopView;

    private boolean appbarLayoutOvserScrollEnable;
    /**
     * Pixel offset that the constructor forces to 0 when overscroll is disabled and never leaves
     * negative when it is enabled.
     */
    private int appbarLayoutOvserScrollOffsetDown;

    public boolean isAppbarLayoutOvserScrollEnable() {
        return appbarLayoutOvserScrollEnable;
    }

    /**
     * Returns the cached view unless it is null or override is set; otherwise it searches this
     * layout by id through VViewUtils. Callers store the result back into their field, so a null
     * result causes a new search on the next call.
     */
    protected <T extends View> T findTargetView(int viewId, View targetView, boolean override) {
        if (targetView != null && !override) {
            return (T) targetView;
        }
        return VViewUtils.findViewById(this, viewId);
    }

    /**
     * Works like findTargetView but first looks inside the current page of a pager. It uses the
     * search-result pager while searching by start and the main target pager otherwise. The page
     * view comes from the adapter through
     * IVCommonLayoutViewpagerSwitchBlurCallback.getViewAt(currentItem).
     */
    protected <T extends View> T findTargetViewInPager(int viewId, View targetView, boolean override) {

        if (targetView != null && !override) {
            return (T) targetView;
        }

        ViewGroup realTargetViewPager;
        //搜索中时从searchview结果的viewpager中查找
        if (isVSearchViewInSearchByStart()) {
            realTargetViewPager = getTitleAddmoreSearchViewResultViewPager();
        } else {//否则用主列表viewpager
            realTargetViewPager = getTargetViewPager();
        }
        // No pager is configured or found, so the whole layout is searched instead.
        if (realTargetViewPager == null) {
            return VViewUtils.findViewById(this, viewId);
        }
        int currentItemIndex;
        IVCommonLayoutViewpagerSwitchBlurCallback viewpagerSwitchBlurCallback = null;
        Object adapter = null;
        if (realTargetViewPager instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) realTargetViewPager;
            currentItemIndex = viewPager.getCurrentItem();
            adapter = viewPager.getAdapter();
            if (adapter instanceof IVCommonLayoutViewpagerSwitchBlurCallback) {
                viewpagerSwitchBlurCallback = (IVCommonLayoutViewpagerSwitchBlurCallback) adapter;
            }
        } else if (realTargetViewPager instanceof ViewPager2) {
            ViewPager2 viewPager2 = (ViewPager2) realTargetViewPager;
            currentItemIndex = viewPager2.getCurrentItem();
            adapter = viewPager2.getAdapter();
            if (adapter instanceof IVCommonLayoutViewpagerSwitchBlurCallback) {
                viewpagerSwitchBlurCallback = (IVCommonLayoutViewpagerSwitchBlurCallback) adapter;
            }
        } else {
            // A pager that is neither a ViewPager nor a ViewPager2 yields no adapter, so the
            // lookup below falls back to the whole layout.
            currentItemIndex = -1;
        }
        // A ViewPager or ViewPager2 whose adapter lacks the callback interface is rejected with a
        // RuntimeException. A pager with no adapter yet simply falls back to the whole layout.
        if (adapter != null && viewpagerSwitchBlurCallback == null) {
            throw new RuntimeException("请在ViewPager的Adapter中实现 IVCommonLayoutViewpagerSwitchBlurCallback 接口;viewpager=" + VResUtils.getIdResNameByValue((View) realTargetViewPager));
        }

        // Example: with the pager on item 2, the adapter is asked for the view of item 2 and the
        // id is searched only inside that page, so a view with the same id on another page is not
        // picked. A null page view falls back to the whole layout.
        View pagerItemView = viewpagerSwitchBlurCallback == null ? null : viewpagerSwitchBlurCallback.getViewAt(currentItemIndex);
        if (pagerItemView == null) {
            return VViewUtils.findViewById(this, viewId);
        }
        View target = VViewUtils.findViewById(pagerItemView, viewId);
        // The id is not in the current page, so the whole layout is searched.
        if (target == null) {
            return VViewUtils.findViewById(this, viewId);
        }
        return (T) target;
    }

    /**
     * Passing override true discards the cached view and looks it up again in the page that is now
     * current.
     */
    public View findTargetNestScroll(boolean override) {
        targetNestScroll = findTargetViewInPager(targetNestScrollId, targetNestScroll, override);
        return targetNestScroll;
    }

    public View findTargetScrollView(boolean override) {
        targetScrollView = findTargetViewInPager(targetScrollViewId, targetScrollView, override);
        // The tag is written on every call, including when the cached view is returned.
        VViewUtils.setTag(this.targetScrollView, ViewIds.idFour, scrollViewTagEnabled);
        return targetScrollView;
    }

    public <T extends View> T findTitleAddMoreSearchViewResultScrollView(boolean override) {
        titleAddMoreSearchViewResultScrollView = findTargetViewInPager(titleAddmoreSearchViewResultScrollViewId, titleAddMoreSearchViewResultScrollView, override);
        return (T) titleAddMoreSearchViewResultScrollView;
    }

    /**
     * The unchecked generic cast lets the caller choose the type; a wrong type only fails where
     * the caller assigns the result.
     */
    public <T> T findTargetVBlankView(boolean override) {
        this.targetVBlankView = findTargetViewInPager(targetVBlankViewId, targetVBlankView, override);
        return (T) this.targetVBlankView;
    }

    public View findTitleAddmoreSearchViewResultNestScroll(boolean override) {
        this.titleAddmoreSearchViewResultNestScroll = findTargetViewInPager(titleAddmoreSearchViewResultNestScrollId, titleAddmoreSearchViewResultNestScroll, override);
        return this.titleAddmoreSearchViewResultNestScroll;
    }

    public boolean isAppbarLayoutBehaviorInterceptTouchEvent() {
        return this.appbarLayoutBehaviorInterceptTouchEvent;
    }

    /**
     * Without an app bar the layout counts as expanded.
     */
    public boolean isAppbarLayoutExpanded() {
        VAppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout == null) {
            return true;
        }
        return appBarLayout.isExpanded();
    }

    public boolean isCheckTargetViewLayoutChangeClose() {
        return this.checkTargetViewLayoutChangeClose;
    }

    public boolean isVisKeepAppbarlayoutExpandedByItemCountLess() {
        return this.visKeepAppbarlayoutExpandedByItemCountLess;
    }

    public boolean isNestScrollEnabled() {
        return nestScrollEnabled;
    }

    public boolean isScrollViewClipChildren() {
        return scrollViewClipChildren;
    }

    public boolean isCollapseOnScroll() {
        return collapseOnScroll;
    }

    public boolean isTitleAddMoreViewEnabled() {
        return titleAddMoreViewEnabled;
    }

    public boolean isTitleAddMoreSearchViewResultHidden() {
        return titleAddMoreSearchViewResultHidden;
    }


    /**
     * False without an app bar; otherwise true when the app bar reports a collapsing toolbar
     * layout.
     */
    public boolean hasCollapsingToolbarLayout() {
        if (getAppBarLayout() == null) {
            return false;
        }
        return getAppBarLayout().getCollapsingToolbarLayout() != null;
    }

    public boolean isVSearchViewInSearchByEnd() {
        return isVSearchViewInSearchByEnd;
    }

    /**
     * Returns true only when a collapsed app bar was asked to expand. An expanded bar, a missing
     * bar, a bar that must keep its state or a skip request all give false.
     */
    public boolean expandAppbarLayoutIfPossible() {
        VAppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout == null) {
            return false;
        }
        //当前appbar折叠时展开
        if (appBarLayout.isCollapsed()) {
            if (appBarLayout.isMustKeepAppBarState()) {
                //appbar必须保持当前状态，不能被展开
                return false;
            }
            if (shouldSkipAppbarExpand()) {
                return false;
            }
            appBarLayout.setExpanded(true);
            return true;
        }
        return false;
    }

    /**
     * @return true:跳过提前展开appbar
     */
    public boolean shouldSkipAppbarExpand() {
        // Always false here, so expandAppbarLayoutIfPossible is decided by the app-bar state
        // alone; a subclass can override this.
        return false;
    }

    public boolean isVSearchViewInSearchByStart() {
        return isVSearchViewInSearchByStart;
    }

    public boolean isViewPagerScolledCheckExpanded() {
        if (isVSearchViewInSearchByStart) {
            //如果在搜索中，依赖searchview的isSearchByStart直接返回false
            return false;
        }
        return viewPagerScolledCheckExpanded;
    }

    public boolean isShowLoadFooter() {
        if (getAppBarLayout() == null) {
            return false;
        }
        // The stored flag only counts when an app bar exists; without one this returns false
        // whatever setshowLoadFooter stored.
        return showLoadFooter;
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Children still receive the insets through super, but the insets passed in are returned
        // unchanged instead of the value super returns.
        super.dispatchApplyWindowInsets(insets);
        return insets;
    }

    @Nullable
    public VAppBarLayout getAppBarLayout() {
        // A found app bar is cached, but a null result is not, so the children are scanned again
        // on the next call.
        if (appBarLayout != null) {
            return appBarLayout;
        }
        int childCount = getChildCount();
        // Only direct children are checked, and the first VAppBarLayout wins.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof VAppBarLayout) {
                appBarLayout = (VAppBarLayout) child;
                break;
            }
        }
        return appBarLayout;
    }

    public OffsetRequestCallback getAppBarOverscroll() {
        VAppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout == null) {
            return null;
        }
        // Null when there is no app bar; otherwise the app bar builds the handler for this layout.
        return appBarLayout.getOffsetRequestHandler(this);
    }

    public int getAppbarLayoutOvserScrollOffsetDown() {
        return appbarLayoutOvserScrollOffsetDown;
    }

    public float getNestScrollTransContentY() {
        // Always 0 here, so this class applies no content translation.
        return 0;
    }

    public float getRomVersion() {
        return romVersion;
    }

    public View getTargetBottomBarAnchorTopView() {
        targetBottomBarAnchorTopView = findTargetView(targetBottomBarAnchorTopViewId, targetBottomBarAnchorTopView, false);
        return targetBottomBarAnchorTopView;
    }

    public int getTargetBottomBarAnchorTopViewFlag() {
        return targetBottomBarAnchorTopViewFlag;
    }

    public int getTargetBottomBarAnchorTopViewId() {
        return targetBottomBarAnchorTopViewId;
    }

    public View getTargetBottomBarView() {
        targetBottomBarView = findTargetView(targetBottomBarViewId, targetBottomBarView, false);
        if (targetBottomBarView == null) {
            // If the id is not found in this layout, the whole activity is searched, which covers
            // a bottom bar placed outside this layout.
            targetBottomBarView = VViewUtils.findViewById(VViewUtils.getActivityFromContext(mContext), targetBottomBarViewId);
        }
        return targetBottomBarView;
    }

    public int getTargetBottomBarViewId() {
        return targetBottomBarViewId;
    }

    /**
     * Uses the cached view; call findTargetNestScroll with override true to refresh it after the
     * page changes.
     */
    public View getTargetNestScroll() {
        return findTargetNestScroll(false);
    }

    public int getTargetNestScrollId() {
        return targetNestScrollId;
    }

    public View getTargetScrollView() {
        return findTargetScrollView(false);
    }

    public int getTargetScrollViewId() {
        return targetScrollViewId;
    }

    public View getTargetTopBarAnchorBottomView() {
        targetTopBarAnchorBottomView = findTargetView(targetTopBarAnchorBottomViewId, targetTopBarAnchorBottomView, false);
        return targetTopBarAnchorBottomView;
    }

    public int getTargetTopBarAnchorBottomViewFlag() {
        return targetTopBarAnchorBottomViewFlag;
    }

    public int getTargetTopBarAnchorBottomViewId() {
        return targetTopBarAnchorBottomViewId;
    }

    public View getTargetTopBarSearchViewResultAnchorBottomView() {
        targetTopBarSearchViewResultAnchorBottomView = findTargetView(targetTopBarSearchViewResultAnchorBottomViewId, targetTopBarSearchViewResultAnchorBottomView, false);
        return targetTopBarSearchViewResultAnchorBottomView;
    }

    public int getTargetTopBarSearchViewResultAnchorBottomViewFlag() {
        return targetTopBarAnchorBottomViewFlag;
    }

    public int getTargetTopBarSearchViewResultAnchorBottomViewId() {
        return targetTopBarSearchViewResultAnchorBottomViewId;
    }


    public View getTargetTopBarView() {
        targetTopBarView = findTargetView(targetTopBarViewId, targetTopBarView, false);
        return targetTopBarView;
    }

    public int getTargetTopBarViewId() {
        return targetTopBarViewId;
    }

    /**
     * 从布局xml中找到设定的targetVBlankView，未设置时targetVBlankViewId是-1
     *
     * @return view
     */
    public <T> T getTargetVBlankView() {
        return findTargetVBlankView(false);
    }

    public ViewGroup getTargetViewPager() {
        // The pager itself is searched in this layout only, never inside a page.
        targetViewPager = findTargetView(targetViewPagerId, targetViewPager, false);
        return targetViewPager;
    }

    public int getTargetViewPagerId() {
        return targetViewPagerId;
    }

    public <T extends View> T getTitleAddMoreSearchViewResultScrollView() {
        return findTitleAddMoreSearchViewResultScrollView(false);
    }

    public int getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId() {
        // The XML value is used when it is a valid resource. Otherwise a resource is derived from
        // the toolbar and stored, so the derivation repeats on each call only while the stored id
        // is still invalid.
        if (VResUtils.isAvailableResId(scrollViewWindowBgColorResId)) {
            return scrollViewWindowBgColorResId;
        } else {
            return scrollViewWindowBgColorResId = VToolbarUtils.romMergeBgDrawableResId(getVToolbar());
        }
    }

    public <T extends View> T getTitleAddMoreView() {
        return (T) titleAddMoreView;
    }

    public int getTitleAddMoreViewLayoutResId() {
        return titleAddMoreViewLayoutResId;
    }

    public int getTitleAddMoreViewType() {
        return titleAddMoreViewType;
    }

    public View getTitleAddmoreSearchViewResultNestScroll() {
        return findTitleAddmoreSearchViewResultNestScroll(false);
    }

    public int getTitleAddmoreSearchViewResultNestScrollId() {
        return titleAddmoreSearchViewResultNestScrollId;
    }

    public int getTitleAddmoreSearchViewResultScrollViewId() {
        return titleAddmoreSearchViewResultScrollViewId;
    }

    public ViewGroup getTitleAddmoreSearchViewResultViewPager() {
        titleAddmoreSearchViewResultViewPager = findTargetView(titleAddmoreSearchViewResultViewPagerId, titleAddmoreSearchViewResultViewPager, false);
        return titleAddmoreSearchViewResultViewPager;
    }

    public int getTitleAddmoreSearchViewResultViewPagerId() {
        return titleAddmoreSearchViewResultViewPagerId;
    }

    public VToolbar getVToolbar() {
        // The first choice is a view with a fixed id inside this layout, which is cached once
        // found.
        if (toolbar == null) {
            toolbar = findViewById(IdResIds.viewIdRes01);
        }
        if (toolbar != null) {
            return toolbar;
        }
        // Otherwise the configured top bar is used: the top bar itself if it is a VToolbar, and
        // its direct children otherwise.
        View targeTopbarView = getTargetTopBarView();
        if (targeTopbarView == null) {
            return null;
        }
        if (targeTopbarView instanceof VToolbar) {
            toolbar = (VToolbar) targeTopbarView;
        } else if (!(targeTopbarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = ((ViewGroup) targeTopbarView);
        // The loop keeps the last direct child that is a VToolbar, and such a child replaces a top
        // bar that was itself a VToolbar.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof VToolbar) {
                toolbar = (VToolbar) child;
            }
        }
        return toolbar;
    }

    public void setAppbarLayoutBehaviorInterceptTouchEvent(boolean appbarLayoutBehaviorInterceptTouchEvent) {
        this.appbarLayoutBehaviorInterceptTouchEvent = appbarLayoutBehaviorInterceptTouchEvent;
    }

    public void setAppbarLayoutOvserScrollEnable(boolean enable) {
        this.appbarLayoutOvserScrollEnable = enable;
    }

    public void setCheckTargetViewLayoutChangeClose(boolean close) {
        this.checkTargetViewLayoutChangeClose = close;
    }


    /**
     * Search-state flags are set only from this class or subclasses. The search-by-start flag also
     * redirects page lookups to the search-result pager.
     */
    protected void setIsVSearchViewInSearchByEnd(boolean searchByEnd) {
        this.isVSearchViewInSearchByEnd = searchByEnd;
    }

    protected void setIsVSearchViewInSearchByStart(boolean searchByStart) {
        this.isVSearchViewInSearchByStart = searchByStart;
    }

    public void setScrollViewClipChildren(boolean clipChildren) {
        this.scrollViewClipChildren = clipChildren;
    }

    public void setViewPagerScolledCheckExpanded(boolean viewPagerScolledCheckExpanded) {
        this.viewPagerScolledCheckExpanded = viewPagerScolledCheckExpanded;
    }

    public void setVisKeepAppbarlayoutExpandedByItemCountLess(boolean visKeepAppbarlayoutExpandedByItemCountLess) {
        this.visKeepAppbarlayoutExpandedByItemCountLess = visKeepAppbarlayoutExpandedByItemCountLess;
    }


    public void setshowLoadFooter(boolean showLoadFooter) {
        this.showLoadFooter = showLoadFooter;
    }


    public VCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Chains with a theme attribute as the default style, so styles set in the theme apply.
        this(context, attrs, CollapsingAttrIds.themeAttr01);
    }

    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are set before the attributes are read. The intercept flag is read again
        // from its attribute, whose default is also true.
        visKeepAppbarlayoutExpandedByItemCountLess = true;
        checkTargetViewLayoutChangeClose = true;
        appbarLayoutBehaviorInterceptTouchEvent = true;
        romVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        TypedArray arr;
        // With no default-style attribute, a fixed style resource supplies the defaults. Otherwise
        // the theme attribute supplies them and no fallback style is used.
        if (defStyleAttr == 0) {
            arr = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrs7,
                    defStyleAttr, StyleResIds.styleRes03);
        } else {
            arr = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrs7,
                    defStyleAttr, 0);
        }

        scrollViewClipChildren = arr.getBoolean(StyleableIds.styleableIndex91, false);
        appbarLayoutBehaviorInterceptTouchEvent = arr.getBoolean(StyleableIds.styleableIndex100, true);
        nestScrollEnabled = arr.getBoolean(StyleableIds.styleableIndex102, false);
        collapseOnScroll = arr.getBoolean(StyleableIds.styleableIndex98, false);
        scrollViewTagEnabled = arr.getBoolean(StyleableIds.styleableIndex99, false);

        // View ids default to -1 when not set, and the getters look the views up lazily.
        targetTopBarViewId = arr.getResourceId(StyleableIds.styleableIndex65, -1);
        targetViewPagerId = arr.getResourceId(StyleableIds.styleableIndex67, -1);
        targetNestScrollId = arr.getResourceId(StyleableIds.styleableIndex61, -1);
        targetScrollViewId = arr.getResourceId(StyleableIds.styleableIndex62, -1);
        targetVBlankViewId = arr.getResourceId(StyleableIds.styleableIndex66, -1);
        targetBottomBarViewId = arr.getResourceId(StyleableIds.styleableIndex60, -1);


        titleAddMoreViewType = arr.getInt(StyleableIds.styleableIndex86, 0);
        titleAddmoreSearchViewResultViewPagerId = arr.getResourceId(StyleableIds.styleableIndex58, -1);
        titleAddmoreSearchViewResultScrollViewId = arr.getResourceId(StyleableIds.styleableIndex68, -1);
        // Defaults to 0 rather than -1, which leaves the colour to be resolved lazily from the
        // toolbar.
        scrollViewWindowBgColorResId = arr.getResourceId(StyleableIds.styleableIndex69, 0);
        titleAddmoreSearchViewResultNestScrollId = arr.getResourceId(StyleableIds.styleableIndex80, -1);

        titleAddMoreViewLayoutResId = arr.getResourceId(StyleableIds.styleableIndex71, -1);

        titleAddMoreViewEnabled = arr.getBoolean(StyleableIds.styleableIndex85, false);
        // The attribute can only turn overscroll off. Its default is the domestic-style flag and
        // the result is ANDed with that flag, so XML true has no effect when domestic style is
        // off.
        appbarLayoutOvserScrollEnable = arr.getBoolean(StyleableIds.styleableIndex96, VCoordinatorLayoutUtils.isDomesticStyleEnabled(mContext));
        appbarLayoutOvserScrollEnable = appbarLayoutOvserScrollEnable && VCoordinatorLayoutUtils.isDomesticStyleEnabled(mContext);
        int defDimen = VCoordinatorLayoutUtils.getDomesticDimensionPx(mContext);
        // Example: when enabled, -12px becomes 0 and 40px stays 40; when disabled, the offset is
        // always 0.
        appbarLayoutOvserScrollOffsetDown = arr.getDimensionPixelSize(StyleableIds.styleableIndex94, defDimen);
        appbarLayoutOvserScrollOffsetDown = appbarLayoutOvserScrollEnable ? Math.max(appbarLayoutOvserScrollOffsetDown, 0) : 0;
        titleAddMoreSearchViewResultHidden = arr.getBoolean(StyleableIds.styleableIndex95, false);

        targetTopBarAnchorBottomViewId = arr.getResourceId(StyleableIds.styleableIndex64, -1);
        targetTopBarSearchViewResultAnchorBottomViewId = arr.getResourceId(StyleableIds.styleableIndex63, -1);

        // Both anchor flags default to 65535 when not set in XML.
        targetTopBarAnchorBottomViewFlag = arr.getInt(StyleableIds.styleableIndex59, 65535);

        targetBottomBarAnchorTopViewId = arr.getResourceId(StyleableIds.styleableIndex87, -1);
        targetBottomBarAnchorTopViewFlag = arr.getInt(StyleableIds.styleableIndex93, 65535);

        // Recycled last, because the TypedArray must not be read after this call.
        arr.recycle();
    }
}
