/*
 * Turns a NestedScrollView's scroll position into top and bottom blur fractions between 0 and 1
 * and passes them to a BlurRatioListener. onBlurChanged and calculateBlur read the current scrollY
 * and store their results in the topPercent and bottomPercent fields; onScrollBlur shifts the
 * position by an extra offset and mostly reports fresh values without storing them, reusing a
 * stored top value of 1 as is. Fractions ramp linearly over a 12dp window in calculateBlur or a
 * 6dp window in the other two, rounded to hundredths. When VRomVersionUtils.isRomLessThanOS5_0 is
 * true for the current ROM, every fraction sent to the listener is snapped to 0 or 1.
 */
package app.blur;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

public class BlurScrollHelper implements ViewBlurDelegate<NestedScrollView> {

    /**
     * Converted to pixels once per instance through VPixelUtils.dp2Px; the worked examples below
     * assume 36px for this and 18px for sliderDistance.
     */
    private float blurDistance = VPixelUtils.dp2Px(12);
    private float sliderDistance = VPixelUtils.dp2Px(6);

    /**
     * Fixed at construction; when true, every fraction sent to a listener is snapped so that
     * anything below 1 becomes 0.
     */
    private final boolean legacyRom;

    /**
     * Last scroll position read by calculateBlur or onBlurChanged; getBlurMode returns it.
     */
    private int scrollY;

    /**
     * Set through setBlurEnabled; when true, the bottom gap is measured in window coordinates
     * between the last visible child and the bottom view.
     */
    private boolean usesChildView = false;

    public BlurScrollHelper() {
        legacyRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    }

    /**
     * Shared between calls: onBlurChanged and calculateBlur write them, onScrollBlur reuses a top
     * value of 1, and calculateSlideBlur forwards both.
     */
    private float topPercent = 0f;
    private float bottomPercent = 1f;

    // 从后往前查找内容容器中最后一个可见的子 View
    private View findVisibleChild(NestedScrollView scrollView) {
        View view = scrollView.getChildAt(0);

        // A content view that is not a ViewGroup is returned as is, without a visibility check.
        if (!(view instanceof ViewGroup)) {
            return view;
        }

        ViewGroup group = (ViewGroup) view;
        int endIndex = group.getChildCount();

        // Walks indices downward to 0 and returns null when VViewUtils.isVisibility accepts none
        // of the views it gets.
        while (endIndex >= 0) {
            view = VViewUtils.getChildAt(group, endIndex);
            if (VViewUtils.isVisibility(view)) {
                return view;
            }
            endIndex--;
        }
        return null;
    }

    /**
     * Uses the 12dp window: the top fraction grows with scrollY, and the bottom fraction grows
     * with how much content still lies below the viewport.
     */
    public void calculateBlur(NestedScrollView scrollView, View topView, View view, boolean zd, BlurRatioListener ratioListener) {

        scrollY = scrollView.getScrollY();
        int measuredHeight = scrollView.getHeight();
        // Viewport bottom in content coordinates, compared against the height of the single
        // content child.
        int visibleHeight = measuredHeight + scrollY;

        int bottom = scrollView.getChildAt(0).getHeight();

        if (topView != null) {
            if (scrollY == 0) {
                topPercent = 0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(scrollY) <= blurDistance) {
                // Ratio of scroll to the 12dp window, rounded to hundredths; e.g. scrollY 18 with
                // a 36px window gives 0.5.
                topPercent = (float) (Math.round((Math.abs(this.scrollY) / blurDistance) * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + topPercent);
                }
            } else {
                topPercent = 1f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
                }
            }
            // The stored topPercent is only clamped and snapped when a listener is given; without
            // one the computed value stays as is.
            if (ratioListener != null) {
                topPercent = Math.min(topPercent, 1f);
                if (legacyRom) {
                    topPercent = topPercent < 1f ? 0f : 1f;
                }
                ratioListener.setTopBlur(topPercent);
            }
        }

