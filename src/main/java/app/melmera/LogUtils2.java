package app.melmera;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import vivo.util.VLog;

public class LogUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(String logTag, String msg) {
        if (PatchProxy.proxy(new Object[]{logTag, msg}, null, changeQuickRedirect, true, 6152, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        printLog(2, logTag, msg);
    }

    public static void logDebug(String logTag, String msg) {
        if (PatchProxy.proxy(new Object[]{logTag, msg}, null, changeQuickRedirect, true, 6151, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        printLog(1, logTag, msg);
    }

    public static void logError(String logTag, String msg) {
        if (PatchProxy.proxy(new Object[]{logTag, msg}, null, changeQuickRedirect, true, 6153, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        printLog(3, logTag, msg);
    }

    /**
     * Levels: 0 verbose, 1 debug, 2 info, 3 error, 4 warn, and any other value logs at info. Every
     * tag gets the "VSP_" prefix, which is used alone when the tag is empty. A null message is
     * logged as "".
     */
    private static void printLog(int level, String logTag, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(level), logTag, msg}, null, changeQuickRedirect, true, 6157, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String Tag = TextUtils.isEmpty(logTag) ? "VSP_" : "VSP_" + logTag;
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        switch (level) {
            case 0:
                VLog.v(Tag, msg);
                break;
            case 1:
                VLog.d(Tag, msg);
                break;
            case 2:
                VLog.i(Tag, msg);
                break;
            case 3:
                VLog.e(Tag, msg);
                break;
            case 4:
                VLog.w(Tag, msg);
                break;
            default:
                VLog.i(Tag, msg);
        }
    }
}
