/*
 * Carries one WiFi check result: three integer outcomes with getters and setters, plus wifiOn,
 * networkOnline, securityType and resultType, which only toString reads. toString joins all seven
 * fields into one log line, unless the patch proxy supplies its own string.
 */
package soltevio.result;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.security.scan.soltevio.data.WifiResultType;

/**
 * 检测结果结构
 *
 */
public class WifiScanResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int arpResult;
    private int evilDeviceResult;
    private int middleAttackResult;
    private boolean wifiOn;
    private boolean networkOnline;
    private int securityType;
    /**
     * There is no setter for this field, so it stays INIT_UNINIT here, and wifiOn, networkOnline
     * and securityType likewise keep false, false and 0.
     */
    private WifiResultType resultType = WifiResultType.INIT_UNINIT;

    public int getArpResult() {
        return arpResult;
    }

    public int getEvilDeviceResult() {
        return evilDeviceResult;
    }

    public int getMiddleAttackResult() {
        return middleAttackResult;
    }

    public void setArpResult(int mArpResult) {
        this.arpResult = mArpResult;
    }

    public void setMiddleAttackResult(int mMiddleAttackpResult) {
        this.middleAttackResult = mMiddleAttackpResult;
    }

    public void setEvilDeviceResult(int evilDeviceResult) {
        this.evilDeviceResult = evilDeviceResult;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5156, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The labels differ from the field names, so searching logs needs the m-prefixed labels.
        // For example, the all-zero result from AvlSolteVio starts "--- mArpResult= ---0---
        // mEvilDeviceResult= ---0".
        return "--- mArpResult= ---"                   + arpResult
                + "--- mEvilDeviceResult= ---"        + evilDeviceResult
                + "--- mMiddleAttackpResult= ---"     + middleAttackResult
                + "--- mIsWifiON= ---"                + wifiOn
                + "--- mIsNetworkOnline= ---"         + networkOnline
                + "--- mSecurityType= ---"            + securityType
                + "--- mResultType= ---"              + resultType;
    }
}
