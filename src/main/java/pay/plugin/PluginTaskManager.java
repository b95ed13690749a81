/*
 * Keeps one manager per process that maps app ids to PluginTask objects. getInstance creates the
 * manager lazily under double-checked locking. updateTask either stores a TransResult on the task
 * already kept for an app id, or creates and registers a new task that carries it. The tasks map
 * is public, so callers can read its entries directly.
 */
package pay.plugin;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.TransResult;

import java.util.HashMap;
import java.util.Map;

import pay.log.Logger;
import pay.log.LoggerFactory;

public class PluginTaskManager {
    /**
     * Declared volatile so that a thread seeing a non-null instance also sees it fully built; the
     * unsynchronized first check in getInstance depends on this.
     */
    private static volatile PluginTaskManager instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger logger = LoggerFactory.getLogger(PluginTaskManager.class);
    private boolean initialized = false;
    public Map<String, PluginTask> tasks = new HashMap<>();

    public static PluginTaskManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8411, new Class[0], PluginTaskManager.class);
        if (proxy.isSupported) {
            return (PluginTaskManager) proxy.result;
        }
        if (instance != null) {
            return instance;
        }
        synchronized (PluginTaskManager.class) {
            // This second check, made inside the lock, stops two threads that both passed the
            // first check from each creating a manager.
            if (instance == null) {
                instance = new PluginTaskManager();
            }
        }
        return instance;
    }

    public void updateTask(String str, TransResult transResult) {
        if (PatchProxy.proxy(new Object[]{str, transResult}, this, changeQuickRedirect, false, 8416, new Class[]{String.class, TransResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null app id is a valid HashMap key, so tasks can also hold one entry under null.
        PluginTask pluginTask = this.tasks.get(str);
        if (pluginTask != null) {
            LogUtils2.log("NfcPluginService", "task is not null");
            pluginTask.setTransResult(transResult);
            return;
        }
        LogUtils2.log("NfcPluginService", "the task is null");
        // This new task is put into tasks under the same app id.
        PluginTask pluginTask2 = new PluginTask();
        pluginTask2.setAppId(str);
        pluginTask2.setTransResult(transResult);
        this.tasks.put(str, pluginTask2);
    }
}
