package app.refresh2;

import android.view.View;

/**
 * Header contract: supplies its view and a state type, and receives pull distance with percent and
 * the release.
 */
public interface RefreshHeader {

    /**
     * 获取头部view控件
     */
    View getHeaderView();

    /**
     * 获取当前头部显示状态
     */
    int getType();

    /**
     * 处于拉动的状态
     */
    void onPull(float overTop, float percent);

    /**
     * 处于释放的状态
     */
    boolean onRelease();

}
