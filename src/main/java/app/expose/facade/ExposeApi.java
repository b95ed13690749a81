package app.expose.facade;

import android.view.View;

import com.vivo.expose.model.ExposeConfig;
import com.vivo.expose.model.ExposeSettings;

import app.expose.core.ExposeLog;
import app.expose.core.IdRes2;

/**
 * Static entry point for marking views and toggling expose debugging.
 */
public class ExposeApi {
    /**
     * 默认配置
     */
    public final static ExposeConfig DEFAULT_CONFIG = new ExposeSettings();
    /**
     * 限制展示次数为100
     */
    public final static ExposeConfig LIMIT_CONFIG = new ExposeSettings().setLimit(100).enable();

    /**
     * 标记这个view
     *
     * @param view 需要标记的view
     */
    public static void markView(View view) {
        IdRes2.markView(view);
    }

    /**
     * 去掉对这个view标记
     *
     * @param view 需要取消标记的view
     */
    public static void unmarkView(View view) {
        IdRes2.unmarkView(view);
    }

    /**
     * 重置这个view
     *
     * @param view 需要重置的view
     */
    public static void resetView(View view) {
        IdRes2.resetView(view);
    }

    /**
     * 设置是否输出log日志，开启时同时打开严格检查
     */
    /** Traces the view again, e.g. once its scrolling settles: items on screen now start their exposure. */
    public static void checkExpose(View view) {
        IdRes2.reportShown(view);
    }

    /** Ends the exposure of every item under the view while its content is replaced. */
    public static void pauseExpose(View view) {
        IdRes2.reportHidden(view);
    }

    /** Traces the view's new content. */
    public static void resumeExpose(View view) {
        IdRes2.reportShown(view);
    }

    public static void setDebugEnabled(boolean enable) {
        ExposeLog.verboseLogEnabled = enable;
        if (enable) {
            ExposeLog.strictThreadCheck = true;
        }
    }
}
