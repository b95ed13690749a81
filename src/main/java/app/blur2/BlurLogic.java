/*
 * Connects a layout coordinator's top and bottom bars to scroll-driven blur. applyBlur reads the
 * bar views from the coordinator and records the content views. It hands them to a
 * VCommonBlurMergeScroll, with this object as the listener argument. setTopBlur and setBottomBlur
 * turn a percent into alpha calls, chosen by the bar view's concrete type. The object also
 * registers as the scroll-top expand listener of a VRecyclerView and forwards that event to the
 * coordinator.
 */
package app.blur2;

import app.blur.BlurRatioListener;

import android.content.Context;
import android.view.View;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.commonlayout.blur.VCommonBlurMergeScroll;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.ScrollTopExpandListener;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import app.marquee.CollapseUtils;

import app.commonlayout.util.CommonLayoutIds;
import app.commonlayout.util.CommonLayoutUtils;

public class BlurLogic implements BlurRatioListener, ScrollTopExpandListener {

    /**
     * 标题栏 视图
     */
    private View topBarView;
    /**
     * 标题栏的锚定控件
     */
    private View topBarAnchorBottomView;
    /**
     * Last bound first content view, compared by reference on the next applyBlur call to detect
     * unchanged content.
     */
    private View firstView;


    /**
     * 底部视图
     */
    private View bottomBarView;
    /**
     * Last bound scrolling view; it carries the cached blur percents as view tags and gets the
     * scroll-top listener when it is a VRecyclerView.
     */
    private View scrollView;

    private VCommonLayoutCoordinator layoutCoordinator;

    /**
     * 合并滑动的组件
     */
    private VCommonBlurMergeScroll<View, View> blurMergeScroll = new VCommonBlurMergeScroll<>();

    /**
     * 上次设置的透明度
     */
    private float topPercent = 0f;
    private float bottomPercent = 0f;

    private View anchorView;
    /**
     * Stays null until setContext; read only by the debug identifier lookup in setTopBlur.
     */
    private Context context;

    /**
     * Only the coordinator is set here; the bar views stay null until setContext or applyBlur
     * refreshes them.
     */
    public BlurLogic(VCommonLayoutCoordinator layoutCoordinator) {
        this.layoutCoordinator = layoutCoordinator;
    }

    /**
     * Registers only on a VRecyclerView with no expand listener yet, so an existing listener is
     * kept and repeated applyBlur calls do not register twice.
     */
    private void bindScrollTopListener() {
        if (this.scrollView instanceof VRecyclerView) {
            VRecyclerView vRv_layout = (VRecyclerView) this.scrollView;
            if (null == vRv_layout.getScrollTopExpandListener()) {
                vRv_layout.setScrollTopExpandListener(this);
            }
        }
    }

    /**
     * 刷新目标View
     */
    private void refreshTargetViews() {
        this.topBarView = this.layoutCoordinator.getTargetTopBarView();
        this.topBarAnchorBottomView = this.layoutCoordinator.getTargetTopBarAnchorBottomView();
        this.bottomBarView = this.layoutCoordinator.getTargetBottomBarView();
    }

    /**
     * Returns true only when the merge scroll was rebound; false means the coordinator gate failed
     * or, with isClearNeedBlurTags, the content views were unchanged.
     */
    public boolean applyBlur(View firstView, View scrollView, View topBarAnchorBottomView, View anchorView, boolean isClearNeedBlurTags){
        // These run before the refresh below, so they act on the bar views cached by the previous
        // refresh.
        VViewUtils.bringToFront(this.topBarView);
        VViewUtils.bringToFront(this.bottomBarView);

        if (!layoutCoordinator.OooOOO()) {
            return false;
        }

        if (isClearNeedBlurTags) {
            // Identity comparison, so an equal but distinct view instance still triggers a full
            // rebind.
            if (this.scrollView == scrollView && this.firstView == firstView) {
                //clearNeedBlurTags后,内容未改变时,就不必再进行初始化了
                return false;
            }
        }

        refreshTargetViews();
        this.firstView = firstView;
        this.scrollView = scrollView;

        // Replaces the anchor view just read from the coordinator, so the caller's argument wins.
        this.topBarAnchorBottomView = topBarAnchorBottomView;
        this.anchorView = anchorView;

        this.blurMergeScroll.OooOo00(this.layoutCoordinator,
                                     this,
                                     this.topBarView,
                                     this.bottomBarView,
                                     topBarAnchorBottomView,
                                     anchorView,
                                     firstView,
                                     scrollView,
                                     isClearNeedBlurTags);
        bindScrollTopListener();
        return true;
    }

