/*
 * Holds a request tag configuration and an enable flag in one shared instance. The shown methods
 * only read them, so tagConfig stays null and tagEnabled stays false unless something else sets
 * them.
 */
package app.common;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;

public class RequestTagConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestTagConfigData tagConfig;
    private boolean tagEnabled = false;

    /**
     * The JVM initialises this holder on its first use, which creates the instance exactly once.
     */
    public static class SingletonHolder {
        public static final RequestTagConfigManager INSTANCE = new RequestTagConfigManager();
    }

    public static RequestTagConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public RequestTagConfigData getTagConfig() {
        return this.tagConfig;
    }

    public boolean isTagEnabled() {
        return this.tagEnabled;
    }

    private RequestTagConfigManager() {
    }
}
