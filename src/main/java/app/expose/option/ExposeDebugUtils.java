/*
 * Forwards expose views to the debug helper's scroll container list only while strict thread
 * checking is on: registerExposeView, called on reset, removes the view, and unregisterExposeView,
 * called on start, adds it.
 */
package app.expose.option;

import com.vivo.expose.model.ExposeItem;

import app.expose.core.ExposeLog;

public class ExposeDebugUtils {
    /**
     * 将一个view从scrollContainer里去掉
     * @param exposeOption
     */
    public static void registerExposeView(ExposeOption exposeOption) {
        if (ExposeLog.strictThreadCheck) {
            ExposeItem.getReport();
            com.vivo.expose.debug.ExposeDebugHelper.removeScrollContainer(exposeOption);
        }
    }

    /**
     * 将一个view加到scrollContainer里
     *
     * @param exposeOption
     */
    public static void unregisterExposeView(ExposeOption exposeOption) {
        if (ExposeLog.strictThreadCheck) {
            ExposeItem.getReport();
            com.vivo.expose.debug.ExposeDebugHelper.addScrollContainer(exposeOption);
        }
    }
}
