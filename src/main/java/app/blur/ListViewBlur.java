/*
 * Computes top and bottom blur fractions for a ListView from the first item's position and the gap
 * below the last item, and reports them to a BlurRatioListener. onBlurChanged estimates the scroll
 * offset, derives the gaps and stores both fractions; onScrollBlur refreshes only the bottom
 * values and hands the stored gaps and fractions, with the caller's offset, to
 * ScrollBlurUtils.computeBlurRatioNoReverse. Fractions ramp linearly over a 6dp window, and those
 * sent from onBlurChanged snap to 0 or 1 when VRomVersionUtils.isRomLessThanOS5_0 is true for the
 * current ROM.
 */
package app.blur;

import android.view.View;
import android.widget.ListView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class ListViewBlur implements ViewBlurDelegate<ListView> {

    private float blurDistance = VPixelUtils.dp2Px(12);
    private float sliderDistance = VPixelUtils.dp2Px(6);
    private final boolean legacyRom;

    private float initialOffset = 0f;
    /**
     * Pixel gaps kept between calls: onBlurChanged sets them, onScrollBlur may also update the
     * bottom one, and onScrollBlur forwards both.
     */
    private float topDistance = 0f;
    private float bottomDistance = 0f;
    /**
     * Estimated scroll distance in pixels, returned by getBlurMode.
     */
    private int scrollOffset = 0;

    public ListViewBlur() {
        legacyRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    }

    private float lastScroll = 0f;

    private float topPercent = 0f;
    private float bottomPercent = 1f;

    private void updateTopPercent() {
        // Inside the 6dp window the fraction rises as the gap shrinks; e.g. an 18px window and a
        // 6px gap give 12 / 18, rounded to 0.67.
        if (topDistance >= 0f && topDistance <= sliderDistance) {
            topPercent = (float) (Math.round(((sliderDistance - topDistance) / sliderDistance) * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewScrollBlur", "Slide to the top, the spacing is between 0 and 6dp, topPercent:" + topPercent);
            }
        } else if (topDistance < 0f) {
            topPercent = 1f;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewScrollBlur", "the top of the ListView has overlapped with the title bar, topPercent: 1");
            }
        } else {
            topPercent = 0f;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewScrollBlur", "the distance between ListView and topView exceeds 6dp, topPercent: 0");
            }
        }
    }

    private void updateBottomPercent(ListView listView, View view, boolean scroll) {

        int lastVisibleItemPosition = listView.getLastVisiblePosition();
        View childView = listView.getChildAt(lastVisibleItemPosition - listView.getFirstVisiblePosition());
        int top = view.getTop();

        // Measures a gap only when the last adapter item is on screen and the bottom view's top is
        // positive; otherwise the bottom stays fully blurred. The list must have an adapter here.
        if (lastVisibleItemPosition >= listView.getAdapter().getCount() - 1 && top > 0 && childView != null) {

            int bottom = listView.getChildAt(listView.getChildCount() - 1).getBottom();

            // While scrolling, bottomDistance is only updated when the last child ends above the
            // bottom view's top, so an overlap keeps the previous gap; a full recompute accepts
            // any value.
            if (scroll) {
                if (bottom < top) {
                    bottomDistance = top - bottom;
                }
            } else {
                bottomDistance = top - bottom;
            }

            if (bottomDistance >= 0f && bottomDistance <= sliderDistance) {
                bottomPercent = (float) (Math.round(((sliderDistance - bottomDistance) / sliderDistance) * 100.0) / 100.0);
            } else if (bottomDistance < 0f) {
                // Overlap: the last child ends below the bottom view's top.
                bottomPercent = 1f;
            } else {
                bottomPercent = 0f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewScrollBlur", "listView bottomPercent：" + bottomPercent);
            }
        } else {
            bottomPercent = 1f;
        }
    }

    @Override
    public int getBlurMode() {
        return scrollOffset;
    }

    @Override
    public void onBlurChanged(ListView listView, int marginTop, int marginBottom, View topView, View bottomView, BlurRatioListener ratioListener) {
        if (topView != null) {

            int firstVisiblePosition = listView.getFirstVisiblePosition();
            listView.getChildAt(0);
            View itemView = listView.getChildAt(0);

            // With no child laid out, the top reports 0 and the method returns before the bottom
            // is computed.
            if (itemView == null) {

                VLogUtils.d("VListViewScrollBlur", "firstVisibleItemView == null or size = 0");

                if (ratioListener != null) {
                    topPercent = 0f;
                    topPercent = Math.min(topPercent, 1f);
                    if (legacyRom) {
                        topPercent = topPercent < 1f ? 0f : 1f;
                    }
                    ratioListener.setTopBlur(topPercent);
                }

                return;
            }

            int top = itemView.getTop();
            // Assumes every item has the first one's height; e.g. position 3, height 100, top -40
            // and padding 8 give 300 + 40 + 8 = 348.
            scrollOffset = firstVisiblePosition * itemView.getHeight() - top + listView.getPaddingTop();
            // Positive while the estimated scroll is still short of marginTop.
            topDistance = marginTop - scrollOffset;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VListViewScrollBlur", "topDistance = " + topDistance + ", marginTop = " + marginTop + ", scrollOffset = " + scrollOffset);
            }

            updateTopPercent();

            if (ratioListener != null) {
                topPercent = Math.min(topPercent, 1f);
                if (legacyRom) {
                    topPercent = topPercent < 1f ? 0f : 1f;
                }
                ratioListener.setTopBlur(topPercent);
            }
        }

        if (bottomView != null) {

            updateBottomPercent(listView, bottomView, false);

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
    public void onScrollBlur(
            ListView view,
            int topDistance,
            int bottomDistance,
            View topView,
            View bottomView,
            float top,
            BlurRatioListener ratioListener
    ) {
        if (ratioListener == null) {
            return;
        }

        // A missing or empty adapter clears both stored fractions and reports 0 for each, which
        // also keeps updateBottomPercent from reading a null adapter.
        if (view.getAdapter() == null || view.getAdapter().getCount() == 0) {
            topPercent = 0f;
            bottomPercent = 0f;
            ratioListener.setTopBlur(0f);
            ratioListener.setBottomBlur(bottomPercent);
            return;
        }

        // Only the bottom is refreshed here; topPercent and this.topDistance keep the values from
        // the last onBlurChanged.
        if (bottomView != null) {
            updateBottomPercent(view, bottomView, true);
        }

        // Passes the stored gaps through this., since the topDistance and bottomDistance
        // parameters of this method shadow the fields.
        ScrollBlurUtils.computeBlurRatioNoReverse(
                this.topDistance,
                this.bottomDistance,
                top,
                sliderDistance,
                topPercent,
                bottomPercent,
                ratioListener
        );

        float res = top;
        this.lastScroll = res;
    }
}
