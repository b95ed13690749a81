/*
 * Holds the SDK state in static fields that SolteVioManager and AvlSolteVio read to decide whether
 * to scan. Only init sets initResult to INIT_SUCCESS. initSdk, which AvlSolteVio also calls
 * directly, always returns true and changes nothing.
 */
package soltevio.loader;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.security.scan.soltevio.data.WifiResultType;

/**
 * 调用引擎Sdk初始化类
 *
 */
@Deprecated
public class SolteVioLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean sdkInitialized = false;
    public static WifiResultType initResult = WifiResultType.INIT_UNINIT;

    /**
     * 初始化引擎Sdk并获取当前初始化结果
     */
    public static synchronized WifiResultType init(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5155,
                new Class[]{Context.class}, WifiResultType.class);
        if (result.isSupported) {
            return (WifiResultType) result.result;
        }
        // The assignment sits inside the condition: sdkInitialized takes the result of initSdk,
        // and initResult changes only when that result is true.
        if (sdkInitialized = initSdk(context.getApplicationContext())){
            initResult = WifiResultType.INIT_SUCCESS;
        }

        return initResult;
    }

    /**
     * 引擎Sdk初始化，当前总是返回成功
     */
    public static boolean initSdk(Context applicationContext) {
        return true;
    }
}
