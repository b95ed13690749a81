package app.loading;

import android.view.View;

/**
 * <%下拉刷新头的控件,需要在实现动画的控件实现该接口%>
 *
 */
public interface PullHeaderView {

    /**
     * 获取显示图标
     *
     * @return 用于显示的控件
     */
    View getView();

    /**
     * 设置显示图标范围
     *
     * @param width  控制图标的宽
     * @param height 控制图标的高
     */
    void setBounds(float width, float height);

    /**
     * 设置显示图标中心店
     *
     * @param centerX 控制图标中心点的X轴坐标
     * @param centerY 控制图标中心点的Y轴坐标
     */
    void setCenter(float centerX, float centerY);

    /**
     * 设置显示图标的偏移量
     *
     * @param offsetX 控制图标偏移的x轴坐标
     * @param offsetY 控制图标偏移的y轴坐标
     */
    void setOffset(float offsetX, float offsetY);

    /**
     * 启动动画
     */
    void start();

    /**
     * 停止动画
     */
    void stop();

    /**
     * 重置动画
     */
    void reset();
}
