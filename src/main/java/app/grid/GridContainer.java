package app.grid;

import android.view.View;

import app.grid2.GridRuleProvider;

/**
 * 栅格容器接口
 * <br/>
 * <b>功能：</b>
 * <ul>
 *     <li>定义栅格容器的基本功能</li>
 *     <li>定义栅格布局的基本行为</li>
 * </ul>
 */
public interface GridContainer extends GridRuleProvider {

    /**
     * 设置内边距变化监听器
     *
     * @param listener 内边距变化监听器
     */
    void setGridIndentListener(GridIndentListener listener);

    /**
     * 是否全列显示
     *
     * @return true-全列显示，false-不设置
     */
    boolean isFullColumn();

    /**
     * 设置是否全列显示
     *
     * @param fullColumn true-全列显示，false-不设置
     */
    void setFullColumn(boolean fullColumn);

    /**
     * 内边距边距
     *
     * @param gridIndent true-启用栅格内边距，false-不启用
     */
    void setGridIndent(boolean gridIndent);

    /**
     * 获取内边距
     *
     * @return 内边距
     */
    int getGridIndent();

    /**
     * 是否启用左侧分屏
     *
     * @param leftSplitScreen true-启用左侧分屏，false-不启用
     */
    void setLeftSplitScreen(boolean leftSplitScreen);

    /**
     * 是否启用分屏
     *
     * @param splitScreen true-启用分屏，false-不启用
     */
    void setSplitScreen(boolean splitScreen);

    /**
     * 获取响应式状态
     * @return 响应式状态
     */
    ResponsiveResult getResponsiveState();

    /**
     * 设置卡片样式
     * @param cardStyle true-启用卡片样式，false-不启用
     */
    void setCardStyle(boolean cardStyle);

    /**
     * 添加子View
     * @param view 子View
     */
    void addGridView(View view);

    /**
     * 获取计算栏高度
     */
    int getCalculateBarHeight();

    /**
     * 设置偏移量
     * 即左右边距的偏移量
     * @param offset 偏移量
     */
    void setOffset(int offset);

    /**
     * 获取偏移量
     * 即左右边距的偏移量
     */
    int getOffset();

    /**
     * 设置内边距类型
     * @param indentType 内边距类型
     */
    void setIndentType(int indentType);

    /**
     * 获取内边距类型
     */
    int getIndentType();

    /**
     * 设置内边距样式
     * @param indentStyle 内边距样式
     */
    void setIndentStyle(int indentStyle);

    /**
     * 获取自定义默认内边距
     */
    int getCustomDefaultIndent();

    /**
     * 设置自定义默认内边距
     * @param indent 自定义默认内边距
     */
    void setCustomDefaultIndent(int indent);

    /**
     * 获取响应式状态管理器
     * @return 响应式状态管理器
     */
    ResponsiveManager getBaseStateManager();

    /**
     * 设置自定义响应式状态
     * @param responsiveState 响应式状态
     */
    void setCustomResponsiveState(ResponsiveResult responsiveState);

    /**
     * 是否使用显示缺口
     * @param useDisplayCutout true-使用显示缺口，false-不使用
     */
    void setUseDisplayCutout(boolean useDisplayCutout);

    /**
     * 获取是否使用显示缺口
     */
    boolean getIsDisplayCutout();

    /**
     * 获取折叠屏页面边距
     * @return 折叠屏页面边距
     */
    int getFoldPageMargin();

    /**
     * 设置折叠屏页面边距
     * @param foldPageMargin 折叠屏页面边距
     */
    void setFoldPageMargin(int foldPageMargin);
}
