/*
 * Keeps a common layout's top and bottom bar alpha in step with a ViewPager or ViewPager2 while
 * its pages are swiped. bindViewGroup attaches this object to the pager, and the pager then drives
 * onPageScrollStateChanged, onPageScrolled and onPageSelected. Each page's alphas are float tags
 * on that page's scroll view, which is found through the page view taken from the adapter or from
 * the items list. While the pager drags or settles, the bar alphas are blended between the two
 * neighbouring pages. When the pager is idle, the coordinator refreshes the alphas itself again
 * and takes the current page's scroll views as its blur targets.
 */
package com.torviria.widget.commonlayout.blur.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import java.util.ArrayList;
import java.util.List;

import app.commonlayout.util.CommonLayoutIds;
import app.commonlayout.util.CommonLayoutUtils;

import pageadapter.AccessibilityStateChecker;

import static debugconfig.TitleSceneLog.title_scene_logs;

/**
 * ViewPager2's callback methods have the same signatures as ViewPager's listener, so one instance
 * and one set of methods serves either pager type.
 */
public class VViewpagerSwitchBlurMananger<AdapterItem> extends ViewPager2.OnPageChangeCallback implements ViewPager.OnPageChangeListener {
    private Context context;
    private VCommonLayoutCoordinator coordinator;
    /**
     * Page items indexed by pager position, so setItems must supply them in adapter order.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private ViewGroup targetGroup;
    private boolean titleAddmoreEnabled = false;
    /**
     * Last scroll state the pager reported; Integer.MIN_VALUE means none since binding, which
     * refreshBlurAlpha treats like idle.
     */
    private int viewPagerState = Integer.MIN_VALUE;
    private int selectedPosition = 0;
    /**
     * Page selected before selectedPosition; onPageScrolled uses it to widen the range of pages
     * scanned in a multi-page jump.
     */
    private int previousPosition = 0;
    private float positionOffset;
    /**
     * Pager width in pixels, read on each scroll state change and reset to 0 on unbind; used to
     * get the pixels left before the next page.
     */
    private int viewWidth;
    /**
     * Pixel span over which a bar moves from one page's alpha to the other's, so the blend
     * finishes within the first dp of travel.
     */
    private float blurDistance = VResUtils.dp2Px(1);

    public VViewpagerSwitchBlurMananger(VCommonLayoutCoordinator coordinator) {
        this.coordinator = coordinator;
        this.context = coordinator.getContext();
    }

    /**
     * 页面的自身 磨砂 Alpha 值
     */
    private float getPageMaterialAlpha(int position) {
        // Reads the float tag stored under the top bar id on the page's scroll view, passing 0 as
        // the default to VViewUtils.getTag.
        float pageAlpha = VViewUtils.getTag(getAdapterItemScrollView(position), CommonLayoutIds.topBarId, 0f);
        return pageAlpha;
    }

    /**
     * 模糊 Alpha 值
     */
    private float getPageBlurAlpha(int position) {
        float pageAlpha = VViewUtils.getTag(getAdapterItemScrollView(position), CommonLayoutIds.titleBarId, 0f);
        return pageAlpha;
    }

    /**
     * The array first holds page indices and is then overwritten with their alphas: [0] is
     * position's page, [1] is the current item when position lies below it, otherwise
     * nextPagerPos.
     */
    private float[] getPositionAlphas(int position, int currentIndex, int nextPagerPos, boolean blur) {
        float[] alphas = new float[]{0f, 0f};
        alphas[0] = position;
        alphas[1] = position < currentIndex ? currentIndex : nextPagerPos;
        float positionAlpha = blur ? getPageBlurAlpha((int) alphas[0]) : getPageMaterialAlpha((int) alphas[0]);
        float currentAlpha = blur ? getPageBlurAlpha((int) alphas[1]) : getPageMaterialAlpha((int) alphas[1]);
        alphas[0] = positionAlpha;
        alphas[1] = currentAlpha;
        return alphas;
    }

