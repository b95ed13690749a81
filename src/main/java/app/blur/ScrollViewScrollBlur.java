/*
 * Derives top and bottom blur ratios for a ScrollView from its scroll position and the height of
 * its child, and reports them to a BlurRatioListener. onBlurChanged handles plain scrolling and
 * stores the ratios in fields. onScrollBlur shifts the scroll position by a nested-scroll distance
 * and reports ratios held in locals, reading the stored topPercent so the top stays fully blurred
 * once an earlier call stored 1. Both map a distance inside blurRange to a ratio that grows as the
 * distance shrinks. The deprecated methods use maxBlurDistance instead and let the ratios grow
 * with the distance scrolled or still left to scroll.
 */
package app.blur;

import android.view.View;
import android.widget.ScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * ScrollView 在屏幕滑动时的模糊比例计算类
 * 该类实现了 ViewBlurDelegate 接口，用于计算 ScrollView 在滚动时的模糊效果处理
 * <p>
 * 主要功能：
 * 1. 根据 ScrollView 的滚动状态计算顶部和底部的模糊比例
 * 2. 支持顶栏和底栏的模糊效果处理
 * 3. 处理系统版本兼容性问题
 * <p>
 * 模糊计算逻辑：
 * - 顶部模糊：根据滚动位置计算，滚动到一定程度开始模糊
 * - 底部模糊：根据内容底部与导航栏的距离计算，越接近内容底部模糊越弱
 */
public class ScrollViewScrollBlur implements ViewBlurDelegate<ScrollView> {

    /**
     * Overwritten by onBlurChanged and calculateScrollWithFlag; onScrollBlur uses a local of the
     * same name, so getBlurMode never sees the nested value.
     */
    private int scrollY;                                                    // 垂直滚动偏移量

    /**
     * 获取当前的模糊模式（滚动偏移量）
     *
     * @return 当前的滚动偏移量
     */
    @Override
    public int getBlurMode() {
        return scrollY;
    }

