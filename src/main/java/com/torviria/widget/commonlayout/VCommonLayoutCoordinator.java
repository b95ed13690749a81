/*
 * A coordinator layout that inflates its own title bar into itself, along with an optional
 * add-more or search area, and ties blur effects on the top and bottom bars to the scrolling
 * content. The constructor reads the styled attributes and then inflates the title.
 * onFinishInflate creates a view-pager blur manager when a pager exists and attaches the toolbar
 * blur. The first onMeasure attaches the bottom and search-result blurs and binds the default
 * scroll targets. toggleSearchMode later swaps the blur targets, the pager bound to the blur
 * manager and the app bar scroll lock between normal and search content. All of these paths share
 * nestScrollHelper and the inherited target-scroll fields.
 */
package com.torviria.widget.commonlayout;

import app.blur.RecyclerViewScrollBlur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.blur.viewpager.VViewpagerSwitchBlurMananger;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.vcoordinatorlayout.CoordinatorTagIds;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

import app.marquee.CollapseUtils;

import app.commonlayout.util.CommonLayoutIds;
import app.commonlayout.util.TitleAttrs;
import app.commonlayout.util.TitleStyleIds;
import app.commonlayout.util.CommonLayoutUtils;

import app.blur2.BlurLogic;

/**
 * The attributes are read from TitleAttrs.styleableAttrs rather than from a styleable named after
 * this class, so the lint check on styleable naming is suppressed.
 */
@SuppressLint("CustomViewStyleable")
public class VCommonLayoutCoordinator extends VCoordinatorLayout {
    /**
     * Set during inflation when the add-more view type is 1, or inflated lazily by getSearchView;
     * every search query casts it to VSearchView.
     */
    protected View searchView;
    /**
     * Looked up lazily by searchAnchorId and then cached.
     */
    private View toolbarDivider;

    private VTabLayoutWithIcon tabLayoutWithIcon;
    /**
     * Values 5 and 6 pick the alternate title layouts in inflateCommonLayout; any other value,
     * including the default 0, uses defaultLayoutResId.
     */
    protected int titleType = 0;
    /**
     * The FrameLayout found by addMoreViewId after inflation; it stays null if no title resource
     * was available.
     */
    protected FrameLayout topTargetAddMoreViewContainer;
    /**
     * Cached state that lets the divider setters skip repeated calls; both start visible.
     */
    private boolean topDividerVisible = true;
    private boolean bottomDividerVisible = true;

    /**
     * The resource id returned by CommonLayoutUtils.getTitleStyle; when it is unavailable, nothing
     * is inflated.
     */
    protected int commonLayoutResId;
    /**
     * Layout resources inflated into the title stub, chosen by titleType; each falls back to a
     * TitleStyleIds constant when the attribute is absent.
     */
    private int defaultLayoutResId;
    private int typeFiveResId;
    private int typeSixResId;

    /**
     * Blur distances read from attributes, with RecyclerViewScrollBlur defaults; they are exposed
     * only through getters.
     */
    private int vscrollBlurPaddingTop;
    private int vscrollBlurPaddingBottom;
    private boolean topBarBlurEnabled;
    private boolean bottomBarBlurEnabled;
    /**
     * Restored when search mode is left, so an app bar that was already locked before searching
     * stays locked afterwards.
     */
    private boolean savedAppBarForceNoScroll = false;//进入搜索前AppBarLayout的强制不滚动状态

    /**
     * 模糊相关参数
     */
    private Object blurManager;
    /**
     * Created during field initialisation with this layout; it only gets its context later, in
     * layoutBottomBar.
     */
    private BlurLogic nestScrollHelper = new BlurLogic(this);
    private boolean refreshScrollByTop = true;
    private boolean refreshBottomViewBlurAlpha = true;
    private boolean neverRefreshBottomViewBlur = false;
    private boolean refreshTopViewBlurAlpha = true;
    private boolean searchViewBlurEnabled = false;
    /**
     * Guards setupBlurTargets, which is called on every measure pass but must run only once.
     */
    private boolean blurLayoutInitialized = false;
    /**
     * Backing lists for the blur manager's items; they are refilled in place with clearAndAddAll,
     * and the getters hand out these same live lists.
     */
    private List<Object> viewPagerAdapterItems = new ArrayList<>();
    private List<Object> titleAddMoreSearchViewResultViewPagerAdapterItems = new ArrayList<>();