    /**
     * An offset strictly between 0 and 1 means the pager sits between two pages. If position is
     * below the current item, the other page is the current item; otherwise it is position + 1,
     * capped at the last index. E.g. count 5, current 2, offset 0.3: position 2 gives 3 and
     * position 1 gives 2; offset 0 gives position itself.
     */
    private int calculateNextPosition(int position, float positionOffset, int positionOffsetPixels) {
        int nextPagerPosition = position;
        int adapterCount = getAdapterCount();
        int currentItem2 = getCurrentItem2();
        if (positionOffset != 0 && positionOffset != 1) {
            if (position < currentItem2) {
                nextPagerPosition = currentItem2;
            } else {
                nextPagerPosition = position == adapterCount - 1 ? position : position + 1;
            }
        }
        return nextPagerPosition;
    }

    /**
     * 根据滑动像素在两页的 Alpha 值之间过渡, 结果限定在两者之间
     */
    private float getTargetScrollViewBlurAlpha(int position, int positionOffsetPixels, int currentItem, int nextPagerPos, boolean blur) {
        float alpha = 0;
        if (!blur) {//non blur alpha is always equals 1
            return 1;
        }
        float[] alphas = getPositionAlphas(position, currentItem, nextPagerPos, blur);
        // Position below the current item means the swipe is heading back toward a lower page.
        boolean toLeftWard = position < currentItem;
        float maxAlpha = Math.max(alphas[0], alphas[1]);
        float minAlpha = Math.min(alphas[0], alphas[1]);
        float distance = maxAlpha - minAlpha;
        // Scaled by 100 and divided again below, so minAlpha + offsetPercent / 100 * p climbs
        // linearly from minAlpha to maxAlpha as p goes from 0 to blurDistance.
        float offsetPercent = 100 * distance / blurDistance;
        // Pixels still to travel before the page after position fills the pager.
        int remainingPixels = viewWidth - positionOffsetPixels;
        if (toLeftWard) {
            // Each branch keeps the higher of the two page alphas except within blurDistance of
            // the page with the lower one. E.g. with blurDistance 3 px, alphas 0.8 and 0.2:
            // distance 0.6, offsetPercent 20; remaining 1 px gives 0.2 + 0.2 * 1 = 0.4, and 3 px
            // or more gives 0.8.
            if (alphas[0] >= alphas[1]) {
                alpha = minAlpha + offsetPercent / 100 * Math.min(blurDistance, remainingPixels);
            } else if (positionOffsetPixels <= blurDistance) {
                alpha = distance / blurDistance * positionOffsetPixels + alphas[0];
            } else {// 滑动像素超过距离时取最大值
                alpha = maxAlpha;
            }
        } else {
            // Mirror of the leftward case: with the next page higher, the ramp follows the pixels
            // moved away from position's page.
            if (alphas[0] <= alphas[1]) {
                alpha = minAlpha + offsetPercent / 100 * Math.min(blurDistance, positionOffsetPixels);
            } else if (remainingPixels <= blurDistance) {
                alpha = distance / blurDistance * remainingPixels + alphas[1];
            } else {// 剩余像素超过距离时取最大值
                alpha = maxAlpha;
            }
        }
        // Clamps the result between the two page alphas whatever the pixel values fed into the
        // formulas.
        float currentAlpha = Math.max(Math.min(alpha, maxAlpha), minAlpha);
        // The state dump is built only when title_scene_logs is on and does not change the result.
        if (title_scene_logs) {
            String logs = new StringBuffer()
                    .append("position  = " + position + ";")
                    .append("currentItem  = " + currentItem + ";")
                    .append("nextPagerPos  = " + nextPagerPos + ";")
                    .append("mPositionOffset  = " + positionOffset + ";")
                    .append("\npositionBlur  = " + getPageBlurAlpha(position) + ";")
                    .append("currentItemBlur  = " + getPageBlurAlpha(currentItem) + ";")
                    .append("nextPagerPosBlur  = " + getPageBlurAlpha(nextPagerPos) + ";")
                    .append("\nmMaxAlpha  = " + maxAlpha + ";")
                    .append("mMinAlpha  = " + minAlpha + ";")
                    .append("mCurrentAlpha  = " + currentAlpha + ";")
                    .toString();
            VLogUtils.v("VViewpagerSwitchBlurMananger", "getTargetScollViewBlurAlpha: sb = " + logs);
        }
        return currentAlpha;
    }

