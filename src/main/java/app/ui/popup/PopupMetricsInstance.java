/*
 * Provides one shared PopupMetrics object. It adds no state or overrides of its own, so every
 * metric comes from the inherited methods. Callers obtain it through getInstance.
 */
package app.ui.popup;

import androidx.annotation.RestrictTo;

/**
 * 浮层参数计算单例类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class PopupMetricsInstance extends PopupMetrics {

    /**
     * 单例实例
     */
    private volatile static PopupMetricsInstance instance = null;

    /**
     * 私有构造函数，防止外部实例化
     */
    private PopupMetricsInstance() {super();}

    /**
     * 获取单例实例
     * 
     * @return PopupMetricsInstance的唯一实例
     */
    public static PopupMetricsInstance getInstance() {
        // Every call takes the class lock. The first caller creates the object, and later callers
        // see the stored reference under the same lock.
        synchronized (PopupMetricsInstance.class) {
            if (instance == null) {
                synchronized (PopupMetricsInstance.class) {
                    instance = new PopupMetricsInstance();
                }
            }
        }
        return instance;
    }

}
