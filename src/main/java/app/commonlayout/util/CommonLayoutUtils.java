/*
 * Static helpers that tie a VCommonLayoutCoordinator to its bars, its scrolling content and the
 * views anchored to them. The title helpers map the coordinator's title type to a TitleStyleIds
 * layout id, and isTitleBarHidden decides from that id whether the title bar is hidden.
 * attachTargetBarBlur places a view against the top or bottom bar and puts both views in one blur
 * material group. It then registers a callback on the bar that forwards blur, divider and
 * background changes through applyBlurAlpha and setViewBackground. mergeScrollViewPadding reserves
 * space under the bars, either through a RecyclerView item decoration kept in a view tag or
 * through plain padding with a compensating scroll.
 */
package app.commonlayout.util;

import app.blur.BlurRatioListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.commonlayout.blur.VBlurItemDecorationRecyclerView;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import app.marquee.CollapseUtils;
import util.FlagUtils;

public class CommonLayoutUtils {
    /**
     * Returns null for null input. When canUseConstantState is false, or the drawable has no
     * constant state, it returns drawable.mutate(), which is the same object made mutable.
     * Otherwise it returns a new drawable built from the constant state.
     */
    @Deprecated
    public static Drawable copyDrawable(Drawable drawable, boolean canUseConstantState) {
        if (drawable == null) {
            return null;
        }
        if (!canUseConstantState) {
            return drawable.mutate();
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable.mutate();
        }
        return constantState.newDrawable();
    }

