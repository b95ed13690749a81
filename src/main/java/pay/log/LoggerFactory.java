/*
 * Creates tagged Logger objects whose calls all funnel into printLog, which prefixes each message
 * and writes it through LogUtils2 in pieces of at most 4000 characters. getLogger(Class) uses the
 * class name as the tag and delegates to getLogger(String), which returns an anonymous Logger that
 * captures that tag. Each level method checks isLoggable with its level number before printing. In
 * every method, when PatchProxy reports the call as supported, its result replaces the normal
 * body.
 */
package pay.log;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

public class LoggerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The tag is cls.getName(), the fully qualified name, for example
     * "pay.plugin.PluginTaskManager".
     */
    public static final Logger getLogger(Class cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 8305, new Class[]{Class.class}, Logger.class);
        return proxy.isSupported ? (Logger) proxy.result : getLogger(cls.getName());
    }

    public static final Logger getLogger(final String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 8304, new Class[]{String.class}, Logger.class);
        return proxy.isSupported ? (Logger) proxy.result : new Logger() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Copied from the factory argument in the instance initializer and passed as the tag
            // on every print.
            String tag;

            {
                this.tag = str;
            }

            @Override
            public void info(String str2) {
                if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 8311, new Class[]{String.class}, Void.TYPE).isSupported || !LoggerFactory.isLoggable(4)) {
                    return;
                }
                LoggerFactory.printLog(this.tag, 4, str2, null);
            }

            @Override
            public void warn(String str2) {
                if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 8310, new Class[]{String.class}, Void.TYPE).isSupported || !LoggerFactory.isLoggable(2)) {
                    return;
                }
                LoggerFactory.printLog(this.tag, 2, str2, null);
            }

            @Override
            public void debug(String str2) {
                if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 8314, new Class[]{String.class}, Void.TYPE).isSupported || !LoggerFactory.isLoggable(1)) {
                    return;
                }
                LoggerFactory.printLog(this.tag, 1, str2, null);
            }
        };
    }

    /**
     * The levels passed by the Logger methods are 1, 2 and 4, so this returns true for each of
     * them; only a negative level is rejected.
     */
    public static boolean isLoggable(int i) {
        return i >= 0;
    }

    public static void printLog(String str, int i, String str2, Throwable th) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2, th}, null, changeQuickRedirect, true, 8306, new Class[]{String.class, Integer.TYPE, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message becomes an empty body, so only the prefix is logged.
        String str3 = "DemoCheckout: " + (str2 == null ? "" : str2);
        int i2 = 0;
        // Long messages are written in chunks of 4000 characters
        while (i2 <= str3.length()) {
            // Example: a 9000-character string yields the pieces [0,4000), [4000,8000) and
            // [8000,9000); the last piece takes the rest through substring(i2).
            String substring = str3.length() <= i2 + 4000 ? str3.substring(i2) : str3.substring(i2, i2 + 4000);
            // Level 1 is debug, 2 is warn, 3 is error and 4 is info; any other level writes
            // nothing, though the loop still walks the string.
            if (i == 1) {
                LogUtils2.debug(str, substring, th);
            } else if (i == 2) {
                LogUtils2.warn(str, substring, th);
            } else if (i == 3) {
                LogUtils2.error(str, substring, th);
            } else if (i != 4) {
            } else {
                LogUtils2.info(str, substring, th);
            }
            i2 += 4000;
        }
    }
}
