/*
 * Turns the scroll state of a RecyclerView into top and bottom blur ratios between 0 and 1 and
 * reports them to a BlurRatioListener. onBlurChanged and onScrollBlur both fetch the layout
 * manager lazily. They then measure the gap between the first item and the top bar, or between the
 * scroll offset and dx, and the gap between the list end and the bottom bar. setBlurEnabled
 * chooses whether these gaps are measured in window coordinates. In onBlurChanged a gap inside
 * blurRange maps linearly to a ratio and gaps outside it snap to 0 or 1, while onScrollBlur hands
 * the stored gaps and ratios to ScrollBlurUtils.computeBlurRatio. Distances and ratios live in
 * fields, so a call can reuse values an earlier call left behind.
 */
package app.blur;

import app.resources.ViewIds;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * RecyclerView 在屏幕滑动时的模糊比例计算类
 * 该类实现了 ViewBlurDelegate 接口，用于RecyclerView在滚动时的模糊效果处理
 * <p>
 * 主要功能：
 * 1. 根据RecyclerView的滚动状态计算顶部和底部的模糊比例
 * 2. 支持顶栏和底栏的模糊效果处理
 * 3. 处理系统版本兼容性问题
 */
public class RecyclerViewScrollBlur implements ViewBlurDelegate<RecyclerView> {

    @Deprecated
    public static final int DEFAULT_BLUR_DISTANCE = VPixelUtils.dp2Px(12.0F); // 最大模糊距离（12dp）
    /**
     * Static, so dp2Px runs once when the class is initialized; TOP_BLUR_DISTANCE simply reuses
     * the deprecated constant's value.
     */
    public static final int TOP_BLUR_DISTANCE = DEFAULT_BLUR_DISTANCE;      // 顶部模糊距离
    public static final int BOTTOM_BLUR_DISTANCE = VPixelUtils.dp2Px(12.0F);   // 底部模糊距离
    /**
     * Set only by onBlurChanged when a top bar is passed, from computeVerticalScrollOffset;
     * getBlurMode returns it, so it stays 0 until such a call.
     */
    private int scrollOffset;                                              // 滚动偏移量

    /**
     * 获取当前的模糊模式（滚动偏移量）
     *
     * @return 当前的滚动偏移量
     */
    @Override
    public int getBlurMode() {
        return scrollOffset;
    }

