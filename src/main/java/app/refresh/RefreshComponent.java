package app.refresh;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import spinner.SpinnerStyle;
import refresh.RefreshStateListener;

/**
 * 刷新组件接口
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface RefreshComponent extends RefreshStateListener{

    /**
     * 获取当前视图
     * @return 当前视图
     */
    @NonNull
    View getView();

    /**
     * 获取组件样式
     * @return 组件样式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     * @param primaryColors 主题颜色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... primaryColors);
    /**
     * 释放监听
     * @param refreshLayout   刷新布局
     * @param extendHeader    头部拉伸的高度
     * @param headerMaxDrag   头部拉伸的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull RefreshLayout refreshLayout, int extendHeader, int headerMaxDrag );

    /**
     * 拖动回调
     * @param percent   拖动进度
     * @param offset    拖动的偏移量
     * @param maxOffset 最大偏移量
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onDrag(float percent, int offset, int maxOffset);

    /**
     * 移动回调
     * @param isDragging   是否正在拖动
     * @param percent      拖动进度
     * @param offset       拖动的高度
     * @param headerHeight 头部的高度
     * @param extendHeight 头部拉伸的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 初始化接口监听 Initialized
     * @param kernel          刷新核心内核
     * @param height          头部完全展开的高度
     * @param extendHeight    头部拉伸的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /**
     * 动画开始 Started
     * @param refreshLayout   刷新布局
     * @param height          头部完全展开的高度
     * @param extendHeight    头部拉伸的最大高度
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * 动画结束 finished
     * @param refreshLayout 刷新布局
     * @param success       数据是否成功刷新或加载
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success, boolean isOrigin);

    /**
     * 是否支持水平拖动 SupportHorizontalDrag
     */
    boolean isSupportHorizontalDrag();

    /**
     * 设置没有更多数据状态
     * @param noMoreData 是否设置没有更多数据状态
     */
    boolean setNoMoreData(boolean noMoreData);

    /**
     * 释放监听
     */
    boolean onReleased(int extendHeader, float extendHeaderMaxDragRate, boolean primaryColors);

    /**
     * 设置经典样式
     * @param style
     */
    void setClassicsStyle(int style);

    /**
     * 是否设置振动
     */
    default void setEnableVibrate(boolean enable) { }


}