    /**
     * The percent is stored before any gate, so topPercent holds the latest value even when no bar
     * is updated.
     */
    @Override
    public void setTopBlur(float percent){
        topPercent = percent;
        if (VLogUtils.sIsDebugOn) VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated：topPercent " + percent);
        if (this.topBarView == null || !this.layoutCoordinator.Oooo000()) {
            return;
        }

        View searchView = this.layoutCoordinator.getSearchView();
        boolean isSearchActive = this.layoutCoordinator.OooOo0();
        boolean isVSearchView = searchView instanceof VSearchView;
        // Reads the percent cached on the scroll view before the tag write below replaces it, so
        // the log shows the old and new values together.
        if (CollapseUtils.debugEnabled) {
            Object viewLastPercent = VViewUtils.getTag(this.scrollView, CommonLayoutIds.titleBarId);
            int tagId = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
            String tag = "" + VViewUtils.getTag(this.scrollView, tagId);

            StringBuffer sb = new StringBuffer();
            sb.append("lastCachePercent  = " + viewLastPercent + ";");
            sb.append("toPercent  = " + percent + ";");
            sb.append("toTargetScrollView  = 【" + tag + "】;");
            sb.append("isSearchActive  = " + isSearchActive + ";");
            if ("List_3".equals(tag) && 0 == percent) {
                VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + sb + " ; " + new Exception().getStackTrace()[1]);
            } else {
                VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + sb);
            }
        }
        // Cached before the search checks, so it is recorded even when the bar is left unchanged.
        VViewUtils.setTag(this.scrollView, CommonLayoutIds.titleBarId, Float.valueOf(percent));

        if (isVSearchView && ((VSearchView) searchView).OooOO0()) {
            return;
        }

        // With an active search, a VSearchView gets the same percent on its blur container and the
        // bar is still updated; any other search view stops here.
        if (isSearchActive) {
            if (isVSearchView) {
                ((VSearchView) searchView).setTopBlurViewContainerBackgroundAlpha(percent);
            } else {
                return;
            }
        }

        // Linear blur layouts go through CommonLayoutUtils with the coordinator, relative ones set
        // blur alpha directly, and other listener views get the call; a bar of no listed type
        // stays as is.
        if (this.topBarView instanceof VBlurLinearLayout) {
            CommonLayoutUtils.applyBlurLayoutAlpha(this.layoutCoordinator, this.topBarView, percent);
        } else if (this.topBarView instanceof VBlurRelativeLayout) {
            ((VBlurRelativeLayout) this.topBarView).setBlurAlpha(percent);
        } else {
            if (this.topBarView instanceof BlurRatioListener) {
                ((BlurRatioListener) this.topBarView).setTopBlur(percent);
            }
        }

    }

    /**
     * Called by the VRecyclerView registered in bindScrollTopListener; blur state is not touched.
     */
    @Override
    public void onScrollTopExpand() {
        layoutCoordinator.OooOo();

    }

    /**
     * The update is skipped, after the percent is stored, when OooOoo is true, OooOooO is false,
     * or there is no bottom bar.
     */
    @Override
    public void setBottomBlur(float percent) {
        bottomPercent = percent;
        if (VLogUtils.sIsDebugOn) VLogUtils.d("VCommonBlurLogic", "onScrollBottomCalculated：bottomPercent " + percent);
        if (this.layoutCoordinator.OooOoo()) {
            return;
        }
        if (this.bottomBarView == null || !this.layoutCoordinator.OooOooO()) {
            return;
        }

        // Stored under CommonLayoutIds.topBarId, a different tag from the titleBarId used for the
        // top percent.
        VViewUtils.setTag(this.scrollView, CommonLayoutIds.topBarId, Float.valueOf(percent));

        boolean isShowBottomDivider = this.layoutCoordinator.OooOoo0();
        if (this.bottomBarView instanceof VBlurLinearLayout) {
            VBlurLinearLayout bottomLayout = (VBlurLinearLayout) this.bottomBarView;
            // With OooOOO true, both blur and material alpha follow the percent; otherwise only
            // the divider fades. The divider flag and setDividerBottom(false) are applied in both
            // cases.
            if (bottomLayout.OooOOO()) {
                bottomLayout.setBlurAlphaAndMaterialAlpha(percent);
            } else {
                bottomLayout.setDividerAlpha(percent);
            }
            bottomLayout.OooOo0(isShowBottomDivider);
            bottomLayout.setDividerBottom(false);
        } else if (this.bottomBarView instanceof VLinearMenuView) {
            VLinearMenuView menuView = (VLinearMenuView) this.bottomBarView;
            if (menuView.o00O0O()) {
                menuView.setVLinearMenuViewBlureAlpha(percent);
            } else {
                // Without blur, only menu type 1 gets the percent, paired with 1f; other types
                // keep their alpha.
                if (menuView.getLinearMenuType() == 1) {
                    menuView.o000000o(percent, 1f);
                }
            }
            if (!isShowBottomDivider) {
                menuView.o000000O(0);
            }
        } else if (this.bottomBarView instanceof VBottomNavigationView) {
            VBottomNavigationView bottomNavigationBar = (VBottomNavigationView) this.bottomBarView;
            // Divider line alpha is set in both branches; material alpha is added only when
            // OooOOoo is true.
            if (bottomNavigationBar.OooOOoo()) {
                VBlurUtils.setMaterialAlpha(bottomNavigationBar, percent);
                bottomNavigationBar.setDividerLineAlpha(percent);
            } else {
                bottomNavigationBar.setDividerLineAlpha(percent);
            }
            bottomNavigationBar.setDividerLineVisibility(isShowBottomDivider);
        } else if (this.bottomBarView instanceof VBlurRelativeLayout) {
            ((VBlurRelativeLayout) this.bottomBarView).setBlurAlpha(percent);
        } else if (this.bottomBarView instanceof BlurRatioListener) {
            ((BlurRatioListener) this.bottomBarView).setBottomBlur(percent);
        }
    }

    /**
     * Refreshing here lets a later applyBlur bring the current bars to the front.
     */
    public void setContext(Context context){
        this.context = context;
        refreshTargetViews();
    }

    public float getScrollPercent() {
        if (blurMergeScroll == null) {
            return 0;
        }
        return blurMergeScroll.OooOooo();
    }

    public void resetScroll(){
        if (blurMergeScroll == null) {
            return;
        }
        blurMergeScroll.Oooo0OO();
    }

    /**
     * Ignored when either view is null; the coordinator argument is used instead of the stored
     * one.
     */
    public void bindTargets(VCommonLayoutCoordinator layoutCoordinator, View scrollView, View footerView){
        if (footerView == null || scrollView == null) {
            return;
        }
        this.blurMergeScroll.OoooO0(layoutCoordinator, scrollView, footerView);
    }
}
