package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 响应式主体回调接口
 * 定义响应式布局事件的回调方法
 */
public interface ResponsiveHost {

    /**
     * 设置要处理的Activity
     * @param activity 要处理的Activity
     */
    default void setActivity(Activity activity) {

    }

    /**
     * 响应式对象
     * 获取需要处理响应式布局的Activity。
     * 不存在Activity，则获取Context
     * @return 需要处理的Activity
     */
    default Activity getResponsiveSubject() {
        // Returning null sends the manager to getResponsiveContext.
        return null;
    }

    /**
     * 响应式Context上下文
     * 获取需要处理响应式信息的Context。
     * 需要getResponsiveSubject为null时才生效
     * @return 上下文
     */
    default Context getResponsiveContext() {
        // Consulted only when getResponsiveSubject returns null; if both are null, no state is
        // computed.
        return null;
    }

    /**
     * 绑定事件: 响应式完成初始计算
     * @param state 当前响应式状态
     */
    default void onBindResponsive(ResponsiveResult state) {

    }

    /**
     * 当配置发生变化时的回调方法
     * @param configuration 当前设备配置
     * @param state 当前响应式状态
     * @param isEqualState 是否与之前状态相同
     */
    default void onResponsiveLayout(Configuration configuration, ResponsiveResult state, boolean isEqualState) {
    }
}