    public VCommonLayoutCoordinator(Context context) {
        this(context, null);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCommonLayoutCoordinator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is used only for reading attributes; the superclass receives three arguments.
     * Attributes must be read before inflation because inflateCommonLayout depends on titleType
     * and the layout ids.
     */
    public VCommonLayoutCoordinator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr, defStyleRes);
        inflateCommonLayout();
    }

    /**
     * Runs from onMeasure, by which point the inflated and XML children can be found by id.
     */
    private void setupBlurTargets() {
        // The flag is set before the work starts, so if a step fails partway through, it is not
        // retried on later measures.
        if (blurLayoutInitialized) return;
        blurLayoutInitialized = true;
        // Passing false attaches the bottom bar anchor, and true attaches the search-result top
        // anchor, matching the true used for the toolbar anchor in onFinishInflate.
        CommonLayoutUtils.attachTargetBarBlur(false, getTargetBottomBarAnchorTopViewId(), getTargetBottomBarAnchorTopViewFlag(), this);
        CommonLayoutUtils.attachTargetBarBlur(true, getTargetTopBarSearchViewResultAnchorBottomViewId(), getTargetTopBarAnchorBottomViewFlag(), this);
        layoutBottomBar();
    }

    /**
     * Expands the app bar without animation when the target scroll view cannot scroll up, meaning
     * it sits at its top; otherwise it collapses the bar. canScrollDown never changes the outcome:
     * at the top with content below gives expanded, and scrolled partway gives collapsed.
     */
    private void updateAppBarScroll(boolean scrollTop) {
        if (!scrollTop) return;
        if (targetScrollView == null) return;
        VAppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout == null) return;
        final boolean canScrollUp = targetScrollView.canScrollVertically(-1);
        final boolean canScrollDown = targetScrollView.canScrollVertically(1);
        if (!canScrollUp && !canScrollDown) {
            appBarLayout.setExpandedState(true, false);
        } else if (!canScrollUp && canScrollDown) {
            appBarLayout.setExpandedState(true, false);
        } else if (canScrollUp && !canScrollDown) {
            appBarLayout.setExpandedState(false, false);
        } else {
            appBarLayout.setExpandedState(false, false);
        }
    }

    /**
     * Sets the helper's context, binds the default nested-scroll, scroll, top-anchor and
     * bottom-anchor targets without forcing a refresh, and then pins the bottom bar to the bottom
     * centre.
     */
    private void layoutBottomBar() {
        nestScrollHelper.setContext(mContext);
        setBlurTargets(getTargetNestScroll(), getTargetScrollView(), getTargetTopBarAnchorBottomView(), getTargetBottomBarAnchorTopView(), false, false);
        final View bottomView = getTargetBottomBarView();
        if (bottomView == null) return;
        final ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) layoutParams;
            // Returning early skips setLayoutParams, which would request another layout when the
            // gravity is already correct.
            if (lp.gravity == (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)) return;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            bottomView.setLayoutParams(lp);
        }
    }

    /**
     * Each value falls back to the shown default when the attribute is missing; the TypedArray is
     * recycled once all fields are copied.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, TitleAttrs.styleableAttrs, defStyleAttr, defStyleRes);
        titleType = array.getInt(TitleAttrs.TITLE_TYPE_EIGHT, 0);
        defaultLayoutResId = array.getResourceId(TitleAttrs.TITLE_TYPE_THREE, TitleStyleIds.TITLE_STYLE_HIDDEN);
        typeFiveResId = array.getResourceId(TitleAttrs.TITLE_TYPE_TWO, TitleStyleIds.TITLE_STYLE_MEDIUM);
        typeSixResId = array.getResourceId(TitleAttrs.TITLE_TYPE_ONE, TitleStyleIds.TITLE_STYLE_TINY);
        vscrollBlurPaddingTop = array.getDimensionPixelOffset(TitleAttrs.TITLE_TYPE_FIVE, RecyclerViewScrollBlur.TOP_BLUR_DISTANCE);
        vscrollBlurPaddingBottom = array.getDimensionPixelOffset(TitleAttrs.TITLE_TYPE_FOUR, RecyclerViewScrollBlur.BOTTOM_BLUR_DISTANCE);
        topBarBlurEnabled = array.getBoolean(TitleAttrs.MAX_TITLE_TYPE, true);
        bottomBarBlurEnabled = array.getBoolean(TitleAttrs.TITLE_TYPE_SIX, true);
        searchViewBlurEnabled = array.getBoolean(TitleAttrs.TITLE_TYPE_NONE, false);
        array.recycle();
    }

    @Override
    public <T extends View> T findTargetView(int indexTargetId, View root, boolean enableRecoup) {
        return super.findTargetView(indexTargetId, root, enableRecoup);
    }

    /**
     * Returns true only when a search view exists and is in search mode; this also decides which
     * pager the blur manager follows.
     */
    @Override
    public boolean shouldSkipAppbarExpand() {
        final View searchView = getSearchView();
        return searchView == null ? false : ((VSearchView) searchView).isInSearchMode();
    }

    public boolean getNeverRefreshBottomViewBlur() {
        return neverRefreshBottomViewBlur;
    }

    public boolean getBottomDividerVisible() {
        return bottomDividerVisible;
    }

    public boolean getRefreshBottomViewBlurAlpha() {
        return refreshBottomViewBlurAlpha;
    }

    public boolean getRefreshScrollByTop() {
        return refreshScrollByTop;
    }


    /**
     * The top bar is inflated into this layout; its title stub and add-more stub are then filled
     * and configured.
     */
    protected void inflateCommonLayout() {
        commonLayoutResId = CommonLayoutUtils.getTitleStyle(this);
        // Without an available resource, no title is built, and searchView and the add-more
        // container stay null.
        if (!VResUtils.isAvailableResId(commonLayoutResId)) return;
        // inflate with this as the root attaches the layout and returns this layout, so the top
        // bar is then searched for by id within it.
        View targetRoot = VViewUtils.findViewById(LayoutInflater.from(mContext).inflate(commonLayoutResId, this), getTargetTopBarViewId());
        View scrollView = null;
        FrameLayout searchBarContainer = null;
        // Type 5 fills scrollViewId with typeFiveResId, and type 6 fills it with typeSixResId; any
        // other type fills titleAnchorId with defaultLayoutResId.
        if (titleType == 5) {
            scrollView = VViewUtils.inflateVS(targetRoot, CommonLayoutIds.scrollViewId, typeFiveResId);
        } else if (titleType == 6) {
            scrollView = VViewUtils.inflateVS(targetRoot, CommonLayoutIds.scrollViewId, typeSixResId);
        } else {
            scrollView = VViewUtils.inflateVS(targetRoot, CommonLayoutIds.titleAnchorId, defaultLayoutResId);
        }
        VCoordinatorLayoutUtils.setToolbarDrawableChildInvalidate(scrollView, true);
        VCoordinatorLayoutUtils.setLayoutCollapseMode(scrollView, 1);
        VCoordinatorLayoutUtils.applyToolbarTitleCenter(scrollView);
        int searchLayout = CommonLayoutUtils.getTitleAddMoreLayoutResId(this);
        // mAddMoreView is inherited; it receives whatever layout getTitleAddMoreLayoutResId
        // chooses.
        mAddMoreView = VViewUtils.inflateVS(targetRoot, CommonLayoutIds.contentId, searchLayout);
        // Add-more type 1 means the add-more view itself serves as the search view.
        if (getTitleAddMoreViewType() == 1) {
            searchView = mAddMoreView;
        }

        // Cast directly to FrameLayout, so a view of any other class with this id throws
        // ClassCastException.
        searchBarContainer = (FrameLayout) VViewUtils.findViewById(this, CommonLayoutIds.addMoreViewId);
        topTargetAddMoreViewContainer = searchBarContainer;
        VCoordinatorLayoutUtils.setToolbarHeadingLevel(this, scrollView);
        // The blur background alpha is set only when the top bar is a VBlurLinearLayout that
        // already has blur parameters.
        if (targetRoot instanceof VBlurLinearLayout) {
            final VBlurLinearLayout toolbar = (VBlurLinearLayout) targetRoot;
            if (toolbar.getBlurParams() != null) {
                toolbar.getBlurParams().setBackgroundAlpha(240);
            }
        }
    }

    /**
     * Reports whether the search view is editing; it is false when there is no search view.
     */
    public boolean isSearchViewActive() {
        final View searchView = getSearchView();
        return searchView == null ? false : ((VSearchView) searchView).isEditing();
    }

    public boolean getRefreshTopViewBlurAlpha() {
        return refreshTopViewBlurAlpha;
    }

    /**
     * startSearchMode uses this check to stop bottom-bar blur alpha refreshes when a mask is
     * present.
     */
    public boolean hasSearchListMask() {
        final View searchView = getSearchView();
        return searchView == null ? false : ((VSearchView) searchView).getSearchListMask() != null;
    }

    public boolean getTopDividerVisible() {
        return topDividerVisible;
    }

    @Deprecated
    public boolean isSearchListShowing() {
        return isSearchShowing();
    }

    /**
     * Calls handleBackPressed on the search view and returns its result, so each query runs that
     * method.
     */
    public boolean isSearchShowing() {
        final View searchView = getSearchView();
        return searchView == null ? false : ((VSearchView) searchView).handleBackPressed();
    }

    public boolean getBottomBarBlurEnabled() {
        return bottomBarBlurEnabled;
    }

    public boolean getSearchViewBlurEnabled() {
        return searchViewBlurEnabled;
    }

    public boolean getTopBarBlurEnabled() {
        return topBarBlurEnabled;
    }

    /**
     * Without animation, the view is GONE when fraction is about 0 and VISIBLE otherwise, and its
     * alpha is reset to 1. With animation, alpha follows fraction: an appearing view is made
     * VISIBLE at once so that its fade-in can be seen, and a disappearing view becomes GONE only
     * once fraction reaches about 0 (0.4 leaves it visible at alpha 0.4).
     */
    public void applySearchViewAlpha(boolean appearing, float fraction, boolean animate) {
        final View targetView = getTargetTopBarSearchViewResultAnchorBottomView();
        final int visibility = CollapseUtils.nearlyEqual(fraction, 0f) ? View.GONE : View.VISIBLE;
        if (!animate) {
            VViewUtils.setVisibility(targetView, visibility);
            VViewUtils.setTransitionAlpha(targetView, 1f);
            return;
        }
        VViewUtils.setTransitionAlpha(targetView, fraction);
        if (appearing) {
            VViewUtils.setVisibility(targetView, View.VISIBLE);
        } else {
            VViewUtils.setVisibility(targetView, visibility);
        }
    }

    public void resetNestScroll() {
        if (nestScrollHelper == null) return;
        nestScrollHelper.resetScroll();
    }

    /**
     * Hides the search-result anchor before the superclass attach, unless search mode was already
     * started.
     */
    @Override
    public void onAttachedToWindow() {
        if (!isVSearchViewInSearchByStart()) {
            VViewUtils.setVisibility(getTargetTopBarSearchViewResultAnchorBottomView(), View.GONE);
        }
        super.onAttachedToWindow();
    }

    /**
     * Children declared in XML exist by now, so initBlurManager can find the view pagers before
     * the toolbar anchor blur is attached.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initBlurManager();
        CommonLayoutUtils.attachTargetBarBlur(true, getTargetTopBarAnchorBottomViewId(), getTargetTopBarAnchorBottomViewFlag(), this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setupBlurTargets();
    }

    /**
     * Since && binds tighter than ||, this returns when neither pager exists or when a manager
     * already exists.
     */
    public void initBlurManager() {
        //没有需要blur的viewPager或者blur 对象已经创建完成
        if (getTargetViewPager() == null && getTitleAddmoreSearchViewResultViewPager() == null || blurManager != null) {
            return;
        }
        blurManager = new VViewpagerSwitchBlurMananger<>(this);
        // If search mode is already active, the manager binds to the search-result pager instead
        // of the main one.
        setBlurManagerTarget(shouldSkipAppbarExpand());
    }

    /**
     * Copies the item list that matches the current mode; an empty result leaves the manager's
     * previous items in place.
     */
    public void refreshBlurManagerItems() {
        if (!(blurManager instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        List<Object> items = new ArrayList<>();
        if (shouldSkipAppbarExpand()) {
            if (getTitleAddmoreSearchViewResultViewPager() != null) {
                items.addAll(titleAddMoreSearchViewResultViewPagerAdapterItems);
            }
        } else {
            if (getTargetViewPager() != null) {
                items.addAll(viewPagerAdapterItems);
            }
        }
        if (VCollectionUtils.isEmpty(items)) {
            return;
        }
        ((VViewpagerSwitchBlurMananger) blurManager).setItems(items);
    }

    /**
     * 搜索模块展开收起
     */

    public void toggleSearchMode(boolean toSearchMode, boolean animate) {
        // The search area is switched only for add-more type 1 or when the add-more view is
        // enabled, and only when the end state differs from the request. The steps run in order:
        // flag, blur manager pager, target views, start state, blur targets, alpha and app bar
        // lock.
        final boolean searchModelUseShow = (getTitleAddMoreViewType() == 1) || isTitleAddMoreViewEnabled();
        //仅限该类型，或通过开放接口打开才生效
        if (!searchModelUseShow) {
            return;
        }
        //状态相同则不触发
        if (isVSearchViewInSearchByEnd() == toSearchMode) {
            return;
        }
        // Records the requested mode as a tag on this view; startSearchMode writes the same tag.
        VViewUtils.setTag(this, CoordinatorTagIds.viewIdRes08, toSearchMode);
        setIsVSearchViewInSearchByEnd(toSearchMode);
        // 设置Blur管理器的目标视图
        setBlurManagerTarget(toSearchMode);

        // 获取相关视图
        View nestScroll = toSearchMode ? findTitleAddmoreSearchViewResultNestScroll(true) : findTargetNestScroll(true);
        View scrollView = toSearchMode ? findTitleAddMoreSearchViewResultScrollView(true) : findTargetScrollView(true);
        View topAnchor = toSearchMode ? getTargetTopBarSearchViewResultAnchorBottomView() : getTargetTopBarAnchorBottomView();
        View bottomAnchor = getTargetBottomBarAnchorTopView();

        // startSearchMode keeps its own start flag, so it does nothing if that flag already
        // matches the request.
        startSearchMode(toSearchMode, animate);

        // 设置模糊目标视图
        setBlurTargets(nestScroll, scrollView, topAnchor, bottomAnchor, true, false);
        // The final fraction is 1 on entry and 0 on exit; without animation, that means VISIBLE
        // and GONE respectively.
        applySearchViewAlpha(toSearchMode, toSearchMode ? 1f : 0f, animate);

        // AppBarLayout 强制不滚动处理
        if (null != getAppBarLayout()) {
            if (toSearchMode) {
                // The previous lock is saved only on entry, so leaving restores it rather than
                // clearing it.
                savedAppBarForceNoScroll = getAppBarLayout().isNoScrollForced();
                getAppBarLayout().setForceNoScroll(true);
            } else {
                getAppBarLayout().setForceNoScroll(savedAppBarForceNoScroll);
            }
        }
    }

    /**
     * The targets are stored in the inherited fields only when applyBlur returns true; the app bar
     * update runs in either case.
     */
    public void setBlurTargets(View nestedScrollView, View targetScrollView, View toolbar, View bottomBar, boolean forceRefresh, boolean scrollToTop) {
        if (nestScrollHelper.applyBlur(nestedScrollView, targetScrollView, toolbar, bottomBar, forceRefresh)) {
            this.targetNestScroll = nestedScrollView;
            this.targetScrollView = targetScrollView;
        }
        updateAppBarScroll(scrollToTop);
    }

    /**
     * Skipped when neither pager exists or no manager was created; otherwise the manager binds to
     * the search-result pager or the main pager, and its items are refreshed.
     */
    public void setBlurManagerTarget(boolean searchModelTarget) {
        if (getTitleAddmoreSearchViewResultViewPager() == null && getTargetViewPager() == null
                || !(blurManager instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        final ViewGroup viewPager = searchModelTarget ? getTitleAddmoreSearchViewResultViewPager() : getTargetViewPager();
        ((VViewpagerSwitchBlurMananger) blurManager).bindViewGroup(viewPager, searchModelTarget);
        refreshBlurManagerItems();
    }

    /**绑定嵌套滚动视图与模糊目标视图*/
    public void bindNestScrollViews(View nestedScrollView, View scrollViewReplace) {
        nestScrollHelper.bindTargets(this, nestedScrollView, scrollViewReplace);
    }

    /**
     * Reports the helper's scroll percentage, or 0 when the helper is null.
     */
    @Override
    public float getNestScrollTransContentY() {
        if (nestScrollHelper == null) return 0f;
        return nestScrollHelper.getScrollPercent();
    }

    /**
     * When the add-more view is enabled and no search view exists yet, one is inflated into
     * searchResultAnchorId with the default title style and starts INVISIBLE. The cast to T is
     * unchecked.
     */
    public <T extends View> T getSearchView() {
        if (isTitleAddMoreViewEnabled() && searchView == null) {
            searchView = VViewUtils.inflateVS(getTargetTopBarView(), CommonLayoutIds.searchResultAnchorId, CommonLayoutUtils.getDefaultTitleStyle(-1));
            searchView.setVisibility(View.INVISIBLE);
        }
        return (T) searchView;
    }

    public List<Object> getTitleAddMoreSearchViewResultViewPagerAdapterItems() {
        return titleAddMoreSearchViewResultViewPagerAdapterItems;
    }

    public int getTitletype(){
        return titleType;
    }

    public View getToolbarDivider() {
        if (toolbarDivider == null) {
            toolbarDivider = findViewById(CommonLayoutIds.searchAnchorId);
        }
        return toolbarDivider;
    }

    public FrameLayout getTopTargetAddMoreViewContainer() {
        return topTargetAddMoreViewContainer;
    }

    /**
     * Looks up contentBlurId first. If that finds nothing, it checks the top bar itself and then
     * only the top bar's direct children, keeping the last matching child.
     */
    public VTabLayoutWithIcon getVTabLayoutWithIcon() {
        if (tabLayoutWithIcon == null) {
            tabLayoutWithIcon = findViewById(CommonLayoutIds.contentBlurId);
        }
        if (tabLayoutWithIcon != null) {
            return tabLayoutWithIcon;
        }
        //未找到tabLayoutWithIcon，从顶部栏及其子视图中查找
        final View targetTopBarView = getTargetTopBarView();
        if (targetTopBarView == null) {
            return null;
        }
        if (targetTopBarView instanceof VTabLayoutWithIcon) {
            tabLayoutWithIcon = (VTabLayoutWithIcon) targetTopBarView;
        } else if (!(targetTopBarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) targetTopBarView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            if (childView instanceof VTabLayoutWithIcon) {
                tabLayoutWithIcon = (VTabLayoutWithIcon) childView;
            }
        }
        return tabLayoutWithIcon;
    }

    public List<Object> getViewPagerAdapterItems() {
        return viewPagerAdapterItems;
    }

    public int getVscrollBlurPaddingBottom() {
        return vscrollBlurPaddingBottom;
    }

    public int getVscrollBlurPaddingTop() {
        return vscrollBlurPaddingTop;
    }

    /**
     * Applies the same gate as toggleSearchMode but tracks a separate start flag. With animation,
     * entry starts at alpha 0 and exit starts at 1; without animation, entry shows the view and
     * exit removes it.
     */
    public void startSearchMode(boolean b, boolean animate) {
        //仅限该类型，或通过开放接口打开才生效
        final boolean inputModelUseShow = (getTitleAddMoreViewType() == 1) || isTitleAddMoreViewEnabled();
        if (!inputModelUseShow) {
            return;
        }
        //状态相同则不触发
        if (isVSearchViewInSearchByStart() == b) {
            return;
        }
        VViewUtils.setTag(this, CoordinatorTagIds.viewIdRes08, b);
        setIsVSearchViewInSearchByStart(b);
        if (animate) {
            applySearchViewAlpha(b, b ? 0 : 1, animate);
        } else {
            applySearchViewAlpha(b, !b ? 0f : 1f, animate);
        }
        if (b) {
            // When a search list mask is present, entering search turns off bottom-bar blur alpha
            // refreshes.
            if (hasSearchListMask()) {
                setRefreshBottomViewBlurAlpha(false);
            }
        }
    }

    /**
     * 设置顶部栏是否显示分割线
     *
     * @param visibility 是否显示分割线
     */
    @Deprecated
    public void setBlurLinearLayoutDividerVisibility(boolean visibility) {
        setTopTargetViewDividerVisibility(visibility);
    }

    /**
     * 设置底部导航栏是否显示分割线。
     *
     * @param visibility 是否显示分割线，默认显示
     */
    public void setBottomTargetViewDividerVisibility(boolean visibility) {
        // Repeated values are skipped; only VBlurLinearLayout and VBottomNavigationView bars are
        // updated, and for any other bar the value is only stored.
        if (bottomDividerVisible == visibility) {
            return;
        }
        bottomDividerVisible = visibility;
        final View targetBottomBarView = getTargetBottomBarView();
        if (targetBottomBarView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) targetBottomBarView).setDividerVisible(visibility);
        } else if (targetBottomBarView instanceof VBottomNavigationView) {
            ((VBottomNavigationView) targetBottomBarView).setDividerLineVisibility(visibility);
        }
    }

    public void setNeverRefreshBottomViewBlur(boolean neverRefreshBottomViewBlur) {
        this.neverRefreshBottomViewBlur = neverRefreshBottomViewBlur;
    }

    public void setRefreshBottomViewBlurAlpha(boolean refreshBottomViewBlurAlpha) {
        this.refreshBottomViewBlurAlpha = refreshBottomViewBlurAlpha;
    }

    public void setRefreshScrollByTop(boolean refreshScroll) {
        if (refreshScrollByTop == refreshScroll) {
            return;
        }
        refreshScrollByTop = refreshScroll;
    }

    public void setRefreshTopViewBlurAlpha(boolean refreshTopViewBlurAlpha) {
        this.refreshTopViewBlurAlpha = refreshTopViewBlurAlpha;
    }

    /**
     * Ignored before a blur manager exists, so items passed earlier are not kept.
     */
    public <T> void setTitleAddMoreSearchViewResultViewPagerAdapterItems(List<T> items) {
        if (!(blurManager instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        VCollectionUtils.clearAndAddAll(titleAddMoreSearchViewResultViewPagerAdapterItems, items);
        refreshBlurManagerItems();
    }


    /**
     * 设置Blur顶部控件是否显示分割线
     *
     * @param visibility 是否显示分割线，默认显示
     */
    public void setTopTargetViewDividerVisibility(boolean visibility) {
        // Repeated values are skipped; the divider changes only when the top bar is a
        // VBlurLinearLayout.
        if (topDividerVisible == visibility) {
            return;
        }
        topDividerVisible = visibility;
        if (getTargetTopBarView() instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) getTargetTopBarView()).setDividerVisible(visibility);
        }
    }

    /**
     * 设置此布局是否展开搜索列表。
     *
     * @param inSearch
     */
    @Deprecated
    public void setVSearchViewInSearch(boolean inSearch) {
        // Delegates to toggleSearchMode without animation.
        toggleSearchMode(inSearch,false);
    }

    /**
     * As with the search-result items, these are dropped while no blur manager exists; otherwise
     * the list is refilled and pushed to the manager for the current mode.
     */
    public <T> void setViewPagerAdapterItems(List<T> items) {
        if (!(blurManager instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        VCollectionUtils.clearAndAddAll(viewPagerAdapterItems, items);
        refreshBlurManagerItems();
    }
}
