/*
 * Computes a ResponsiveResult for a host and reports later changes to it. attachHost stores the
 * host and computes the first state from the host's Activity, or from its Context when there is no
 * Activity. It then copies that state into baseState and notifies the host. On each configuration
 * change, the previous state is copied into baseState, a new state is computed, and the host is
 * told whether the new state matches the old one on five fields. attachHost must run first so that
 * currentState holds an initial value.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 响应式状态管理器
 * 管理和分发响应式状态变化，处理配置变更事件
 */
public class ResponsiveManager {
    private ResponsiveHost host;// 响应式业务主体接口

    /**
     * A single object that is refilled by copyFrom and never replaced, so anything holding a
     * reference to it sees it change.
     */
    protected final ResponsiveResult baseState = new ResponsiveResult();// 基准响应式状态
    protected ResponsiveResult currentState;// 当前响应式状态

    public ResponsiveManager() {
    }

    /**
     * 配置变更回调
     * 当设备配置发生变化时，重新计算响应式状态并分发
     * 
     * @param configuration 当前设备配置
     */
    public void onConfigurationChanged(Configuration configuration) {
        // The snapshot is taken before recomputing, so baseState holds the previous state for the
        // comparison in dispatchResponsiveLayout.
        baseState.copyFrom(currentState);
        if (getSubject() != null) {
            currentState = ResponsiveCalculate.calculateIfActivity(getSubject());
        } else {
            Context context = getContext();
            // With neither an Activity nor a Context, currentState keeps its old value, so it
            // matches the copy just made.
            if (context != null) {
                currentState = ResponsiveCalculate.calculateByContextWindow(context);
            }
        }
        dispatchResponsiveLayout(configuration, currentState);
    }

    /**
     * 绑定响应式策略主体
     * 绑定后立即计算初始响应式状态
     * 
     * @param callback 响应式业务回调接口
     */
    public void attachHost(ResponsiveHost callback) {
        // A null host is accepted; then no state is computed and no callback runs.
        this.host = callback;
        Activity activity = getSubject();
        if (activity != null) {
            currentState = ResponsiveCalculate.calculateIfActivity(activity);
        } else {
            Context context = getContext();
            if (context != null) {
                currentState = ResponsiveCalculate.calculateByContextWindow(context);
            }
        }
        // Right after attaching, baseState matches currentState, so the first comparison is
        // against the attached state.
        baseState.copyFrom(currentState);
        if (host != null) {
            host.onBindResponsive(currentState);
        }
    }

    /**
     *  获取 Activity
     */
    public Activity getSubject() {
        if (this.host != null) {
            return this.host.getResponsiveSubject();
        }
        return null;
    }

    /**
     *  获取 Context
     */
    public Context getContext() {
        if (this.host != null) {
            return this.host.getResponsiveContext();
        }
        return null;
    }

    /**
     * 比较两个状态是否相同
     * @param state 当前状态
     * @param lastState 上一个状态
     * @return true 状态相同, false 状态不同
     */
    protected boolean isSameState(ResponsiveResult state, ResponsiveResult lastState) {
        // Either state being null gives false. The five getter results are compared with ==.
        return state != null && lastState != null
                && state.getWindow() == lastState.getWindow()
                && state.getDevice() == lastState.getDevice()
                && state.getRom() == lastState.getRom()
                && state.getCategory() == lastState.getCategory()
                && state.getModel() == lastState.getModel();
    }

    /**
     *  获取当前响应式状态
     */
    public ResponsiveResult getCurrentState() {
        return currentState;
    }

    /**
     * 分发响应式布局变化事件
     * @param configuration 当前设备配置
     * @param state 当前响应式状态
     */
    public void dispatchResponsiveLayout(Configuration configuration, ResponsiveResult state) {
        if (host != null) {
            // Compares the fields currentState and baseState, not the state argument, so a caller
            // passing some other state still gets the flag for the stored pair.
            boolean isSameState = isSameState(currentState, baseState);
            host.onResponsiveLayout(configuration, state, isSameState);
        }
    }
}