    private float maxBlurDistance = TOP_BLUR_DISTANCE;                      // 最大模糊距离
    /**
     * Width of the band in which a distance maps to a fractional ratio; if it comes to 18 px, a
     * distance of 9 px yields (18 - 9) / 18 = 0.5.
     */
    private float blurRange = VResUtils.dp2Px(6);                          // 模糊范围（6dp）
    /**
     * Read once per instance at construction; when true, onBlurChanged turns every ratio below 1
     * into 0 before reporting it, so the blur only switches fully on or off.
     */
    private final boolean romOlderThanOs5 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion()); // 是否为旧版本系统
    /**
     * Kept as fields rather than locals because onScrollBlur passes both distances on to
     * ScrollBlurUtils.computeBlurRatio, possibly with values left by an earlier call.
     */
    private float topDistance = 0;                                         // 顶部距离
    private float bottomDistance = 0;                                      // 底部距离
    /**
     * Cached on the first onBlurChanged or onScrollBlur call and not re-read afterwards, so it
     * reflects the layout manager present at that moment.
     */
    private RecyclerView.LayoutManager layoutManager;                      // RecyclerView的布局管理器
    private DisplayMetrics displayMetrics = new DisplayMetrics();          // 显示指标
    /**
     * Selects window-coordinate measurement in both entry points; changed only through
     * setBlurEnabled.
     */
    private boolean alignToWindow = false;                                 // 是否对齐到窗口
    private float topPercent = 0f;                                        // 顶部模糊比例
    /**
     * Starts at 1, so the bottom bar reads as fully blurred until a first calculation says
     * otherwise.
     */
    private float bottomPercent = 1f;                                     // 底部模糊比例

    /**
     * 获取RecyclerView的第一个子视图
     *
     * @param recyclerView RecyclerView实例
     * @return 第一个子视图，如果不存在则返回null
     */
    private View getFirstChildView(RecyclerView recyclerView) {
        // Without a cached layout manager the lookup is skipped; both callers then set the top
        // ratio to full blur.
        if (null == layoutManager) {
            VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
            return null;
        }
        return VViewUtils.getItemViewByRecyclerView(recyclerView, 0);
    }

    /**
     * 计算顶部距离对应的模糊百分比
     * 使用四舍五入保留两位小数
     * 当距离在有效范围内时进行计算，超出范围时取边界值
     */
    private void calculateTopPercent() {
        // Linear, inverted mapping: distance 0 gives 1.0 and distance equal to blurRange gives
        // 0.0. With blurRange 18 px and topDistance 5 px, (18 - 5) / 18 = 0.7222, times 100 rounds
        // to 72, so topPercent is 0.72.
        if (0f <= topDistance && topDistance <= blurRange) {
            topPercent = (float) (Math.round(((blurRange - topDistance) / blurRange) * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn) {// 如果距离在0-6dp之间，则计算模糊百分比
                VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and topView is 0-6dp, topPercent:" + topPercent);
            }
        } else {
            // A negative distance (first item top above the bar's bottom, or scroll offset past
            // dx) means full blur; a distance beyond the band means none.
            if (topDistance < 0) {
                topPercent = 1.0f;
            } else {
                topPercent = 0.0f;
            }
        }
    }

    /**
     * 计算底部距离对应的模糊百分比
     * 使用四舍五入保留两位小数
     * 当距离在有效范围内时进行计算，超出范围时取边界值
     */
    private void calculateBottomPercent(int toolbarHeight, RecyclerView recyclerView, View bottomView, boolean isNestedScroll) {
        // Returns with bottomPercent and bottomDistance unchanged when no layout manager is
        // cached.
        if (null == layoutManager) {
            VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
            return;
        }

        // A missing or empty adapter leaves nothing to approach the bottom bar, so the bottom blur
        // is off.
        if (null == recyclerView.getAdapter() || recyclerView.getAdapter().getItemCount() == 0) {
            bottomPercent = 0.0f;
            return;
        }

        //获取最后一项
        int itemCount = recyclerView.getAdapter().getItemCount() - 1;
        int bottomViewY = bottomView.getTop();
        // In a reversed LinearLayoutManager the item nearest the bottom is not the last adapter
        // position, so the first visible position is used instead; other layout managers keep the
        // last adapter index.
        boolean reverseLayout = (layoutManager instanceof LinearLayoutManager) && ((LinearLayoutManager) layoutManager).getReverseLayout();
        if (reverseLayout) {
            // 对于反向布局，获取第一个可见项目
            itemCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        //获取列表尾屏幕Y位置
        View lastChild = layoutManager.findViewByPosition(itemCount);
        // Filled only in the window-aligned branch, in window pixels; otherwise they stay 0.
        int actualRecyclerBottomY = 0;
        int contentRecyclerBottomY = 0;
        // Filled only in the non-aligned branch: the last item's bottom in RecyclerView
        // coordinates minus toolbarHeight, which both callers in this class pass as 0.
        int bottomPosition = -1;

        // 根据是否对齐到窗口来计算距离
        if (alignToWindow) {
            // findViewByPosition returns null when the item is not laid out, so the list end lies
            // beyond the visible area and the blur is full.
            if (null == lastChild) {
                bottomPercent = 1.0f;
                return;
            }
            // 瀑布流特殊处理 - 找到所有视图中最底部的一个
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // 获取所有可见视图中的最后一个位置
                int[] lastPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
                if (lastPositions == null || lastPositions.length == 0) {
                    // Returns before any distance is computed, so bottomPercent keeps its previous
                    // value.
                    return;
                }
                // 找到位置最靠后的视图（通常是最长的那一列的最后一项）
                View maxBottomView = null;
                float maxBottom = -1;
                for (int pos : lastPositions) {
                    // Negative and out-of-range positions are skipped, as are views without a
                    // parent.
                    if (pos >= 0 && pos < recyclerView.getAdapter().getItemCount()) {
                        View view = staggeredLayoutManager.findViewByPosition(pos);
                        if (view != null && view.getParent() != null) {
                            // 获取视图在RecyclerView中的位置
                            float viewBottom = view.getY() + view.getHeight();
                            if (viewBottom > maxBottom || maxBottomView == null) {
                                maxBottom = viewBottom;
                                maxBottomView = view;
                            }
                        }
                    }
                }
                if (maxBottomView != null) {
                    lastChild = maxBottomView;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VRecycleViewScrollBlur", "Found lowest item at position: " +
                                recyclerView.getChildAdapterPosition(maxBottomView) +
                                ", bottom Y: " + maxBottom);
                    }
                }
            }
            //取出LastChild在窗口的位置 -- 窗口的底部
            int[] childLocation = new int[2];
            // getLocationInWindow places the item and the bar in the same window coordinates, so
            // their gap holds even when they sit in different parents.
            lastChild.getLocationInWindow(childLocation);
            //获取列表尾屏幕Y位置 -- 窗口的底部
            actualRecyclerBottomY = childLocation[1] + lastChild.getHeight();
            //取出bottomView在窗口的位置 -- 窗口的顶部
            int[] bottomLocation = new int[2];
            bottomView.getLocationInWindow(bottomLocation);
            contentRecyclerBottomY = bottomLocation[1];
        } else {
            if (null == lastChild) {
                bottomPercent = 1.0f;
                return;
            }
            //最后一项的底部减去toolbar的高度
            bottomPosition = lastChild.getBottom() - toolbarHeight;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "bottomPosition:" + bottomPosition + ", lastChild.getBottom():" + lastChild.getBottom() + ", toolbarHeight:" + toolbarHeight);
            }
        }

        // isNestedScroll is true only when called from onScrollBlur.
        if (isNestedScroll) {
            // With window alignment the nested distance is floored at 0; since 0 already maps to
            // 1.0, an overlap still gives full blur but the stored bottomDistance never goes
            // negative.
            if (alignToWindow) {
                //如果content最底部小于实际content高度，那就取实际content高度，如果大于，还是取content的最底部
                bottomDistance = Math.max(contentRecyclerBottomY - actualRecyclerBottomY, 0);
            } else {
                //如果Content的高度比实际的小，代表还没达到底部，继续处理模糊弹性模糊，如果content超过实际的高度，不需要继续模糊，保持百分比不变
                if (bottomPosition < bottomViewY) {
                    // Updated only while the list end is still above the bar's top; once it
                    // reaches or passes it, bottomDistance keeps its last value, which holds the
                    // ratio where it was.
                    bottomDistance = bottomViewY - bottomPosition;
                }
            }
        } else {
            if (alignToWindow) {
                // Outside nested scrolling the distance may go negative, which the check below
                // turns into full blur.
                bottomDistance = contentRecyclerBottomY - actualRecyclerBottomY;
            } else {
                bottomDistance = bottomViewY - bottomPosition;
            }
        }

        // Same inverted mapping as the top: with blurRange 18 px and the bar's top at 1000, a list
        // end at 994 gives 6 px and (18 - 6) / 18 = 0.67, a list end at 1200 gives -200 and 1.0,
        // and one at 900 gives 100 and 0.0.
        if (0f <= bottomDistance && bottomDistance <= blurRange) {// 如果底部栏距离在0-6dp之间
            // 计算模糊百分比：距离越小，bottomPercent越大
            bottomPercent = (float) (Math.round((((blurRange - bottomDistance) / blurRange) * 100.0)) / 100.0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and bottomView is 0-12dp, bottomPercent:" + bottomPercent);
            }
        } else {// 如果距离超出模糊范围
            // 列表底部已越过bottomView的顶部，完全模糊（bottomPercent=1.0）
            if (bottomDistance < 0) {
                bottomPercent = 1.0f;
            } else {
                // 列表底部距bottomView较远，不需要模糊
                bottomPercent = 0.0f;
            }
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VRecycleViewScrollBlur", "calculateNestedScroll: lastChildBottom:" + actualRecyclerBottomY + ", bottomViewTop:" + contentRecyclerBottomY + ", bottomDistance = " + bottomDistance + ", bottomPercent=" + bottomPercent);
        }
    }

    /**
     * 获取RecyclerView的ItemDecoration的矩形区域
     *
     * @param recyclerView RecyclerView实例
     * @param child        子视图
     * @return 返回ItemDecoration的矩形区域
     */
    private Rect getItemDecorationRect(RecyclerView recyclerView, View child) {
        // A fresh Rect is returned every time; it stays empty, so its height() is 0, unless every
        // condition below holds.
        Rect rect = new Rect();
        if (null == child || null == recyclerView) {
            return rect;
        }
        if (recyclerView.getItemDecorationCount() <= 0) {
            return rect;
        }
        if (!(child.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            return rect;
        }
        // Decoration offsets are read only when the RecyclerView carries a tag under
        // ViewIds.idFour that unboxes to true, with false as the fallback.
        boolean isSupportCustomRect = VStringUtils.safeUnboxBoolean(VViewUtils.getTag(recyclerView, ViewIds.idFour), false);
        if (!isSupportCustomRect) {
            return rect;
        }
        // Only the last decoration in the list is asked, for the child's layout position, and it
        // fills rect in place.
        recyclerView.getItemDecorationAt(recyclerView.getItemDecorationCount() - 1).getItemOffsets(rect,
                ((RecyclerView.LayoutParams) (child.getLayoutParams())).getViewLayoutPosition(), recyclerView);
        return rect;
    }

    /**
     * 设置模糊效果的开关状态
     * 间接设置alignToWindow
     *
     * @param enabled true表示对齐到窗口，false表示不对齐
     */
    @Override
    public void setBlurEnabled(boolean enabled) {
        // Takes effect on the next onBlurChanged or onScrollBlur call; ratios already reported are
        // not recomputed.
        this.alignToWindow = enabled;
    }

    /**
     * 计算RecyclerView顶部和底部的模糊比例
     *
     * @param mRecyclerView     RecyclerView实例
     * @param dx                顶部模糊的参考距离
     * @param dy                此实现未使用
     * @param mTopActionbar     顶部操作栏
     * @param mBottomToolbar    底部工具栏
     * @param blurRatioListener 模糊比例监听器
     */
    @Override
    public void onBlurChanged(RecyclerView mRecyclerView, int dx, int dy, View mTopActionbar, View mBottomToolbar, BlurRatioListener blurRatioListener) {
        // Returns before touching the listener, so a null RecyclerView reports nothing.
        if (mRecyclerView == null) {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
            return;
        }
        if (null == layoutManager) {
            layoutManager = mRecyclerView.getLayoutManager();
        }

        if (mTopActionbar != null) {
            // Read only when a top bar is present, so getBlurMode reports the offset from the last
            // call that had one.
            scrollOffset = mRecyclerView.computeVerticalScrollOffset();

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "Scroll offset：" + scrollOffset);
            }
            if (mRecyclerView.getAdapter() != null) {
                int childCount = mRecyclerView.getChildCount();
                // The top is measured only when the adapter has items, at least one child is laid
                // out and VViewUtils.isVisibilityAttach accepts the view; otherwise the top blur
                // is off.
                if (mRecyclerView.getAdapter().getItemCount() > 0 && childCount > 0 && VViewUtils.isVisibilityAttach(mRecyclerView)) {
                    if (alignToWindow) {
                        View firstChild = getFirstChildView(mRecyclerView);
                        if (firstChild != null) {
                            int[] firstChildLocation = new int[2];
                            firstChild.getLocationInWindow(firstChildLocation);
                            Rect itemDecorationRect = getItemDecorationRect(mRecyclerView, firstChild);
                            //获取第一项距离顶部距离
                            int firstChildTopY = firstChildLocation[1] + itemDecorationRect.height();
                            int[] toolbarLocation = new int[2];
                            mTopActionbar.getLocationInWindow(toolbarLocation);
                            //获取顶栏距离顶部距离
                            int toolbarBottomY = toolbarLocation[1] + mTopActionbar.getMeasuredHeight();
                            // Positive when the first item's top plus the decoration height lies
                            // below the bar's bottom: an item at 260 and a bar bottom at 250 give
                            // 10 px, which with blurRange 18 px becomes 0.44.
                            topDistance = firstChildTopY - toolbarBottomY;
                            calculateTopPercent();
                        } else {
                            // With no first child to measure, the top ratio is set to full blur.
                            topPercent = 1.0f;
                        }
                    } else {
                        // RecyclerView滚动效果模糊处理
                        topDistance = dx - scrollOffset;
                        // dx is the scroll offset at which the blur becomes complete: with dx 100
                        // and offset 94 the distance is 6 px, which with blurRange 18 px gives
                        // 0.67.
                        calculateTopPercent();
                    }
                } else {
                    topPercent = 0f;
                }
            } else {
                topPercent = 0f;
            }
            // 处理模糊效果的百分比取值和旧版本兼容
            if (null != blurRatioListener) {
                // The clamp and the old-ROM snap run only when a listener exists, so without one
                // topPercent keeps its unclamped value.
                topPercent = Math.min(topPercent, 1);
                if (romOlderThanOs5) {
                    // On older ROMs only full blur survives: 0.67 becomes 0 and 1.0 stays 1.
                    topPercent = topPercent < 1 ? 0 : 1;
                }
                blurRatioListener.setTopBlur(topPercent);
            }
        }

        if (null != mBottomToolbar) { // 底部滑动效果
            // Always 0 here, so the non-aligned bottom distance uses the last item's bottom
            // unchanged.
            int toolbarHeight = 0;
            calculateBottomPercent(toolbarHeight, mRecyclerView, mBottomToolbar, false);
            if (null != blurRatioListener) {
                bottomPercent = Math.min(bottomPercent, 1);
                if (romOlderThanOs5) {
                    bottomPercent = bottomPercent < 1 ? 0 : 1;
                }
                blurRatioListener.setBottomBlur(bottomPercent);
            }
        }
    }

    /**
     * 在滚动时实时计算RecyclerView的模糊效果比例
     *
     * @param mRecyclerView     RecyclerView实例
     * @param contentHeight     此实现未使用
     * @param displayHeight     此实现未使用
     * @param mTopActionbar     顶部操作栏
     * @param mBottomToolbar    底部工具栏
     * @param nestedScrollY     嵌套滚动的Y轴距离
     * @param blurRatioListener 模糊比例监听器
     */
    @Override
    public void onScrollBlur(RecyclerView mRecyclerView, int contentHeight, int displayHeight, View mTopActionbar, View mBottomToolbar, float nestedScrollY, BlurRatioListener blurRatioListener) {
        // Unlike onBlurChanged, a missing listener aborts the whole call.
        if (mRecyclerView == null || blurRatioListener == null) {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
            return;
        }
        if (null == layoutManager) {
            layoutManager = mRecyclerView.getLayoutManager();
        }

        // Only the window-aligned mode measures the top here; otherwise topDistance keeps the
        // value from an earlier onBlurChanged, or 0, and this method never derives topPercent from
        // topDistance.
        if (alignToWindow && mTopActionbar != null) {
            if (mRecyclerView.getAdapter() != null) {
                // Unlike onBlurChanged, an empty adapter does not stop the measurement here; the
                // check after this block handles that case.
                if (mRecyclerView.getChildCount() > 0 && VViewUtils.isVisibilityAttach(mRecyclerView)) {
                    View firstChild = getFirstChildView(mRecyclerView);
                    if (firstChild != null) {
                        int[] firstChildLocation = new int[2];
                        firstChild.getLocationInWindow(firstChildLocation);
                        Rect itemDecorationRect = getItemDecorationRect(mRecyclerView, firstChild);
                        //获取第一项距离顶部距离
                        int firstChildTopY = firstChildLocation[1] + itemDecorationRect.height();
                        int[] toolbarLocation = new int[2];
                        // mTopActionbar is non-null here; as in onBlurChanged, the top part
                        // is skipped when no top bar is passed.
                        mTopActionbar.getLocationInWindow(toolbarLocation);
                        //获取顶栏距离顶部距离
                        int toolbarBottomY = toolbarLocation[1] + mTopActionbar.getMeasuredHeight();
                        topDistance = firstChildTopY - toolbarBottomY;
                    } else {
                        topPercent = 1.0f;
                    }
                } else {
                    topPercent = 0f;
                }
            } else {
                topPercent = 0f;
            }
        }

        // A missing or empty adapter resets both ratios and reports 0 for both bars, skipping the
        // shared computation.
        if (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0) {
            topPercent = 0f;
            bottomPercent = 0f;
            blurRatioListener.setTopBlur(0f);
            blurRatioListener.setBottomBlur(0f);
            return;
        }

        if (null != mBottomToolbar) { // 底部滑动效果
            int toolbarHeight = 0;
            // Passes true so calculateBottomPercent applies the nested-scroll rules to
            // bottomDistance.
            calculateBottomPercent(toolbarHeight, mRecyclerView, mBottomToolbar, true);
        }

        // Hands over the mode, both stored distances, the nested scroll amount, the band width and
        // the stored ratios; outside the empty-adapter path, this method itself never calls the
        // listener.
        ScrollBlurUtils.computeBlurRatio(alignToWindow, topDistance, bottomDistance, nestedScrollY, blurRange, topPercent, bottomPercent, blurRatioListener);
    }
}