    private View findNestScrollView(View pageItemView) {
        // In title-addmore mode the views are looked up by the coordinator's search-result ids
        // instead of its normal target ids.
        return isTitleAddmoreEnabled() ?
                VViewUtils.findViewById(pageItemView, coordinator.getTitleAddmoreSearchViewResultNestScrollId()) :
                VViewUtils.findViewById(pageItemView, coordinator.getTargetNestScrollId());
    }

    private View findScrollView(View pageItemView) {
        return isTitleAddmoreEnabled() ?
                VViewUtils.findViewById(pageItemView, coordinator.getTitleAddmoreSearchViewResultScrollViewId()) :
                VViewUtils.findViewById(pageItemView, coordinator.getTargetScrollViewId());
    }

    private View findTopBarAnchorView(View pageItemView) {
        // Anchor views come from the coordinator, not from the page, so the page argument is not
        // used here.
        return isTitleAddmoreEnabled() ?
                coordinator.getTargetTopBarSearchViewResultAnchorBottomView() :
                coordinator.getTargetTopBarAnchorBottomView();
    }

    private View findBottomBarAnchorView(View pageItemView) {
        return isTitleAddmoreEnabled() ?
                coordinator.getTargetBottomBarAnchorTopView() :
                coordinator.getTargetBottomBarAnchorTopView();
    }

    private Object getAdapterItem(int position) {
        Object adapterItem = VCollectionUtils.getItem(items, position);
        return adapterItem;
    }

