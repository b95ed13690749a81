/*
 * Turns a scroll position into blur ratios and reports them through a BlurRatioListener. A scrollY
 * of zero or less drives the top ratio and a positive one drives the bottom ratio. Each ratio
 * grows linearly across a window of length criticalValue and is rounded to two decimals. While
 * romBelowOs5, evaluated once at class load, is true, every reported value below 1 becomes 0 and
 * the rest become 1. A null listener only suppresses the reports.
 */
package app.blur;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class ScrollBlurUtils {

    private static final boolean romBelowOs5 = VRomVersionUtils.isRomLessThanOS5_0(
            VRomVersionUtils.getCurrentRomVersion()); //ROM版本是否小于OS5

    /**
     * @param scrollY               scrollview滑动值
     * @param bottomDistance        可见距离
     * @param criticalValue         临界值
     * @param scanningBlurThreshold 扫描模糊阈值，不超过1时才计算顶部模糊
     * @param scaleValue            未使用
     * @param vBlurRatioListener      接口
     */
    public static void applyTopScrollBlur(float scrollY, int bottomDistance,
            float criticalValue, float scanningBlurThreshold, float scaleValue,
            BlurRatioListener vBlurRatioListener) {

        if (scrollY <= 0) {
            //阈值不超过1时才计算顶部模糊
            if (scanningBlurThreshold <= 1) {
                //向下滚动，滚动距离没有超过临界值时，顶部view开始模糊
                scrollY = Math.abs(scrollY) + criticalValue * scanningBlurThreshold;
                // scrollY was already shifted by criticalValue * scanningBlurThreshold: with -30,
                // 100 and 0.2 it becomes 50 and the ratio 0.5, and Math.min caps the ratio at 1.
                float distanceRatio =
                        Math.min(Math.abs(scrollY), criticalValue) / criticalValue;
                // Rounds to two decimals; a criticalValue of 0 yields NaN, which Math.round turns
                // into 0.
                float blurValue = (float) (Math.round(distanceRatio * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "顶部view模糊百分比：" + blurValue);
                }
                //假如是新版OS5以下的版本，当模糊值不到1时，也需要为0
                if (vBlurRatioListener != null) {
                    vBlurRatioListener.setTopBlur(
                            romBelowOs5 ? blurValue < 1 ? 0 : 1 : blurValue);
                }
            }
            //假如计算后的距离为0，底部view也不需要进行模糊
            if (bottomDistance > 0 && scrollY == 0) {
                // This reads scrollY after the shift, so with a positive criticalValue and a
                // threshold in (0, 1] scrollY is positive and the bottom is not reset.
                if (vBlurRatioListener != null) {
                    vBlurRatioListener.setBottomBlur(0);
                }
            }

        } else {
            // Returns without any listener call.
            if (bottomDistance <= 0) {
                return;
            }
            //计算底部还需要滚动的距离，+ mCriticalValue是为了保证到达顶部时，距离不至于为负数
            float bottomScrollY = bottomDistance - scrollY + criticalValue;
            float distanceRatio =  criticalValue - bottomScrollY;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("BaseScrollBlur",
                        "bottomDistance =" + bottomDistance + ", scrollY=" + scrollY + ", bottomScrollY =  " + bottomScrollY
                                + ", mCriticalValue = " + criticalValue);
            }
            float blurValue;
            //假如在底部距离与顶部滑动距离之间，并且底部距离大于0，说明底部view仍然需要模糊，并且按顶部滑动比例进行模糊系数调整
            if (bottomDistance > 0 && 0 <= bottomScrollY && bottomScrollY <= criticalValue) {
                // distanceRatio equals scrollY - bottomDistance. With bottomDistance 500 and
                // criticalValue 100, scrollY 550 gives bottomScrollY 50 and blur 0.5, scrollY 650
                // gives -50 and blur 1, and scrollY 300 gives 300 and blur 0.
                blurValue =
                        (float) (Math.round(distanceRatio / criticalValue * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "底部view模糊百分比：" + blurValue);
                }
            } else if (bottomScrollY < 0) { //假如已经到底部，此时模糊程度为最大
                blurValue = 1;
            } else { //假如还没有开始向上滚动，此时不需要底部view模糊
                blurValue = 0;
            }
            if (vBlurRatioListener != null) {
                vBlurRatioListener.setBottomBlur(romBelowOs5 ? blurValue < 1 ? 0 : 1 : blurValue);
            }
        }
    }


    /**
     * @param topDistance    顶部距离
     * @param bottomDistance 底部距离
     */
    public static void computeBlurRatioNoReverse(Float topDistance, Float bottomDistance,
            float scrollY, float mCriticalValue, float scanningBlurThreshold, float currBottomBlurRatio,
            BlurRatioListener vBlurRatioListener) {
        // Delegates with skipScrollOffset false.
        computeBlurRatio(false, topDistance, bottomDistance, scrollY, mCriticalValue, scanningBlurThreshold, currBottomBlurRatio, vBlurRatioListener);
    }

    /**
     * @param skipScrollOffset 为true时底部距离不减去滑动值
     * @param topDistance      顶部距离
     * @param bottomDistance   底部距离
     */
    public static void computeBlurRatio(boolean skipScrollOffset, Float topDistance, Float bottomDistance,
            float scrollY, float mCriticalValue, float scanningBlurThreshold,
            float currBottomBlurRatio, BlurRatioListener vBlurRatioListener) {
        // The boxed distances are unboxed in the arithmetic, so a null topDistance or
        // bottomDistance throws NullPointerException in the branch that reads it.
        if (scrollY <= 0) {
            //阈值不超过1时才计算顶部模糊
            if (scanningBlurThreshold <= 1) {
                //顶部view开始模糊
                float topScrollY = topDistance - Math.abs(scrollY);
                if(skipScrollOffset){//若为true，与滑动值相加
                    // With scrollY not positive, topDistance + scrollY equals topDistance -
                    // |scrollY|, so this flag leaves the top result unchanged.
                    topScrollY = topDistance + scrollY;
                }
                float blurValue;
                //假如在顶部距离与顶部滑动距离之间，说明顶部view仍然需要模糊，并且按顶部滑动比例进行模糊系数调整
                if (0 <= topScrollY && topScrollY <= mCriticalValue) {
                    // With criticalValue 100 and topDistance 120, scrollY -60 leaves 60 and blur
                    // 0.4, scrollY -150 leaves -30 and blur 1, and scrollY -10 leaves 110 and blur
                    // 0.
                    double ratio = (mCriticalValue - topScrollY) / mCriticalValue;
                    blurValue = (float) (Math.round(ratio * 100) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("BaseScrollBlur",
                                "Slide to the top, the spacing is between 0 and 6dp, blur percentage:"
                                        + ratio);
                    }
                } else if (topScrollY < 0) {
                    blurValue = 1;
                } else {//假如还没有开始滚动，此时不需要顶部view模糊
                    blurValue = 0;
                }
                if (vBlurRatioListener != null) {
                    vBlurRatioListener.setTopBlur(
                            romBelowOs5 ? blurValue < 1 ? 0 : 1 : blurValue);
                }
            }


        } else {
            // A ratio of 1 or more is reported again without recomputing, so the bottom blur stays
            // full until the caller passes a smaller value.
            float mBottomView_blurValue = currBottomBlurRatio;//更新view的模糊系数

            //模糊尚未完成时才重新计算
            if (!(mBottomView_blurValue >= 1)) {
                float bottomScrollY = bottomDistance - scrollY; //计算底部还需要滚动的距离
                if(skipScrollOffset){//若为true，直接使用底部距离
                    bottomScrollY = bottomDistance;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "bottomScrollY=" + bottomScrollY + ", scrollY=" + scrollY);

                }
                //假如在底部距离与顶部滑动距离之间，说明底部view仍然需要模糊，并且按顶部滑动比例进行模糊系数调整
                if (0 <= bottomScrollY && bottomScrollY <= mCriticalValue) {
                    // With criticalValue 100, bottomScrollY 25 gives 0.75; above criticalValue no
                    // branch assigns, so the incoming ratio is reported unchanged rather than
                    // reset to 0.
                    mBottomView_blurValue =
                            (float) (Math.round((mCriticalValue - bottomScrollY) / mCriticalValue
                                    * 100.0)
                                    / 100.0);
                } else if (bottomScrollY < 0) { //假如已经到底部，此时模糊程度为最大
                    mBottomView_blurValue = 1;
                }
            }

            if (vBlurRatioListener != null) {
                vBlurRatioListener.setBottomBlur(
                        romBelowOs5 ? mBottomView_blurValue < 1 ? 0 : 1 : mBottomView_blurValue);
            }

        }
    }

}