        if (view != null) {
            // This is 0 exactly at the end of the content and positive when the content ends above
            // the viewport bottom. The abs below only applies to content still below the viewport.
            int bottomDistance = visibleHeight - bottom;

            if (bottomDistance >= 0) {
                bottomPercent = 0f;

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView has slid to the bottom, and the bottom navigation bar is not blurred:  0");
                }
            } else if (Math.abs(bottomDistance) <= blurDistance) {
                // E.g. content ending 9px below the viewport with a 36px window gives 0.25;
                // content more than 12dp below gives 1.
                bottomPercent = (float) (Math.round((Math.abs(bottomDistance) / blurDistance) * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + bottomPercent);
                }
            } else {
                bottomPercent = 1f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
                }
            }

            if (ratioListener != null) {
                bottomPercent = Math.min(bottomPercent, 1f);
                if (legacyRom) {
                    bottomPercent = bottomPercent < 1f ? 0f : 1f;
                }
                ratioListener.setBottomBlur(bottomPercent);
            }
        }
    }

    @Override
    public int getBlurMode() {
        return scrollY;
    }

    @Override
    public void setBlurEnabled(boolean value) {
        this.usesChildView = value;
    }

    @Override
    public void onScrollBlur(
            NestedScrollView scrollView,
            int topDistance,
            int bottomDistance,
            View topView,
            View bottomView,
            float offset,
            BlurRatioListener ratioListener

    ) {
        if (scrollView == null) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }

        // Scroll position shifted by the caller's offset, so a positive offset makes the content
        // count as less scrolled.
        float correctedTop = -offset + scrollView.getScrollY();
        int scrollViewHeight = scrollView.getHeight();
        int childHeight = scrollView.getChildAt(0).getHeight();

        // Viewport bottom in content coordinates, less the vertical padding.
        int scrollBottom = (int)(scrollViewHeight + correctedTop
                - scrollView.getPaddingTop() - scrollView.getPaddingBottom());

        if (topView != null) {
            float computedTopPercent;
            // A view not yet laid out has height 0, and the top fraction is then reset to 0 in the
            // stored field as well.
            if (scrollViewHeight == 0) {
                topPercent = 0f;
                computedTopPercent = topPercent;
            } else {
                // How far the shifted scroll still is from topDistance: positive before reaching
                // it, negative after passing it.
                float topOffset = topDistance - correctedTop;

                // 顶部已完全模糊时直接沿用
                if (topPercent >= 1f) {
                    // This method never raises topPercent to 1 itself; it reads the value left by
                    // calculateBlur or onBlurChanged.
                    computedTopPercent = topPercent;
                } else if (correctedTop <= 0 || topOffset > sliderDistance) {

                    // The listener receives this 0 here and again below, after the clamp and snap.
                    computedTopPercent = 0f;

                    if (ratioListener != null) {
                        ratioListener.setTopBlur(computedTopPercent);
                    }

                } else if (correctedTop <= topDistance && topOffset >= 0 && topOffset <= sliderDistance) {
                    // Linear ramp over the 6dp window, rounded to hundredths; e.g. topDistance
                    // 100, correctedTop 91 and an 18px window give topOffset 9 and (18 - 9) / 18 =
                    // 0.5.
                    computedTopPercent = (float) (Math.round(((sliderDistance - topOffset) / sliderDistance) * 100.0) / 100.0);

                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "the top sliding of NestScrollView is between 0-6dp, topPercentTemp:" + computedTopPercent);
                    }

                } else {
                    // Reached when the shifted scroll has gone past topDistance, that is, when
                    // topOffset is negative.
                    computedTopPercent = 1f;
                }
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateNestedScroll topPercentTemp：" + computedTopPercent);
            }

            if (ratioListener != null) {
                computedTopPercent = Math.min(computedTopPercent, 1f);
                if (legacyRom) {
                    computedTopPercent = computedTopPercent < 1f ? 0f : 1f;
                }
                ratioListener.setTopBlur(computedTopPercent);
            }
        }

        if (bottomView != null) {
            View child = findVisibleChild(scrollView);

            float computedBottomPercent = 0f;

            if (usesChildView) {
                child = findVisibleChild(scrollView);
            }

            // With no visible child to measure, or no layout yet, the stored bottomPercent is
            // reset and 0 is reported.
            if (scrollViewHeight == 0 || child == null) {
                bottomPercent = 0f;
            } else {
                int bScrollBottom = scrollBottom + bottomDistance;
                // Positive when the viewport bottom plus bottomDistance lies beyond the end of the
                // content; e.g. 9px beyond with an 18px window gives (18 - 9) / 18 = 0.5.
                float bottomOffset = bScrollBottom - childHeight;

                if (usesChildView) {
                    int[] childLoc = new int[2];
                    child.getLocationInWindow(childLoc);
                    int childBottom = childLoc[1] + child.getHeight();

                    int[] bottomViewLoc = new int[2];
                    bottomView.getLocationInWindow(bottomViewLoc);
                    int bottomViewTop = bottomViewLoc[1];

                    // Replaces the scroll-based gap with the on-screen gap between the bottom
                    // view's top and the child's bottom.
                    bottomOffset = bottomViewTop - childBottom;

                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "calculateNestedScroll bottomDistance=" + bottomOffset
                                + ", bottomViewTop=" + bottomViewTop + ", childViewBottom=" + childBottom + ", marginBottom=" + bottomDistance);
                    }
                }

                // A gap wider than 6dp means no blur; any smaller or negative gap feeds the ramp,
                // and a negative gap yields more than 1.
                if (bottomOffset > sliderDistance) {
                    computedBottomPercent = 0f;
                } else if (bottomOffset <= sliderDistance) {
                    computedBottomPercent = (float) (Math.round(((sliderDistance - bottomOffset) / sliderDistance) * 100.0) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercentTemp:" + computedBottomPercent);
                    }
                } else {
                    computedBottomPercent = 1f;
                }
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateNestedScroll bottomPercentTemp：" + computedBottomPercent);
            }

            if (ratioListener != null) {
                // This clamp is what caps the ramp at 1 when the gap is negative; e.g. a gap of
                // -9px gives (18 + 9) / 18 = 1.5 before it.
                computedBottomPercent = Math.min(computedBottomPercent, 1f);
                if (legacyRom) {
                    computedBottomPercent = computedBottomPercent < 1f ? 0f : 1f;
                }
                ratioListener.setBottomBlur(computedBottomPercent);
            }
        }
    }

    @Deprecated
    public void calculateSlideBlur(float offset, int topDistance, BlurRatioListener ratioListener) {
        // Forwards the percents stored by earlier calls; offset and topDistance are passed through
        // unchanged.
        ScrollBlurUtils.applyTopScrollBlur(
                offset,
                topDistance,
                blurDistance,
                topPercent,
                bottomPercent,
                ratioListener
        );
    }

    @Deprecated
    public void calculateLegacy(NestedScrollView scrollView, View topView, View bottomView, BlurRatioListener ratioListener) {
        // Uses the 12dp rules of calculateBlur, with zd fixed to false.
        calculateBlur(scrollView, topView, bottomView, false, ratioListener);
    }

    @Override
    public void onBlurChanged(NestedScrollView scrollView, int marginTop, int marginBottom, View topView, View bottomView, BlurRatioListener ratioListener) {
        if (scrollView == null) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }

        scrollY = scrollView.getScrollY();
        int height = scrollView.getHeight();
        int maxScrollY = scrollView.getChildAt(0).getHeight();

        // Viewport bottom in content coordinates without any offset, less the vertical padding.
        int scrollYBottom = scrollY + height - scrollView.getPaddingTop() - scrollView.getPaddingBottom();

        if (topView != null) {

            if (height == 0) {
                topPercent = 0f;
            } else {
                // How far scrollY still is from marginTop; e.g. marginTop 60 and scrollY 51 give
                // 9, which with an 18px window ramps to 0.5.
                int diffTop = marginTop - scrollY;

                if (scrollY <= 0 || diffTop > sliderDistance) {
                    topPercent = 0f;
                } else if (scrollY <= marginTop && diffTop >= 0 && diffTop <= sliderDistance) {
                    topPercent = (float) (Math.round(((sliderDistance - diffTop) / sliderDistance) * 100.0) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestScrollView and the top is between 0-6dp, topPercent:" + topPercent);
                    }
                } else {
                    // Scrolled past marginTop, so the stored value becomes 1, which onScrollBlur
                    // then reuses without recomputing.
                    topPercent = 1f;
                }
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateScroll topPercent：" + topPercent);
            }

            if (ratioListener != null) {
                // When a listener is given, the clamp and snap are written back into topPercent,
                // so the stored value matches what the listener received.
                topPercent = Math.min(topPercent, 1f);
                if (legacyRom) {
                    topPercent = topPercent < 1f ? 0f : 1f;
                }
                ratioListener.setTopBlur(topPercent);
            }
        }
        if (bottomView != null) {

            int bScrollBottom = scrollYBottom + marginBottom;
            // Gap between the viewport bottom plus marginBottom and the end of the content;
            // positive means the content ends above that line.
            int bottomDiff = bScrollBottom - maxScrollY;

            View child = null;

            if (usesChildView) {
                child = findVisibleChild(scrollView);
            }

            // The window-coordinate gap replaces the scroll-based one only when a visible child
            // was found and the view has been laid out.
            if (child != null && height != 0) {
                int[] childLoc = new int[2];
                child.getLocationInWindow(childLoc);
                int childBottom = childLoc[1] + child.getHeight();

                int[] bottomViewLoc = new int[2];
                bottomView.getLocationInWindow(bottomViewLoc);
                int bottomViewTop = bottomViewLoc[1];

                bottomDiff = bottomViewTop - childBottom;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "calculateNestedScroll bottomDistance:" + bottomDiff + ", childViewBottom:" + childBottom + ", bottomViewTop:" + bottomViewTop);
                }
            } else {
                bottomPercent = 0f;
            }

            // Same ramp as in onScrollBlur, but the result is stored, and without a listener a
            // negative gap can leave a value above 1 in bottomPercent.
            if (bottomDiff > sliderDistance) {
                bottomPercent = 0f;
            } else if (bottomDiff <= sliderDistance) {
                bottomPercent = (float) (Math.round(((sliderDistance - bottomDiff) / sliderDistance) * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercent:" + bottomPercent);
                }
            } else {
                bottomPercent = 1f;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateScroll bottomPercent：" + bottomPercent);
            }

            if (ratioListener != null) {
                bottomPercent = Math.min(bottomPercent, 1f);
                if (legacyRom) {
                    bottomPercent = bottomPercent < 1f ? 0f : 1f;
                }
                ratioListener.setBottomBlur(bottomPercent);
            }
        }
    }
}