    /**
     * Read only by the deprecated calculateScrollWithFlag.
     */
    private float maxBlurDistance = VPixelUtils.dp2Px(12.0F);              // 最大模糊距离（12dp）
    /**
     * If this comes to 18 px, a distance of 12 px gives (18 - 12) / 18 = 0.33.
     */
    private float blurRange = VPixelUtils.dp2Px(6.0F);                         // 模糊范围（6dp）
    private final boolean romOlderThanOs5 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion()); // 是否为旧版本系统
    /**
     * Written by onBlurChanged and the deprecated methods; onScrollBlur only reads it.
     */
    private float topPercent = 0;                                         // 顶部模糊百分比
    private float bottomPercent = 1;                                      // 底部模糊百分比

    @Override
    public void onBlurChanged(ScrollView scrollView, int dx, int dy, View mTopActionbar, View mBottomToolbar, BlurRatioListener blurRatioListener) {
        if (scrollView == null) {
            VLogUtils.d("VScrollViewScrollBlur", "scrollView is null");
            return;
        }
        scrollY = scrollView.getScrollY();
        int viewHeight = scrollView.getHeight();
        // Requires the ScrollView to already contain its child, since that child's height is read
        // unconditionally.
        int childHeight = scrollView.getChildAt(0).getHeight();
        // Bottom of the visible area in content coordinates, comparable with childHeight: scrollY
        // 200, height 1000 and no padding give 1200.
        int scrollViewBottom = scrollY + viewHeight - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        if (mTopActionbar != null) {
            // 计算滚动位置与目标位置的距离
            int currentDistance = dx - scrollY;

            // 根据滚动位置计算模糊百分比
            if (scrollY <= 0) { // 在顶部或上方，无模糊
                // At or above the top, the listener is told 0 at once, and the block below reports
                // 0 as well.
                topPercent = 0;
                if (blurRatioListener != null)
                    blurRatioListener.setTopBlur(0f);
            } else if (currentDistance > blurRange) { // 滚动距离未达到设定值，无模糊
                // Still farther than blurRange from dx: no blur.
                topPercent = 0;
            } else if (scrollY <= dx && currentDistance >= 0 && currentDistance <= blurRange) {
                // Inside the band the ratio rises as the offset nears dx: dx 300 and scrollY 288
                // give 12 px, so 0.33.
                topPercent = (float) (Math.round(((blurRange - currentDistance) / blurRange) * 100.0) / 100.0);
            } else {
                // Reached when scrollY passes dx, making currentDistance negative: full blur.
                topPercent = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateScroll topPercent：" + topPercent + " , mScrollY : " + scrollY);
            }
            //阈值判断与版本兼容问题
            if (blurRatioListener != null) {
                // The clamp and old-ROM snap run only with a listener, so without one topPercent
                // keeps its unclamped value.
                topPercent = Math.min(topPercent, 1);
                if (romOlderThanOs5) {
                    topPercent = topPercent < 1 ? 0 : 1;
                }
                blurRatioListener.setTopBlur(topPercent);
            }

        }

        if (mBottomToolbar != null) {
            // dy shifts the point where the content counts as ended; scrollViewBottom 1200, dy 0
            // and a 1210 px child give -10.
            int currentDistance = scrollViewBottom + dy - childHeight;
            if (currentDistance > blurRange) { // 距离大于6dp，无模糊比例，全透明
                bottomPercent = 0;
            } else if (currentDistance <= blurRange) { // 距离在6dp以内时，按距离计算模糊比例
                // This formula also runs for negative distances and then exceeds 1: -10 px gives
                // (18 + 10) / 18 = 1.56, which the Math.min below caps at 1 when a listener is
                // present.
                bottomPercent = (float) (Math.round(((blurRange - currentDistance) / blurRange) * 100.0) / 100.0);
            } else {
                bottomPercent = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateScroll bottomPercent：" + bottomPercent);
            }
            //阈值判断与版本兼容问题
            if (blurRatioListener != null) {
                bottomPercent = Math.min(bottomPercent, 1);
                if (romOlderThanOs5) {
                    bottomPercent = bottomPercent < 1 ? 0 : 1;
                }
                blurRatioListener.setBottomBlur(bottomPercent);
            }

        }
    }


    /**
     * 嵌套滚动时计算ScrollView顶部和底部的模糊比例
     *
     * @param scrollView        ScrollView视图
     * @param dx                顶部模糊的参考距离
     * @param dy                底部模糊的参考距离
     * @param mTopActionbar     顶部视图
     * @param mBottomToolbar    底部视图
     * @param distance          嵌套滚动的距离
     * @param blurRatioListener 模糊监听
     */
    @Override
    public void onScrollBlur(ScrollView scrollView, int dx, int dy, View mTopActionbar, View mBottomToolbar, float distance, BlurRatioListener blurRatioListener) {
        if (scrollView == null) {
            VLogUtils.d("VScrollViewScrollBlur", "scrollView is null");
            return;
        }
        // The nested distance is subtracted, so a distance of 50 px at scroll position 0 gives
        // -50, which counts as at or above the top.
        float scrollY = -distance + scrollView.getScrollY();
        int viewHeight = scrollView.getHeight();
        int childHeight = scrollView.getChildAt(0).getHeight();
        int scrollViewBottom = (int) (scrollY + viewHeight - scrollView.getPaddingTop() - scrollView.getPaddingBottom());
        // 更新上方模糊效果
        if (mTopActionbar != null) {
            // 计算滚动位置与目标位置的距离
            float currentDistance = dx - scrollY;

            // Results stay in locals, leaving the topPercent and bottomPercent fields untouched by
            // nested scrolling.
            float topPercentTemp = 0;
            // 根据滚动位置计算模糊百分比
            //已经完全模糊，沿用顶部比例
            if (topPercent >= 1f) {
                // Once full blur has been stored by an earlier call, nested movement cannot lower
                // it.
                topPercentTemp = topPercent;
            } else if (scrollY <= 0 || currentDistance > blurRange) { // 在顶部或上方，无模糊
                // At or above the top, or still farther than blurRange from dx: no blur, reported
                // to the listener at once.
                topPercentTemp = 0;
                if (blurRatioListener != null)
                    blurRatioListener.setTopBlur(0f);
            } else if (scrollY <= dx && currentDistance >= 0 && currentDistance <= blurRange) {
                topPercentTemp = (float) (Math.round(((blurRange - currentDistance) / blurRange) * 100.0) / 100.0);
            } else {
                topPercentTemp = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateNestedScroll topPercentTemp：" + topPercentTemp);
            }
            //阈值判断与版本兼容问题
            if (blurRatioListener != null) {
                topPercentTemp = Math.min(topPercentTemp, 1);
                if (romOlderThanOs5) {
                    topPercentTemp = topPercentTemp < 1 ? 0 : 1;
                }
                blurRatioListener.setTopBlur(topPercentTemp);
            }
        }

        // 更新底部模糊效果
        if (mBottomToolbar != null) {
            // Same formula as in onBlurChanged but built on the shifted scrollY, so a nested
            // distance of 50 px moves the bottom distance by 50 px as well.
            float currentDistance = scrollViewBottom + dy - childHeight;
            float bottomPercentTemp = 0;
            // 根据底部内容与容器底部的距离计算模糊百分比
            if (currentDistance > blurRange) {
                bottomPercentTemp = 0;
            } else if (currentDistance <= blurRange) {
                // As in onBlurChanged, negative distances give values above 1, which the clamp
                // below reduces to 1.
                bottomPercentTemp = (float) (Math.round(((blurRange - currentDistance) / blurRange) * 100.0) / 100.0);
            } else {
                bottomPercentTemp = 1;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VScrollViewScrollBlur", "ScrollView calculateNestedScroll bottomPercentTemp：" + bottomPercentTemp);
            }
            //阈值判断与版本兼容问题
            if (blurRatioListener != null) {
                bottomPercentTemp = Math.min(bottomPercentTemp, 1);
                if (romOlderThanOs5) {
                    bottomPercentTemp = bottomPercentTemp < 1 ? 0 : 1;
                }
                blurRatioListener.setBottomBlur(bottomPercentTemp);
            }
        }
    }

    /**
     * 计算ScrollView的旧版本实现
     * 当ScrollView滚动到初始位置时，不执行模糊效果
     *
     * @param scrollView ScrollView视图
     * @param topView    顶部视图
     * @param bottomView 底部视图
     * @param callback   回调
     * @deprecated 已过期
     */
    @Deprecated
    public void calculateScrollDeprecated(ScrollView scrollView, View topView, View bottomView, BlurRatioListener callback) {
        // Passes false for isBlurInitialize, which calculateScrollWithFlag does not read.
        calculateScrollWithFlag(scrollView, topView, bottomView, false, callback);
    }

    /**
     * 计算ScrollView的另一个版本实现：带模糊初始化标志位
     *
     * @param scrollView       ScrollView视图
     * @param topView          顶部视图
     * @param bottomView       底部视图
     * @param isBlurInitialize 未使用的标志位
     * @param callback         回调
     * @deprecated 已过期
     */
    @Deprecated
    public void calculateScrollWithFlag(ScrollView scrollView, View topView, View bottomView, boolean isBlurInitialize, BlurRatioListener callback) {
        // There is no null check here, so the ScrollView and its child must both exist.
        scrollY = scrollView.getScrollY();
        int viewHeight = scrollView.getHeight();
        int childHeight = scrollView.getChildAt(0).getHeight();
        int scrollViewBottom = scrollY + viewHeight - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        // 更新上方模糊效果
        if (topView != null) {
            // 根据滚动位置计算模糊百分比
            if (scrollY < 0) { // 在顶部或上方，无模糊
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VScrollViewScrollBlur", "scrollY " + scrollY);
                }
                topPercent = 0;
                if (callback != null)
                    callback.setTopBlur(0f);
            } else if (scrollY == 0) { // 滚回原位，不模糊
                topPercent = 0;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("TAG", "ScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(scrollY) <= maxBlurDistance) {// 滚动距离在12dp内，计算模糊百分比
                topPercent = (float) (Math.round((Math.abs(scrollY) / maxBlurDistance) * 100.0) / 100.0);
            } else {
                topPercent = 1;
            }
            //阈值判断与版本兼容问题
            if (callback != null) {
                topPercent = Math.min(topPercent, 1);
                if (romOlderThanOs5) {
                    topPercent = topPercent < 1 ? 0 : 1;
                }
                callback.setTopBlur(topPercent);
            }

        }

        if (bottomView != null) {
            // Negative while content remains below the visible area; at or past the end of the
            // content, the bottom blur is off.
            int distance = scrollViewBottom - childHeight;
            if (distance >= 0) { // 已滚动到内容底部，无模糊
                bottomPercent = 0;
            } else if (Math.abs(distance) <= maxBlurDistance) { // 底部与容器底部距离在12dp以内，计算模糊百分比
                bottomPercent = (float) (Math.round((Math.abs(distance) / maxBlurDistance) * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VScrollViewScrollBlur", "The distance between ScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + bottomPercent);
                }
            } else {
                bottomPercent = 1;
            }
            //阈值判断与版本兼容问题
            if (callback != null) {
                bottomPercent = Math.min(bottomPercent, 1);
                if (romOlderThanOs5) {
                    bottomPercent = bottomPercent < 1 ? 0 : 1;
                }
                callback.setBottomBlur(bottomPercent);
            }
        }
    }
}