    /**
     * Reports vertical scroll distance only for RecyclerView (its computed offset) and
     * NestedScrollView (its scrollY). Every other view, including a plain ScrollView, yields 0.
     */
    public static int getScrollOffset(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).computeVerticalScrollOffset();
        }
        if (view instanceof NestedScrollView) {
            return view.getScrollY();
        }
        return 0;
    }

    /**
     * Returns TITLE_STYLE_LARGE for every titleItemType.
     */
    public static int getDefaultTitleStyle(int titleItemType) {
        int defValueStyle = TitleStyleIds.TITLE_STYLE_LARGE;
        return defValueStyle;
    }

    /**
     * 获取某个View当前子View的数量
     */
    public static int getChildCount2(View scrollView) {
        // Counts content items rather than attached children. For RecyclerView and ListView it
        // returns the adapter's item count. For NestedScrollView and ScrollView it returns the
        // child count of their first child when that child is a ViewGroup. A missing adapter, a
        // first child that is not a ViewGroup, or any other view type gives 0.
        int count = 0;
        if (scrollView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) scrollView).getAdapter();
            if (adapter != null) {
                count = adapter.getItemCount();
            }
        } else if (scrollView instanceof NestedScrollView) {
            View view = VViewUtils.getChildAt((NestedScrollView) scrollView, 0);
            if (view instanceof ViewGroup) {
                count = ((ViewGroup) view).getChildCount();
            }
        } else if (scrollView instanceof ScrollView) {
            View view = VViewUtils.getChildAt((ScrollView) scrollView, 0);
            if (view instanceof ViewGroup) {
                count = ((ViewGroup) view).getChildCount();
            }
        } else if (scrollView instanceof ListView) {
            Adapter adapter = ((ListView) scrollView).getAdapter();
            if (adapter != null) {
                count = adapter.getCount();
            }
        }
        return count;
    }

    /**
     * 获取titleBar中间部分整体扩展layout的layoutId
     */
    public static int getTitleAddMoreLayoutResId(VCommonLayoutCoordinator coordinator) {
        // Maps the coordinator's add-more view type: 1 gives TITLE_STYLE_LARGE, 2 gives the
        // coordinator's own add-more layout res id, and any other value returns -1.
        int layoutResId = -1;
        Context context = coordinator.getContext();
        int addMoreViewType = coordinator.getTitleAddMoreViewType();
        float romVersion = coordinator.getRomVersion();
        if (addMoreViewType == 1) {
            layoutResId = TitleStyleIds.TITLE_STYLE_LARGE;
        } else if (addMoreViewType == 2) {
            layoutResId = coordinator.getTitleAddMoreViewLayoutResId();
        }
        return layoutResId;
    }

    /**
     * 判断标题栏是否隐藏
     */
    public static boolean isTitleBarHidden(VCommonLayoutCoordinator coordinator) {
        // A title type of -1 counts as hidden before any style lookup. Otherwise only the mapped
        // style decides: BIG or SMALL return true, while NONE, 0 and any other style return false.
        // For example, title type 0 maps to BIG and returns true, while type 5 maps to NONE and
        // returns false.
        int titletype = coordinator.getTitletype();
        if (titletype == -1) {
            return true;
        }
        int titleStyle = getTitleStyle(coordinator);
        if (titleStyle == TitleStyleIds.TITLE_STYLE_BIG) {
            return true;
        }
        if (titleStyle == TitleStyleIds.TITLE_STYLE_SMALL) {
            return true;
        }
        return false;
    }

    /**
     * 根据当前的类型取对应的标题栏Style
     */
    public static int getTitleStyle(VCommonLayoutCoordinator coordinator) {
        // Title types 0 and 1 map directly to BIG and SMALL, and types 5 and 6 both map to NONE.
        // Types 2 and 4 choose SMALL when isDomesticStyle16 or isOverSeas holds, and BIG
        // otherwise. Type 4 adds one case: a romVersion from 11.0 to 11.5 inclusive yields 0, so a
        // coordinator at romVersion 11.2 that passes neither check gets 0. Any other type, such as
        // 3 or -1, also returns 0.
        Context context = coordinator.getContext();
        int titletype = coordinator.getTitletype();
        float romVersion = coordinator.getRomVersion();
        int titleStyle = 0;
        if (titletype == 0) {
            titleStyle = TitleStyleIds.TITLE_STYLE_BIG;
        } else if (titletype == 1) {
            titleStyle = TitleStyleIds.TITLE_STYLE_SMALL;
        } else if (titletype == 2) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                titleStyle = TitleStyleIds.TITLE_STYLE_SMALL;
            } else if (VRomVersionUtils.isOverSeas()) {
                titleStyle = TitleStyleIds.TITLE_STYLE_SMALL;
            } else {
                titleStyle = TitleStyleIds.TITLE_STYLE_BIG;
            }
        } else if (titletype == 4) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                titleStyle = TitleStyleIds.TITLE_STYLE_SMALL;
            } else if (VRomVersionUtils.isOverSeas()) {
                titleStyle = TitleStyleIds.TITLE_STYLE_SMALL;
            } else if (romVersion <= 11.5f && romVersion >= 11.0f) {
                titleStyle = 0;
            } else {
                titleStyle = TitleStyleIds.TITLE_STYLE_BIG;
            }
        } else if (titletype == 5) {
            titleStyle = TitleStyleIds.TITLE_STYLE_NONE;
        } else if (titletype == 6) {
            titleStyle = TitleStyleIds.TITLE_STYLE_NONE;
        }
        return titleStyle;
    }

    /**
     * 给控件附着bar的模糊效果
     *
     * @param isTopTarget   true:限定为 top 方向贴靠 TopBar
     */
    public static void attachTargetBarBlur(boolean isTopTarget, int targetViewId, int options, VCommonLayoutCoordinator coordinator) {
        // Nothing happens unless targetViewId is a usable res id, the coordinator resolves it to a
        // view, and that view carries CoordinatorLayout.LayoutParams. The anchor and gravity
        // changes below are made through those params.
        if (!VResUtils.isAvailableResId(targetViewId)) {
            return;
        }
        View targetView = coordinator.OooO00o(targetViewId, null, false);
        if (targetView == null) {
            return;
        }
        if (!(targetView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        CoordinatorLayout.LayoutParams targetViewParams = (CoordinatorLayout.LayoutParams) targetView.getLayoutParams();
        // The top path reads the top bar's id directly, so it expects the top bar view to exist.
        // The bottom path first checks that its bar exists and is laid out by the coordinator.
        View targetBarView = isTopTarget ? coordinator.getTargetTopBarView() : coordinator.getTargetBottomBarView();
        // 位置
        if (isTopTarget) {
            // 校验是否已经贴靠了新的bar
            if (targetViewParams.getAnchorId() == targetBarView.getId()) {
                // Returning here when the view is already anchored also prevents a second callback
                // registration on the bar for the same view.
                return;
            }
            // Anchoring to the bar with bottom anchor gravity and bottom gravity places the view
            // just below the top bar, centred horizontally, and CoordinatorLayout keeps it
            // attached as the bar moves.
            targetViewParams.setAnchorId(targetBarView.getId());
            targetViewParams.anchorGravity = Gravity.BOTTOM;
            targetViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            targetView.setLayoutParams(targetViewParams);
        } else {
            if (targetBarView != null && targetBarView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                // 校验是否已经贴靠了新的bar
                if (targetViewParams.getAnchorId() == targetBarView.getId()) {
                    return;
                }
                // Here the view sits on the bottom bar's top edge, so it stays directly above that
                // bar.
                targetViewParams.setAnchorId(targetBarView.getId());
                targetViewParams.anchorGravity = Gravity.TOP;
                targetViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                targetView.setLayoutParams(targetViewParams);
            } else {
                // 校验是否已经调整过位置
                if (targetViewParams.gravity == (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)) {
                    // The gravity value serves as the marker that this adjustment was already
                    // made, so a repeat call does not refresh the margin even if the bar's size
                    // has changed.
                    return;
                }
                // Without an anchorable bar, the view is pinned to the parent's bottom and lifted
                // by a bottom margin equal to index 1 of VViewUtils.getViewWidthHeight for the
                // bar.
                targetViewParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                int[] heightWidth = VViewUtils.getViewWidthHeight(targetBarView);
                targetViewParams.bottomMargin = heightWidth[1];
                targetView.setLayoutParams(targetViewParams);
            }
        }
        // Moving the view to the front of the coordinator's child order makes it draw above its
        // siblings.
        coordinator.bringChildToFront(targetView);

        // 是否设置分割线
        boolean isSetDivider = FlagUtils.hasFlag16(options);
        // The option flags are read once and captured by the callback below: hasFlag16 enables
        // divider alpha updates, hasFlag1 enables blur alpha updates, and hasFlag2 enables
        // background updates.
        boolean isSetAlpha = FlagUtils.hasFlag1(options);
        boolean isSetBg = FlagUtils.hasFlag2(options);
        // With divider handling requested, the coordinator's own divider for that bar is switched
        // off, because the callback then applies divider alpha to the target view.
        if (isSetDivider) {
            if (isTopTarget) {
                coordinator.setTopTargetViewDividerVisibility(false);
            } else {
                coordinator.setBottomTargetViewDividerVisibility(false);
            }
        }
        // The bar and the target get the same group id, bottomDividerId for a top target and
        // bottomBarId for a bottom target, which puts both views in one blur material group.
        int materialGroupId = isTopTarget ? CommonLayoutIds.bottomDividerId : CommonLayoutIds.bottomBarId;
        setBlurMaterialGroup(targetBarView, materialGroupId);
        setBlurMaterialGroup(targetView, materialGroupId);

        // 是否是 search anchor result
        boolean isAnchorTopBarSearchViewResultView = targetView.getId() == coordinator.getTargetTopBarSearchViewResultAnchorBottomViewId();
        // Both id checks are made once at attach time. The search-result case changes when blur
        // applies, and the top-bar anchor case suppresses updates while OooOo0 is true.
        boolean isAnchorTopBarView = targetView.getId() == coordinator.getTargetTopBarAnchorBottomViewId();

        // 设置透明度
        if (!(targetBarView instanceof VBlurLinearLayout)) {
            // Only a VBlurLinearLayout bar gets a callback, so any other bar leaves the view
            // positioned but with no alpha or background syncing.
            return;
        }
        VBlurLinearLayout targetBarLayout = (VBlurLinearLayout) targetBarView;
        targetBarLayout.registerBlurCallback(true,
                new VBlurLinearLayout.BlurResultCallback() {
                    // The search-result anchor blurs while Oooo0 or OooOo0 is true; every other
                    // target blurs only while OooOo0 is false.
                    private boolean shouldBlur() {
                        boolean skipExpandAppbar = coordinator.OooOo0();
                        boolean isSearchViewActive = coordinator.Oooo0();
                        coordinator.Oooo0O0();
                        boolean shouldBlur;
                        if (isAnchorTopBarSearchViewResultView) {
                            shouldBlur = isSearchViewActive || skipExpandAppbar;
                        } else {
                            shouldBlur = !skipExpandAppbar;
                        }
                        return shouldBlur;
                    }

                    private boolean isBlurApplied() {
                        return targetBarLayout.isBlurApplied();
                    }

                    @Override
                    public void onBlurStateChanged(boolean isBlurApplied) {
                        // The computed value is discarded, so a blur state change on its own
                        // updates nothing on the target.
                        shouldBlur();
                    }

                    @Override
                    public void onDividerAlphaChanged(float alpha) {
                        // Divider alpha reaches the target only when divider handling is enabled,
                        // and it is passed as divider alpha, never as blur alpha.
                        if (!shouldBlur()) return;
                        if (!isSetDivider) return;
                        applyBlurAlpha(targetView, isTopTarget, alpha, false, true);
                    }

                    @Override
                    public void onBlurAlphaChanged(float alpha) {
                        if (!shouldBlur()) return;
                        // A target that is the top bar's anchor view ignores blur alpha while
                        // OooOo0 is true.
                        if (isAnchorTopBarView) {
                            if (coordinator.OooOo0()) {
                                return;
                            }
                        }
                        if (isSetAlpha) {
                            // The value is passed as blur alpha only while the bar's blur is
                            // applied. Otherwise both switches are false, so only the
                            // unconditional steps of applyBlurAlpha run, such as showing the
                            // divider or setting BlurRatioListener blur.
                            applyBlurAlpha(targetView, isTopTarget, alpha, isBlurApplied(), false);
                        }
                    }

                    @Override
                    public void onBackgroundChanged(Drawable drawable) {
                        if (!isSetBg) return;
                        // The current background is read here so it can be compared with the new
                        // colour further down.
                        Drawable curDrawable = targetView.getBackground();
                        if (!shouldBlur()) return;

                        // 处理anchorview
                        if (isAnchorTopBarView) {
                            if (coordinator.OooOo0()) {
                                return;
                            }
                            // A true OooOo0 has already returned above, so if OooOo0 gives the
                            // same answer again, enableAppbarExpand is false and the update is
                            // skipped whenever Oooo0 is true.
                            boolean enableAppbarExpand = coordinator.OooOo0();
                            if (!enableAppbarExpand && coordinator.Oooo0()) return;
                        }

                        // A ColorDrawable supplies its colour and a null drawable leaves colour 0.
                        // Any other drawable is copied onto the target as it is, and the update
                        // ends there.
                        int color = 0;
                        if (drawable instanceof ColorDrawable) {
                            color = ((ColorDrawable) drawable).getColor();
                        } else if (drawable != null) {
                            CommonLayoutUtils.setViewBackground(targetView, drawable);
                            return;
                        }
                        // Existing backgrounds are recoloured in place where possible: a
                        // ColorDrawable only when its colour differs, and a LayerDrawable through
                        // its first layer so the other layers stay. Anything else is replaced by a
                        // new ColorDrawable.
                        if (curDrawable instanceof ColorDrawable) {
                            if (((ColorDrawable) curDrawable).getColor() != color) {
                                targetView.setBackgroundColor(color);
                            }
                        } else if (curDrawable instanceof LayerDrawable){
                            LayerDrawable layerDrawable = (LayerDrawable) curDrawable;
                            Drawable realDrawable = layerDrawable.getDrawable(0);
                            // A GradientDrawable layer keeps its shape and gets the flat colour;
                            // other layer types are tinted instead.
                            if (realDrawable instanceof GradientDrawable) {
                                ((GradientDrawable) realDrawable).setColor(color);
                            } else {
                                VViewUtils.tintDrawableColor(realDrawable, ColorStateList.valueOf(color));
                            }
                        } else {
                            VViewUtils.setBackground(targetView, new ColorDrawable(color));
                        }
                    }
                });
    }


    /**
     * 合并ScrollView的 padding-Top 或者 padding-Bottom
     *
     * @param isTop true:处理 paddingTop 操作
     */
    public static void mergeScrollViewPadding(VCommonLayoutCoordinator coordinator, View scrollView, int padding, boolean isTop, int currentScrollDy) {
        // The vblank view is never padded. For a RecyclerView with a reversed layout manager the
        // top and bottom roles swap, so a top padding of 120 is applied as bottom padding.
        if (scrollView == null) return;
        if (scrollView == coordinator.getTargetVBlankView()) return;
        if (scrollView instanceof RecyclerView) {
            // 布局是反转的，则 top 和 bottom 互换处理。
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) scrollView).getLayoutManager();
            if (layoutManager != null && layoutManager.isLayoutReversed()) {
                isTop = !isTop;
            }
        }

        // Clip-to-padding settings come from the coordinator on every call, before either padding
        // route runs.
        VViewUtils.setClipChildrenClipToPadding(scrollView, coordinator.OooOOO0());

        // 注意：非 RecyclerView 时，使用 Padding 控制可滚动，使用RecyclerView时，需要注意唯一值占位，避免多次属性重叠占位；
        if (scrollView instanceof RecyclerView && coordinator.OooOOOO()) {
            // In this branch the spacing goes through one VBlurItemDecorationRecyclerView stored
            // under the blurTagId view tag. Repeat calls therefore update the same instance
            // instead of stacking extra padding.
            RecyclerView recycleView = ((RecyclerView) scrollView);
            VBlurItemDecorationRecyclerView blurItemDecorationRecyclerView;
            Object tagObject = VViewUtils.getTag(scrollView, CommonLayoutIds.blurTagId);
            if (!(tagObject instanceof VBlurItemDecorationRecyclerView)) {
                blurItemDecorationRecyclerView = new VBlurItemDecorationRecyclerView();
                VViewUtils.setTag(scrollView, CommonLayoutIds.blurTagId, blurItemDecorationRecyclerView);
            } else {
                blurItemDecorationRecyclerView = (VBlurItemDecorationRecyclerView) tagObject;
            }
            if (isTop) {
                // Top values go to OooO0O0 and bottom values to OooO00o, so one decoration holds
                // both values across separate calls.
                blurItemDecorationRecyclerView.OooO0O0(padding);
            } else {
                blurItemDecorationRecyclerView.OooO00o(padding);
            }
            // Removing before adding keeps exactly one registration of the decoration and makes
            // the RecyclerView apply the new offsets.
            recycleView.removeItemDecoration(blurItemDecorationRecyclerView);
            recycleView.addItemDecoration(blurItemDecorationRecyclerView);
        } else {
            if (isTop) {
                // The diagnostic text is built only when CollapseUtils.debugEnabled is set, and it
                // is logged after the padding change.
                StringBuffer stringBuffer = null;
                if (CollapseUtils.debugEnabled) {
                    stringBuffer = new StringBuffer();
                    stringBuffer.append("scrollView = " + scrollView + ";");
                    stringBuffer.append("getScrollY = " + scrollView.getScrollY() + ";");
                    stringBuffer.append("getPaddingTop  = " + scrollView.getPaddingTop() + ";");
                    stringBuffer.append("currentScrollDy = " + currentScrollDy + ";");
                }
                // This check must read paddingTop before the padding is replaced. It is true when
                // the old padding equals the negated scroll delta, for example an old paddingTop
                // of 150 with currentScrollDy of -150.
                boolean isRecyclerViewNotScrollVertical = scrollView.getPaddingTop() == -currentScrollDy;
                VViewUtils.setPaddingTop(scrollView, padding);
                if (stringBuffer != null) {
                    stringBuffer.append("isRecyclerViewNotScroll = " + isRecyclerViewNotScrollVertical + ";");
                    stringBuffer.append("getPaddingTop-aft  = " + scrollView.getPaddingTop() + ";");
                    VLogUtils.d("VCommonLayoutUtils", "mergeScrollViewPaddingTopBottom: sb = " + stringBuffer.toString());
                }
                // When that holds or the delta is 0, and OooOooo allows it, the view scrolls by
                // -padding - currentScrollDy. A new padding of 200 with currentScrollDy 0 scrolls
                // by -200; with currentScrollDy -150 it scrolls by -50.
                if (isRecyclerViewNotScrollVertical || currentScrollDy == 0) {
                    if (coordinator.OooOooo()) {
                        int offset = scrollView.getScrollY();
                        int dyNow = (-padding - currentScrollDy);
                        scrollViewBy(scrollView, 0, dyNow);
                    }
                }
            } else {
                // Bottom padding is set without any scroll adjustment.
                VViewUtils.setPaddingBottom(scrollView, padding);
            }
        }
    }

    /**
     * Any Throwable from scrollBy is caught here and never reaches the caller.
     */
    public static void scrollViewBy(View scrollView, int offsetX, int offsetY) {
        try {
            scrollView.scrollBy(offsetX, offsetY);
        } catch (Throwable t) {
            // 滚动失败时忽略
        }
    }

    /**
     * When the drawable has a constant state, the view receives a new drawable built from it
     * rather than the caller's instance; without one, the mutated original is installed.
     */
    public static void setViewBackground(View view, Drawable drawable) {
        Drawable resultDrawable = copyDrawable(drawable, true);
        VViewUtils.setBackground(view, resultDrawable);
    }

    public static void setBlurMaterialGroup(View view, int groupId) {
        // A VBlurLinearLayout stores the group id itself; any other view gets it through
        // VBlurUtils, with forced background update switched off.
        if (view instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) view).setMaterialGroupId(groupId);
        } else {
            VBlurUtils.setMaterialGroupId(view, groupId);
            VBlurUtils.setMaterialForceUpdateBg(view, false);
        }
    }

    /**
     * 根据不同的UI布局处理是否需要设置透明渐变的差异；
     */
    public static void applyBlurAlpha(View view, boolean isTopDividerVisible, float blurAlpha, boolean isSetBlurAlpha, boolean isSetDividerAlpha) {
        // The first matching type in this instanceof chain wins, so a view of several of these
        // types is handled only by the earliest branch. attachTargetBarBlur passes isTopTarget
        // here, so a top target moves a VBlurLinearLayout divider to the bottom and drives
        // BlurRatioListener's bottom blur.
        if (view instanceof VLinearMenuView) {
            VLinearMenuView linearMenuView = ((VLinearMenuView) view);

            if (isSetBlurAlpha) {
                linearMenuView.setVLinearMenuViewBlureAlpha(blurAlpha);
            } else {
                // VLinearMenuView takes divider alpha only when its menu type is 1, and then pairs
                // it with 1.0f.
                if (linearMenuView.getLinearMenuType() == 1 && isSetDividerAlpha) {
                    linearMenuView.o000000o(blurAlpha, 1.0f);
                }
            }
        } else if (view instanceof VBottomNavigationView) {
            VBottomNavigationView bottomNavigationView = ((VBottomNavigationView) view);
            // The navigation divider line is made visible on every call; blur alpha and divider
            // alpha then apply independently, so both can change in one call.
            bottomNavigationView.setDividerLineVisibility(true);
            if (isSetBlurAlpha) {
                VBlurUtils.setMaterialAlpha(bottomNavigationView, blurAlpha);
            }
            if (isSetDividerAlpha) {
                bottomNavigationView.setDividerLineAlpha(blurAlpha);
            }
        } else if (view instanceof VBlurLinearLayout) {
            VBlurLinearLayout blurLinearLayout = ((VBlurLinearLayout) view);
            blurLinearLayout.setDividerVisible(true);
            blurLinearLayout.setDividerBottom(isTopDividerVisible);
            if (isSetBlurAlpha) {
                // setBlurAlphaWithDivider handles both values at once; divider alpha is set on its
                // own only when blur alpha is not requested.
                blurLinearLayout.setBlurAlphaWithDivider(blurAlpha, isSetDividerAlpha);
            } else {
                if (isSetDividerAlpha) {
                    blurLinearLayout.setDividerAlpha(blurAlpha);
                }
            }
        } else if (view instanceof VBlurRelativeLayout) {
            VBlurRelativeLayout blurRelativeLayout = ((VBlurRelativeLayout) view);
            if (isSetBlurAlpha) {
                blurRelativeLayout.setBlurAlpha(blurAlpha);
            } else {
                if (isSetDividerAlpha) {
                    blurRelativeLayout.setDividerAlpha(blurAlpha);
                }
            }
        } else if (view instanceof VTabLayout) {
            VTabLayout tabLayout = ((VTabLayout) view);
            if (isSetBlurAlpha) {
                VBlurUtils.setMaterialAlpha(tabLayout, blurAlpha);
            }
            if (isSetDividerAlpha) {
                tabLayout.setDividerAlpha(blurAlpha);
            }
        } else if (view instanceof BlurRatioListener) {
            BlurRatioListener blurView = ((BlurRatioListener) view);
            // BlurRatioListener ignores both switches and always receives the alpha: on its bottom
            // edge for a top target, on its top edge otherwise.
            if (isTopDividerVisible) {
                blurView.setBottomBlur(blurAlpha);
            } else {
                blurView.setTopBlur(blurAlpha);
            }
        }
    }

    /**
     * 给控件设置透明度
     */
    public static void applyBlurLayoutAlpha(VCommonLayoutCoordinator coordinator, View view, float blurAlpha) {
        // Only VBlurLinearLayout views change. While blur is applied, divider visibility follows
        // Oooo00o and alpha handling depends on OooOo0. Without blur, only divider visibility and
        // divider alpha change, with extra version branches when isAarOverSeas holds.
        if (!(view instanceof VBlurLinearLayout)) {
            return;
        }
        Context context = coordinator.getContext();
        boolean skipExpandAppbar = coordinator.OooOo0();

        VBlurLinearLayout blurLayout = (VBlurLinearLayout) view;
        boolean isSetTopDividerVisible = coordinator.Oooo00o();
        if (blurLayout.isBlurApplied()) {
            blurLayout.setDividerVisible(isSetTopDividerVisible);
            if (skipExpandAppbar) {
                // When OooOo0 holds, a layout below full blur alpha takes the new blur alpha
                // without its divider, and a fully blurred one is held at 1.0f. In both cases the
                // divider alpha then follows blurAlpha separately.
                if (blurLayout.getBlurAlpha() < 1f) {
                    blurLayout.setBlurAlphaWithDivider(blurAlpha, false);
                }else {
                    blurLayout.applyBlurAlpha(1.0f, true, false);
                }
                blurLayout.setDividerAlpha(blurAlpha);
            } else {
                // Otherwise blur alpha and material alpha move together to the same value.
                blurLayout.setBlurAlphaAndMaterialAlpha(blurAlpha);
            }
            return;
        }
        if (VRomVersionUtils.isAarOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                blurLayout.setDividerVisible(isSetTopDividerVisible);
                blurLayout.setDividerAlpha(blurAlpha);
            } else if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                // In this version range, divider visibility depends only on the alpha: 0.3 shows
                // the divider and 0 hides it, and Oooo00o is not consulted.
                blurLayout.setDividerVisible(!(blurAlpha == 0f));
            } else {
                blurLayout.setDividerVisible(isSetTopDividerVisible);
            }
        } else {
            blurLayout.setDividerVisible(isSetTopDividerVisible);
            blurLayout.setDividerAlpha(blurAlpha);
        }
    }

    /**
     * Only VRecyclerView has fast scroller padding. The current padding is copied, and only its
     * top or bottom is replaced, by the height of the matching non-null bar rect. A top rect of
     * height 120 turns (0,0,0,0) into (0,120,0,0), and the setter is skipped when nothing changed.
     */
    public static void applyFastScrollerPadding(View fastScrollView, Rect topBarRect, Rect bottomBarRect) {
        if (!(fastScrollView instanceof VRecyclerView)) return;
        Rect vFastSCrollerPadding = ((VRecyclerView) fastScrollView).getVFastSCrollerPadding();
        Rect fastPaddingNew = new Rect(vFastSCrollerPadding);
        if (topBarRect != null) {
            fastPaddingNew.top = topBarRect.height();
        }
        if (bottomBarRect != null) {
            fastPaddingNew.bottom = bottomBarRect.height();
        }
        if (fastPaddingNew.equals(vFastSCrollerPadding)) {
            return;
        }
        ((VRecyclerView) fastScrollView).setVFastSCrollerPadding(fastPaddingNew);
    }
}