    /**
     * @param position the listener's {@link ViewPager.OnPageChangeListener} page position
     */
    private View getAdapterItemView(int position) {
        View pageItemView = null;
        Object adapterItem = getAdapterItem(position);
        // Resolution order: an adapter implementing AccessibilityStateChecker, then an item
        // implementing it, then an item that is itself a View, then a support or framework
        // Fragment's root view. Any other item, or a Fragment without a view yet, gives null.
        if (getViewPagerAdapter() instanceof AccessibilityStateChecker) {
            pageItemView = ((AccessibilityStateChecker) getViewPagerAdapter()).getItemView(position);
        } else if (adapterItem instanceof AccessibilityStateChecker) {
            pageItemView = ((AccessibilityStateChecker) adapterItem).getItemView(position);
        } else if (adapterItem instanceof View) {
            pageItemView = (View) adapterItem;//View as item
        } else if (adapterItem instanceof Fragment) {
            pageItemView = ((Fragment) adapterItem).getView();//Fragment as item
        } else if (adapterItem instanceof android.app.Fragment) {
            pageItemView = ((android.app.Fragment) adapterItem).getView();//Fragment as item
        }
        // The diagnostic dump records which instanceof checks matched, for tracing why a page view
        // came out null.
        if (title_scene_logs) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = " + position + ";");
            sb.append("item  = " + adapterItem + ";");
            sb.append("ViewPagerAdapter  = " + getViewPagerAdapter() + ";");
            sb.append("instanceOf0 = " + (getViewPagerAdapter() instanceof AccessibilityStateChecker) + ";");
            sb.append("instanceOf1 = " + (adapterItem instanceof AccessibilityStateChecker) + ";");
            sb.append("instanceOf2  = " + (adapterItem instanceof Fragment) + ";");
            sb.append("instanceOf3  = " + (adapterItem instanceof android.app.Fragment) + ";");
            sb.append("pageItemView = " + pageItemView + ";");
            VLogUtils.e("VViewpagerSwitchBlurMananger", "getAdapterItemView: sb = " + sb);
        }
        return pageItemView != null ? pageItemView : null;
    }

    private Object getViewPagerAdapter() {
        // Null when nothing is bound or the bound group is neither pager type.
        if (targetGroup instanceof ViewPager) {
            return ((ViewPager) targetGroup).getAdapter();
        }
        if (targetGroup instanceof ViewPager2) {
            return ((ViewPager2) targetGroup).getAdapter();
        }
        return null;
    }

    @Nullable
    private View getAdapterItemScrollView(int position) {
        return findScrollView(getAdapterItemView(position));
    }

    private int getAdapterCount() {
        // A pager without an adapter counts as having 0 pages.
        if (targetGroup instanceof ViewPager) {
            return ((ViewPager) targetGroup).getAdapter() == null ? 0 : ((ViewPager) targetGroup).getAdapter().getCount();
        }
        if (targetGroup instanceof ViewPager2) {
            RecyclerView.Adapter adapter = ((ViewPager2) targetGroup).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        return 0;
    }

    private int getViewWidth() {
        // Takes element 0, the width, of the pair VViewUtils returns for the bound pager.
        int[] widthHeight = VViewUtils.getViewWidthHeight(targetGroup);
        return widthHeight[0];
    }

    private int getCurrentItem2() {
        // Stays 0 when no pager is bound.
        int currentItem = 0;
        if (targetGroup instanceof ViewPager) {
            currentItem = ((ViewPager) targetGroup).getCurrentItem();
        } else if (targetGroup instanceof ViewPager2) {
            currentItem = ((ViewPager2) targetGroup).getCurrentItem();
        }
        return currentItem;
    }

    private void registerPageChangeListener() {
        if (targetGroup instanceof ViewPager) {
            ((ViewPager) targetGroup).addOnPageChangeListener(this);
        } else if (targetGroup instanceof ViewPager2) {
            ((ViewPager2) targetGroup).registerOnPageChangeCallback(this);
        }
    }

    /**
     * 刷新 模糊 值
     */
    private void refreshBlurAlpha(int position, boolean scrolled) {
        // ViewPager's state constants are compared for both pager types; ViewPager2 uses the same
        // values.
        boolean pending = viewPagerState == ViewPager.SCROLL_STATE_DRAGGING || viewPagerState == ViewPager.SCROLL_STATE_SETTLING;
        //刷新状态
        if (pending) {// 滑动中或惯性滑动中不刷新
            coordinator.setRefreshTopViewBlurAlpha(false);
            coordinator.setRefreshBottomViewBlurAlpha(false);
        } else {
            coordinator.setRefreshTopViewBlurAlpha(true);
            coordinator.setRefreshBottomViewBlurAlpha(true);
            // Both positions are equal, so the full path runs: every page is rebound and the
            // current page becomes the blur target.
            refreshBlurAlphaOnPages(position, position);
        }
    }

    /**
     * Applies the pager's own current item back to it right after binding, without smooth
     * scrolling on ViewPager2.
     */
    private void syncCurrentItem() {
        if (targetGroup == null) {
            return;
        }
        int currentItem = getCurrentItem2();
        if (currentItem < 0) {//param value check: RecyclerView.NO_POSITION=-1
            return;
        }
        if (targetGroup instanceof ViewPager) {
            ((ViewPager) targetGroup).setCurrentItem(currentItem);
        } else if (targetGroup instanceof ViewPager2) {
            ((ViewPager2) targetGroup).setCurrentItem(currentItem, false);
        }

    }

    private void refreshBlurAlphaOnPages(int fromPosition, int toPosition) {
        // With two different positions only those two pages are bound, falling back to every page
        // when either view cannot be resolved. Equal positions, the only case refreshBlurAlpha
        // passes, take the full path below.
        if (fromPosition != toPosition) {
            View itemView1 = getAdapterItemView(fromPosition);
            View itemView2 = getAdapterItemView(toPosition);
            applyBlurToView(itemView1);
            applyBlurToView(itemView2);
            if (itemView1 == null || itemView2 == null) {
                refreshAllBlurAlpha();
            }
            return;
        }
        refreshAllBlurAlpha();
        View pageItemView = getAdapterItemView(toPosition);
        // A page without a resolvable view falls back to the pager's first child as the source of
        // scroll views.
        View targetView = pageItemView == null ? VViewUtils.getChildAt(targetGroup, 0) : pageItemView;
        View nestScrollView = findNestScrollView(targetView);
        View scrollView = findScrollView(targetView);
        View topAnchorView = findTopBarAnchorView(targetView);
        View bottomAnchorView = findBottomBarAnchorView(targetView);
        // Bottom blur is enabled on the target only when both blur flags are on and title-addmore
        // mode is off.
        boolean enableTabBottom = coordinator.isBlurEnabled() && coordinator.isBottomBlurEnabled() && !isTitleAddmoreEnabled();
        coordinator.setBlurTargets(nestScrollView, scrollView, topAnchorView, bottomAnchorView, true, enableTabBottom);
        coordinator.resetNestScroll();
    }

    private void setTopBarAlpha(float topAlpha) {
        View topView = coordinator.getTargetTopBarView();
        // A VBlurLinearLayout bar goes through CommonLayoutUtils with the coordinator; any other
        // view only gets its material alpha set.
        if (topView instanceof VBlurLinearLayout) {
            CommonLayoutUtils.applyBlurLayoutAlpha(coordinator, (VBlurLinearLayout) topView, topAlpha);
        } else {
            VBlurUtils.setMaterialAlpha(topView, topAlpha);
        }
    }

    private void setBottomBarAlpha(float bottomAlpha) {
        View bottomView = coordinator.getTargetBottomBarView();
        // Each bar type has its own alpha path; VBottomNavigationView also fades its divider line,
        // and any unknown view falls back to material alpha.
        if (bottomView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) bottomView).setBlurAlphaAndMaterialAlpha(bottomAlpha);
        } else if (bottomView instanceof VBottomNavigationView) {
            VBlurUtils.setMaterialAlpha(bottomView, bottomAlpha);// blur alpha effect
            ((VBottomNavigationView) bottomView).setDividerLineAlpha(bottomAlpha);//divider line alpha effect
        } else if (bottomView instanceof VLinearMenuView) {
            ((VLinearMenuView) bottomView).setVLinearMenuViewBlureAlpha(bottomAlpha);
        } else {
            VBlurUtils.setMaterialAlpha(bottomView, bottomAlpha);
        }
    }

    /**
     * 取消注册相关
     */
    private void unregisterPageChangeListener() {
        // Detaches from the current pager before targetGroup is replaced, then clears scroll state
        // so the next pager starts fresh.
        if (targetGroup instanceof ViewPager) {
            ((ViewPager) targetGroup).removeOnPageChangeListener(this);
        } else if (targetGroup instanceof ViewPager2) {
            ((ViewPager2) targetGroup).unregisterOnPageChangeCallback(this);
        }
        viewWidth = 0;
        viewPagerState = Integer.MIN_VALUE;
        positionOffset = 0;
        selectedPosition = 0;
        previousPosition = 0;
    }

    public boolean isTitleAddmoreEnabled() {
        return titleAddmoreEnabled;
    }

    /**
     * 设置 pager 条目
     */
    public void setItems(List<AdapterItem> items) {
        // Null is treated as an empty list. The caller's entries are copied into this object's own
        // list, so later changes to the caller's list are not seen.
        if (items == null) {
            items = new ArrayList<>();
        }
        List<AdapterItem> needRemoved = new ArrayList<>();
        // Old entries missing from the new list, compared with contains, are collected before the
        // list is replaced and handed to removeItem afterwards.
        for (int i = 0; i < VCollectionUtils.size(this.items); i++) {
            if (!items.contains(this.items.get(i))) {
                needRemoved.add(this.items.get(i));
            }
        }
        this.items.clear();
        this.items.addAll(items);
        for (AdapterItem item : needRemoved) {
            removeItem(item);
        }
    }

    public void removeItem(AdapterItem adapterItem) {
        VCollectionUtils.removeItem(items, adapterItem);
    }


    /**
     * 重新绑定
     *
     * @param targetViewPager           绑定类型可以为{@link ViewPager}或者{@link ViewPager2}
     * @param enableTitleBarAddmore     是否启用搜索模式下标题栏 模糊/呼吸灯
     */
    public void bindViewGroup(ViewGroup targetViewPager, boolean enableTitleBarAddmore) {
        // A null pager is ignored, and rebinding the same pager returns early, so a different
        // enableTitleBarAddmore value is not applied in that case.
        if (targetViewPager == null) {
            return;
        }
        if (targetGroup == targetViewPager) {
            return;
        }
        // Must run before targetGroup changes, because unregistering acts on the currently bound
        // pager.
        unregisterPageChangeListener();
        targetGroup = targetViewPager;
        titleAddmoreEnabled = enableTitleBarAddmore;
        registerPageChangeListener();
        syncCurrentItem();
    }

    public void refreshAllBlurAlpha() {
        // Rebinds the scroll views of every page in items; applyBlurToView skips pages whose view
        // cannot be resolved.
        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            View pageItemView = getAdapterItemView(i);
            applyBlurToView(pageItemView);
        }
    }

    public void applyBlurToView(View pageItemView) {
        if (pageItemView == null) {
            return;
        }
        // The scroll views are bound now and once more after the next layout pass, since the
        // page's views may not be laid out yet.
        View nestScrollView = findNestScrollView(pageItemView);
        View scrollView = findScrollView(pageItemView);
        coordinator.bindNestScrollViews(nestScrollView, scrollView);
        // 布局完成后再绑定一次
        coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so each call adds one pass
                // and binds at most twice.
                coordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                coordinator.bindNestScrollViews(nestScrollView, scrollView);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State and width are stored before the empty check, so they stay current even while no
        // items are set.
        this.viewPagerState = state;
        StringBuffer logs = new StringBuffer();
        this.viewWidth = getViewWidth();
        if (VCollectionUtils.isEmpty(items)) {
            return;
        }
        int currentItem = getCurrentItem2();
        // On dragging or settling this only turns off the coordinator's own alpha refresh; on idle
        // it also rebinds the current page.
        refreshBlurAlpha(currentItem, false);
        if (title_scene_logs) {
            // The tag id is looked up by name only for this log line.
            int viewCacheTestTagId = VResUtils.getIdentifier(context, "view_cache_test_tag", "id");
            logs.append("mTargetViewPager  = " + VStringUtils.getObjectSimpleToString(targetGroup) + ";");
            logs.append("mViewpagerState  = " + viewPagerState + ";");
            logs.append("mPositionOffset  = " + positionOffset + ";");
            logs.append("getCurrentItem  = " + currentItem + ";");

            View fromScrollView = coordinator.getTargetScrollView();
            logs.append("\nfromViewCacheTestTag  = 【" + VViewUtils.getTag(fromScrollView, viewCacheTestTagId) + "】;");
            logs.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromScrollView) + "】;");
            logs.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromScrollView, CommonLayoutIds.vblankViewId)) + "】;");
            logs.append("fromTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(fromScrollView, CommonLayoutIds.titleBarId, 0f) + "】;");
            VLogUtils.e("VViewpagerSwitchBlurMananger", "onPageScrollStateChanged: sb = " + logs);
        }
    }

    /**
     * 滑动中按相邻两页的 Alpha 值刷新顶部与底部栏
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored before the empty check so the logs and refresh see the latest offset.
        this.positionOffset = positionOffset;
        if (VCollectionUtils.isEmpty(items)) {
            return;
        }
        StringBuffer logs = new StringBuffer();
        float targetTopBlurAlpha, targetBottomMaterialAlpha;
        targetTopBlurAlpha = targetBottomMaterialAlpha = 0;
        //position parse
        int currentItem = getCurrentItem2();
        if (VLogUtils.sIsDebugOn) {
            logs.append("currentItem  = " + currentItem + ";");
            logs.append("position  = " + position + ";");
        }
        // For a jump over several pages, each bar takes the highest alpha over every page from the
        // lower to the higher of position and currentItem, extended to previousPosition if that is
        // higher. E.g. position 0, current 3, previous 4 scans pages 0 to 4.
        if (Math.abs(position - currentItem) > 1) {//quick scroll across several pages
            int start = Math.min(position, currentItem);
            int end = Math.max(position, currentItem);
            end = Math.max(previousPosition, end);
            for (int i = start; i <= end; i++) {
                float blurAlpha = getPageBlurAlpha(i);
                float materialAlpha = getPageMaterialAlpha(i);
                targetTopBlurAlpha = Math.max(targetTopBlurAlpha, blurAlpha);
                targetBottomMaterialAlpha = Math.max(targetBottomMaterialAlpha, materialAlpha);
            }
        } else {
            // For adjacent pages, the blend uses position and the page the swipe is moving toward.
            int nextPagerPos = calculateNextPosition(position, positionOffset, positionOffsetPixels);
            if (title_scene_logs) {
                int viewCacheTestTagId = VResUtils.getIdentifier(context, "view_cache_test_tag", "id");
                logs.append("position  = " + position + ";");
                logs.append("currentItem  = " + currentItem + ";");
                logs.append("nextPagerPos  = " + nextPagerPos + ";");
                logs.append("positionOffset  = " + positionOffset + ";");
                logs.append("positionOffsetPixels  = " + positionOffsetPixels + ";");

                View fromScrollView = coordinator.getTargetScrollView();
                logs.append("\nfromViewCacheTestTag  = 【" + fromScrollView + "】;");
                logs.append("fromViewCacheTestTag  = 【" + VViewUtils.getTag(fromScrollView, viewCacheTestTagId) + "】;");
                logs.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromScrollView) + "】;");
                logs.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromScrollView, CommonLayoutIds.vblankViewId)) + "】;");
                logs.append("fromTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(fromScrollView, CommonLayoutIds.titleBarId, 0f) + "】;");

                View toScollView = getAdapterItemView(nextPagerPos);
                View nestScollView = findScrollView(toScollView);
                logs.append("\npageViewLog  = 【" + toScollView + "】;");
                logs.append("toTargetScrollViewLog  = 【" + nestScollView + "】;");
                logs.append("toViewCacheTestTag  = 【" + VViewUtils.getTag(nestScollView, viewCacheTestTagId) + "】;");
                logs.append("toTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(nestScollView) + "】;");
                logs.append("toTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(nestScollView, CommonLayoutIds.vblankViewId)) + "】;");
                logs.append("toTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(nestScollView, CommonLayoutIds.titleBarId, 0f) + "】;");
            }
            // The top bar gets the blended blur alpha; the bottom call passes blur false, which
            // returns 1 at once, so the bottom bar is fully opaque in this case.
            targetTopBlurAlpha = getTargetScrollViewBlurAlpha(position, positionOffsetPixels, currentItem, nextPagerPos, true);
            targetBottomMaterialAlpha = getTargetScrollViewBlurAlpha(position, positionOffsetPixels, currentItem, nextPagerPos, false);
        }
        if (title_scene_logs) {
            VLogUtils.d("VViewpagerSwitchBlurMananger", "onPageScrolled: sb = " + logs);
        }
        // Every page's scroll views are rebound on each scroll frame, before the bar alphas are
        // set.
        refreshAllBlurAlpha();
        setTopBarAlpha(targetTopBlurAlpha);
        setBottomBarAlpha(targetBottomMaterialAlpha);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are recorded before the empty check so the jump range in onPageScrolled stays
        // right once items arrive.
        previousPosition = selectedPosition;
        selectedPosition = position;
        if (VCollectionUtils.isEmpty(items)) {
            return;
        }
        if (title_scene_logs) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = " + position + ";");
            sb.append("mPositionOffset  = " + positionOffset + ";");
            VLogUtils.w("VViewpagerSwitchBlurMananger", "onPageSelected: sb = " + sb);
        }
        // If the pager is still dragging or settling, this only keeps the coordinator's refresh
        // off; the full rebind follows on the idle state change.
        refreshBlurAlpha(position, true);
    }
}
