/*
 * Caches device security-scan flags as strings in persistent storage through WalletStore and
 * serves them as a key-to-value map. handleRisks turns each PaymentResult into "0" or "1" under a
 * fixed key and writes it. It then rereads all keys into the in-memory mParams.
 * getSecurityScanParams returns that map, or a fresh read from storage while it is still empty.
 * Every method first hands its arguments to PatchProxy.proxy and, when the returned result reports
 * isSupported, returns that result instead of running its own body.
 */
package app.security;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 安全扫描结果缓存工具类
 */

public class SecurityScanResultUtil {
    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed instance once the reference is non-null.
     */
    private static volatile SecurityScanResultUtil mInstance;///<单例
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-length array used only as the monitor while creating the instance.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Starts empty and is replaced only at the end of a handleRisks call given at least one risk;
     * until then getSecurityScanParams falls back to storage on every call.
     */
    private HashMap<String, String> mParams = new HashMap<>();

    private SecurityScanResultUtil() {
    }

    /**
     * 单例
     */
    public static SecurityScanResultUtil getInstance() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5126, new Class[0], SecurityScanResultUtil.class);
        if (ppr.isSupported) {
            return (SecurityScanResultUtil) ppr.result;
        } else {
            // Double-checked locking: the unlocked check skips the lock once the instance exists,
            // and the second check inside the lock stops two threads that both saw null from each
            // building one.
            if (mInstance != null) {
                return mInstance;
            } else {
                synchronized (LOCK) {
                    if (mInstance == null) {
                        mInstance = new SecurityScanResultUtil();
                    }
                }
                return mInstance;
            }
        }
    }

    /**
     * 将存储的安全扫描结果，转化为当前参数，未存储的项取默认值"-1"
     */
    private HashMap<String, String> updateParamsFromSp() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5128, new Class[0], HashMap.class);
        if (ppr.isSupported) {
            return (HashMap) ppr.result;
        } else {
            // Builds a new map on each call holding all twelve keys, each with the stored string
            // or "-1" when nothing is stored. handleRisks writes eleven of these keys; it does not
            // write isDnsHijack.
            HashMap<String, String> params = new HashMap<>();
            params.put("isConnectWLan", WalletStore.getString("isConnectWLan", "-1", true));
            params.put("isWlanEncrypt", WalletStore.getString("isWlanEncrypt", "-1", true));
            params.put("isWlanFake", WalletStore.getString("isWlanFake", "-1", true));
            params.put("isDnsHijack", WalletStore.getString("isDnsHijack", "-1", true));
            params.put("isArpAttacked", WalletStore.getString("isArpAttacked", "-1", true));
            params.put("isMiddleAttack", WalletStore.getString("isMiddleAttack"
                    , "-1"
                    , true));
            params.put("isRoot", WalletStore.getString("isRoot"
                    , "-1"
                    , true));
            params.put("isSafeAuthCode", WalletStore.getString("isSafeAuthCode"
                    , "-1"
                    , true));
            params.put("isSysMessage", WalletStore.getString("isSysMessage"
                    , "-1"
                    , true));
            params.put("isEvilMessageidentify", WalletStore.getString("isEvilMessageidentify"
                    , "-1"
                    , true));
            params.put("isFakePayApp", WalletStore.getString("isFakePayApp"
                    , "-1"
                    , true));
            params.put("isVirus", WalletStore.getString("isVirus"
                    , "-1"
                    , true));
            LogUtils2.d("SecurityScanResultUtil", "updateParamsFromSp():" + params);
            return params;
        }
    }

    /**
     * 获取安全扫描的缓存参数，缓存为空时从存储中读取
     */
    public HashMap<String, String> getSecurityScanParams() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5129, new Class[0], HashMap.class);
        if (ppr.isSupported) {
            return (HashMap) ppr.result;
        } else {
            // The freshly read map is returned but not kept in mParams, so each call before the
            // first non-empty handleRisks rereads storage. The other branch returns mParams itself
            // rather than a copy, so a caller that changes it changes the cache.
            if (mParams == null || mParams.isEmpty()) {
                LogUtils2.d("SecurityScanResultUtil", "getSecurityScanParams() mParams is empty");
                return updateParamsFromSp();
            } else {
                LogUtils2.d("SecurityScanResultUtil", "getSecurityScanParams() mParams is not empty, mParams:" + mParams);
                return mParams;
            }
        }
    }

    /**
     * 安全扫描结果处理
     *
     * @param risks 扫描结果列表
     */
    public void handleRisks(CopyOnWriteArrayList<PaymentResult> risks) {
        if (PatchProxy.proxy(new Object[]{risks}, this, changeQuickRedirect, false, 5127, new Class[]{CopyOnWriteArrayList.class}, Void.TYPE).isSupported) {
            return;
        } else if (risks == null || risks.isEmpty()) {
            // A null or empty list only logs a warning and leaves both storage and mParams
            // unchanged.
            LogUtils2.w("SecurityScanResultUtil", "Risks is Empty");
        } else {
            // Entries are handled in list order and each write replaces the stored value, so if
            // two entries share a detail ID the later one wins; detail IDs without a case are
            // skipped. Iterating a CopyOnWriteArrayList walks a snapshot, so concurrent changes to
            // the list don't affect this loop.
            for (PaymentResult risk : risks) {
                LogUtils2.d("SecurityScanResultUtil", "Risk:" + risk);
                switch (risk.getDetailID()) {
                    // Only this case tests for result 6: result 6 stores isConnectWLan "1", any
                    // other result stores "0".
                    case 1:
                        if (6 == risk.getResult()) {
                            WalletStore.putString("isConnectWLan", "1", true);
                        } else {
                            WalletStore.putString("isConnectWLan", "0", true);
                        }
                        break;
                    // For detail IDs 2, 21, 22 and 23 a result of 0 stores "0" and any other
                    // result stores "1"; e.g. detail 23 with result 0 writes isSafeAuthCode "0".
                    case 2:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isWlanEncrypt", "0", true);
                        } else {
                            WalletStore.putString("isWlanEncrypt", "1", true);
                        }
                        break;
                    // For detail IDs 3, 4, 5, 11, 31 and 32 the mapping is the reverse: result 0
                    // stores "1" and any other stores "0"; e.g. detail 11 with result 0 writes
                    // isRoot "1".
                    case 3:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isWlanFake", "1", true);
                        } else {
                            WalletStore.putString("isWlanFake", "0", true);
                        }
                        break;
                    case 5:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isMiddleAttack", "1", true);
                        } else {
                            WalletStore.putString("isMiddleAttack", "0", true);
                        }
                        break;
                    case 4:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isArpAttacked", "1", true);
                        } else {
                            WalletStore.putString("isArpAttacked", "0", true);
                        }
                        break;
                    case 11:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isRoot", "1", true);
                        } else {
                            WalletStore.putString("isRoot", "0", true);
                        }
                        break;
                    case 21:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isSysMessage", "0", true);
                        } else {
                            WalletStore.putString("isSysMessage", "1", true);
                        }
                        break;
                    case 22:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isEvilMessageidentify", "0", true);
                        } else {
                            WalletStore.putString("isEvilMessageidentify", "1", true);
                        }
                        break;
                    case 23:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isSafeAuthCode", "0", true);
                        } else {
                            WalletStore.putString("isSafeAuthCode", "1", true);
                        }
                        break;
                    case 31:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isFakePayApp", "1", true);
                        } else {
                            WalletStore.putString("isFakePayApp", "0", true);
                        }
                        break;
                    case 32:
                        if (0 == risk.getResult()) {
                            WalletStore.putString("isVirus", "1", true);
                        } else {
                            WalletStore.putString("isVirus", "0", true);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Rereads every key after all writes, so the cache holds both this batch's values and
            // keys the batch did not touch, including any still at "-1".
            mParams = updateParamsFromSp();
        }
    }
}
