/*
 * Contract for a page-change listener that supplies indicator settings and receives linked
 * position updates.
 */
package app.ui.indicator;

import config.CalendarIds;

import listener.PageChangeListener;

public interface IndicatorOwner extends PageChangeListener {

    /**
     * 获取指示器配置参数
     */
    CalendarIds getIndicatorConfig();

    /**
     * 联动触发
     */
    void onPositionChanged(int position, int positionOffset);

}
