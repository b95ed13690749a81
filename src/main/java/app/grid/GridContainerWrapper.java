package app.grid;

import android.content.res.Configuration;
import android.view.View;

import app.grid2.GridRule;

/**
 * 栅格容器包装接口
 * 这是一个装饰器模式的接口，它将对GridContainer的调用委托给实际的GridContainer实例。
 * 实现这个接口的类需要提供getGridContainer方法，返回实际的GridContainer实例。
 */
public interface GridContainerWrapper extends GridContainer {

    /**
     * 获取栅格容器实例
     * 这个方法必须由实现这个接口的类来实现。
     * 它应该返回实际的GridContainer实例。
     * 然后，这个接口中的其他方法可以通过调用这个方法来实现它们的功能。
     * @return 返回底层的GridContainer实例
     */
    GridContainer getGridContainer();

    /**
     * 设置内边距变化监听器
     * 默认实现会调用底层GridContainer的setGridIndentListener方法
     * @param listener 内边距变化监听器
     */
    @Override
    default void setGridIndentListener(GridIndentListener listener) {
        // Every default here forwards to getGridContainer, which must return a non-null container
        // or each call throws NullPointerException.
        getGridContainer().setGridIndentListener(listener);
    }

    /**
     * 是否全列显示
     * 默认实现会调用底层GridContainer的isFullColumn方法
     * @return true-全列显示，false-不设置
     */
    @Override
    default boolean isFullColumn() {
        // Forwarding is unconditional, with no caching: each call re-reads getGridContainer, so a
        // different container returned later receives later calls.
        return getGridContainer().isFullColumn();
    }

    /**
     * 是否全列显示
     * 默认实现会调用底层GridContainer的setFullColumn方法
     * @param fullColumn true-全列显示，false-不设置
     */
    @Override
    default void setFullColumn(boolean fullColumn) {
        getGridContainer().setFullColumn(fullColumn);
    }

    /**
     * 是否启用栅格内边距
     * 默认实现会调用底层GridContainer的setGridIndent方法
     * @param gridIndent true-启用栅格内边距，false-不启用
     */
    @Override
    default void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    /**
     * 是否启用左侧分屏
     * 默认实现会调用底层GridContainer的setLeftSplitScreen方法
     * @param leftSplitScreen true-启用左侧分屏，false-不启用
     */
    @Override
    default void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    /**
     * 是否启用分屏
     * 默认实现会调用底层GridContainer的setSplitScreen方法
     * @param splitScreen true-启用分屏，false-不启用
     */
    @Override
    default void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    /**
     * 获取内边距
     * 默认实现会调用底层GridContainer的getGridIndent方法
     * @return int
     */
    @Override
    default int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    /**
     * 获取响应式状态
     * 默认实现会调用底层GridContainer的getResponsiveState方法
     * @return ResponsiveResult
     */
    @Override
    default ResponsiveResult getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    /**
     * 设置卡片样式
     * 默认实现会调用底层GridContainer的setCardStyle方法
     * @param cardStyle true-卡片样式，false-不使用
     */
    @Override
    default void setCardStyle(boolean cardStyle) {
        getGridContainer().setCardStyle(cardStyle);
    }

    /**
     * 添加子View
     * 默认实现会调用底层GridContainer的addGridView方法
     * @param view 子View
     */
    @Override
    default void addGridView(View view) {
        // The view is added to the underlying container, not to the wrapper.
        getGridContainer().addGridView(view);
    }

    /**
     * 获取计算栏高度
     * 默认实现会调用底层GridContainer的getCalculateBarHeight方法
     * @return int
     */
    @Override
    default int getCalculateBarHeight() {
        return getGridContainer().getCalculateBarHeight();
    }

    /**
     * 设置偏移量
     * 默认实现会调用底层GridContainer的setOffset方法
     * @param offset 偏移量
     */
    @Override
    default void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    /**
     * 获取偏移量
     * 默认实现会调用底层GridContainer的getOffset方法
     * @return int
     */
    @Override
    default int getOffset() {
        return getGridContainer().getOffset();
    }

