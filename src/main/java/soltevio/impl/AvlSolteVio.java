/*
 * Fills the SolteVio engine slot without running a real scan. Construction makes sure the SDK flag
 * in SolteVioLoader has been checked. startScan answers through the given callback right away, on
 * whatever thread calls it. stopScan always reports STOP_SCAN_SUCCESS, so any stop query that
 * reaches this engine succeeds whether or not a scan ran.
 */
package soltevio.impl;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.security.scan.soltevio.data.WifiResultType;
import com.vivo.wallet.base.utils.LogUtils2;

import soltevio.loader.SolteVioLoader;

import soltevio.result.WifiScanResult;

import soltevio.callback.SolteVioCallback;

/**
 * 集成第三方引擎的实现类
 *
 */
@Deprecated
public class AvlSolteVio implements SolteVio {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SolteVioCallback callback;
    private Context context;

    public AvlSolteVio(Context context) {
        // Only the application context is stored, while the context exactly as passed in goes to
        // initWifiSdk.
        this.context = context.getApplicationContext();
        initWifiSdk(context);
    }

    /**
     * 第三方安全扫描引擎初始化，具体实现调用辅助类WifiEngineLoader
     */
    private void initWifiSdk(Context context) {
        // When the patch proxy reports the call as supported, the SDK check below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5159, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // initSdk's return value is ignored here, so sdkInitialized only changes through
        // SolteVioLoader.init.
        if (!SolteVioLoader.sdkInitialized){
            SolteVioLoader.initSdk(context);
        }
        LogUtils2.d("AvlSolteVio", "--- avl wifi sdk init result = "
                + SolteVioLoader.sdkInitialized + " ---");
    }

    @Override
    public WifiResultType stopScan() {
        return WifiResultType.STOP_SCAN_SUCCESS;
    }

    @Override
    public void startScan(SolteVioCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5160,
                new Class[]{SolteVioCallback.class}, void.class).isSupported) {
            return;
        }
        // A null callback makes the onStart call below throw NullPointerException.
        this.callback = callback;

        // 不做实际检测，直接回调全部为0的检测结果
        this.callback.onStart();
        // wifiOn, networkOnline, securityType and resultType are never set here, so they keep the
        // defaults from WifiScanResult, which leaves resultType at INIT_UNINIT.
        WifiScanResult wifiScanResult = new WifiScanResult();
        wifiScanResult.setArpResult(0);
        wifiScanResult.setEvilDeviceResult(0);
        wifiScanResult.setMiddleAttackResult(0);
        this.callback.onResult(wifiScanResult);
    }
}
