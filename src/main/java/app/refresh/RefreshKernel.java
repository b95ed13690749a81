package app.refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.torviria.widget.smartrefresh.constant.RefreshState;

/**
 * 刷新核心内核
 */
public interface RefreshKernel {
    /**
     * 设置组件
     * @param component 组件
     * @param extendHeight 拖动的最大高度
     * @return 刷新核心内核
     */
    RefreshKernel setComponent(@NonNull RefreshComponent component, int extendHeight );


    /**
     * 设置刷新状态
     * @param state 状态
     * @return 刷新核心内核
     */
    RefreshKernel setState(@NonNull RefreshState state);


    /**
     * 开始动画
     * @return 刷新核心内核
     */
    RefreshKernel startAnimator(Animator animator, boolean fixInCaseLostTouch);

    /**
     * 移动到偏移量
     * @param endOffset 位置偏移量
     * @param animation 偏移过度效果
     * @return 刷新核心内核
     */
    RefreshKernel moveToOffset(int endOffset, boolean animation);

    /**
     * 获取刷新布局
     * @return 刷新布局
     */
    @NonNull
    RefreshLayout getRefreshLayout();

    /**
     * 重置刷新状态
     * @return 刷新核心内核
     */
    RefreshKernel resetStatus();

    /**
     * 创建动画
     * @param target 目标位置
     */
    ValueAnimator createAnimator(int target);

    /**
     * Takes the animator to end and a current_moveOffset flag, and returns the kernel so calls can
     * be chained like the other methods. The flag's handling is left to the implementation.
     */
    RefreshKernel endAnimator(Animator animator, boolean current_moveOffset);

    /**
     * Paints the area behind the given header or footer in the given colour (0 leaves it as it is).
     */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshComponent component, int color);
}