    /**
     * 设置内边距类型
     * 默认实现会调用底层GridContainer的setIndentType方法
     * @param indentType 内边距类型
     */
    @Override
    default void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    /**
     * 获取内边距类型
     * 默认实现会调用底层GridContainer的getIndentType方法
     * @return int
     */
    @Override
    default int getIndentType() {
        return getGridContainer().getIndentType();
    }

    /**
     * 设置内边距样式
     * 默认实现会调用底层GridContainer的setIndentStyle方法
     * @param indentStyle 内边距样式
     */
    @Override
    default void setIndentStyle(int indentStyle) {
        getGridContainer().setIndentStyle(indentStyle);
    }

    /**
     * 获取自定义默认内边距
     * 默认实现会调用底层GridContainer的getCustomDefaultIndent方法
     * @return int
     */
    @Override
    default int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    /**
     * 设置自定义默认内边距
     * 默认实现会调用底层GridContainer的setCustomDefaultIndent方法
     * @param indent 自定义默认内边距
     */
    @Override
    default void setCustomDefaultIndent(int indent) {
        getGridContainer().setCustomDefaultIndent(indent);
    }

    /**
     * 获取栅格规则
     * 默认实现会调用底层GridContainer的getGridRule方法
     * @return GridRule
     */
    @Override
    default GridRule getGridRule() {
        return getGridContainer().getGridRule();
    }

    /**
     * 获取基准响应式状态
     * 默认实现会调用底层GridContainer的getBaseStateManager方法
     * @return ResponsiveManager
     */
    @Override
    default ResponsiveManager getBaseStateManager() {
        // The manager belongs to the underlying container; state changes made through it are
        // shared by wrapper and container.
        return getGridContainer().getBaseStateManager();
    }

    /**
     * 设置自定义响应式状态
     * 默认实现会调用底层GridContainer的setCustomResponsiveState方法
     * @param responsiveState 响应式状态
     */
    @Override
    default void setCustomResponsiveState(ResponsiveResult responsiveState) {
        // Overrides the container's responsive state, which getResponsiveState then reports
        // through the wrapper.
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    /**
     * 获取是否使用显示缺口
     * 默认实现会调用底层GridContainer的getIsDisplayCutout方法
     * @return boolean
     */
    @Override
    default boolean getIsDisplayCutout() {
        return getGridContainer().getIsDisplayCutout();
    }

    /**
     * 设置是否使用显示缺口
     * 默认实现会调用底层GridContainer的setUseDisplayCutout方法
     * @param useDisplayCutout true-使用显示缺口，false-不使用
     */
    @Override
    default void setUseDisplayCutout(boolean useDisplayCutout) {
        getGridContainer().setUseDisplayCutout(useDisplayCutout);
    }

    /**
     * 获取折叠屏页面边距
     * 默认实现会调用底层GridContainer的getFoldPageMargin方法
     * @return int
     */
    @Override
    default int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    /**
     * 设置折叠屏页面边距
     * 默认实现会调用底层GridContainer的setFoldPageMargin方法
     * @param margin 折叠屏页面边距
     */
    @Override
    default void setFoldPageMargin(int margin) {
        getGridContainer().setFoldPageMargin(margin);
    }

    /**
     * 栅格事件
     * 默认实现会调用底层GridContainer的onGridEvent方法
     * @param what 事件类型
     * @param configuration 配置
     * @param state 响应式状态
     * @param extra 额外参数
     * @return boolean
     */
    @Override
    default boolean onGridEvent(int what, Configuration configuration, ResponsiveResult state, Object extra) {
        // The container's boolean result is returned unchanged, so the wrapper reports exactly
        // what the container reports for each event.
        return getGridContainer().onGridEvent(what, configuration, state, extra);
    }
}
