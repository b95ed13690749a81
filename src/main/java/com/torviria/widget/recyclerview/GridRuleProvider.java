package com.torviria.widget.recyclerview;

import app.grid2.GridRule;

/**
 * 数据适配器提供接口
 *
 */
public interface GridRuleProvider {
    /**
     * 获取适配器中网格数据细则的方法
     *
     * @param position 指定获取位置的网格细则
     * @return GridRule
     */
    GridRule getGridRule(int position);
}
