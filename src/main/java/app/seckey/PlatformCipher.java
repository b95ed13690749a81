/*
 * Wraps a security-key client that is bound per package or per system module, and exposes AES,
 * RSA, sign and verify calls whose outputs are framed as ProtocolPackage byte layouts. Instances
 * are cached by package name, or by module name inside the "android" process. Each instance keeps
 * a CipherState holding the requested mode (1 auto), the real mode (2 TEE, 3 soft), key versions,
 * tags and timestamps. Before most operations, ensureKeyReady syncs device info and may fetch keys
 * from a server on a helper thread, then stores them and resyncs. Public operations in auto mode
 * catch TEE-side errors and retry once after switching to soft mode.
 */
package app.seckey;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.platform.utils.CipherState;
import com.vivo.seckeysdk.platform.utils.UpdateKeyClient;
import com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult;
import com.vivo.seckeysdk.utils.ProtocolPackage;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.seckey.util.KeyCodec;
import app.seckey.util.CipherReport;
import app.seckey.util.SecLog;
import app.seckey.util.SecurityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformCipher implements IPlatformCipher {

    /**
     * Cache of one instance per key: the module name in the system process, the package name
     * elsewhere. Reads and writes happen inside the synchronized getInstanceForModule.
     */
    private static volatile Map<String, PlatformCipher> instances = new HashMap<>();
    /**
     * -1 means not yet probed, 1 means the service class was found and 0 means it was not. It is
     * filled on the first isTeeAvailable call.
     */
    private static int teeAvailableCache = -1;

    /**
     * Per-instance state shared by nearly every method: context, requested and real cipher modes,
     * key versions, tags, unique ids, retry flag and timestamps.
     */
    protected CipherState cipherState;
    /**
     * Becomes true once syncDeviceInformation succeeds. While it is false, ensureKeyReady runs a
     * full sync first and getUniqueId returns "Unknown".
     */
    protected boolean synced;
    protected boolean autoUpdateKey;
    /**
     * Packed soft-mode key versions, one byte per key type, as last reported by a successful
     * getKeyInfo(3). They are read through extractKeyVersion.
     */
    private int softKeyVersion;
    /**
     * Packed TEE key versions from getKeyInfo(2). checkKeyVersion compares incoming packages
     * against the byte for their key type.
     */
    private int teeKeyVersion;
    /**
     * Only queryTeeKeyInfo sets this to true, when the TEE reply carries a non-empty id; after the
     * constructor nothing resets it.
     */
    protected boolean teeSupported;
    /**
     * 7 is the mask 1|2|4 covering all three key types. It is used when storing keys and when
     * building the update request string.
     */
    private int updateKeyType;

    protected PlatformCipher(Context context, String moduleName) {
        synced = false;
        autoUpdateKey = true;
        softKeyVersion = 0;
        teeKeyVersion = 0;
        teeSupported = false;
        updateKeyType = 7;
        cipherState = new CipherState();

        cipherState.setContext(context);
        // Requested mode 1 is auto, the only mode in which switchCipherMode allows a later
        // fallback to soft mode (3).
        cipherState.setRequestedMode(1);

        // In the "android" process keys are scoped per module: the token appends the module name
        // and the real mode starts at TEE (2). getInstanceForModule never reaches this point with
        // a null module in that process.
        if (isSystemProcess(context)) {
            if (moduleName != null) {
                cipherState.setPackageToken(context.getPackageName() + "." + moduleName);
                cipherState.getKeyClient().bind(context, moduleName);
                cipherState.setRealMode(2);
            }
        } else {
            // Ordinary apps use the package name alone as the token and bind without a module.
            cipherState.setPackageToken(context.getPackageName());
            cipherState.getKeyClient().bind(context, null);
        }

        SecLog.debug("SecurityKey", cipherState,
                "Create new PlatformCipher");
    }

    /**
     * Makes the same retry decision as handleResult but passes no package, so errors are reported
     * by code only. A true result tells the caller's loop to make another attempt.
     */
    private boolean shouldRetry(int actionType, int retryCount, VivoSecurityKeyResult result) {
        return handleResult(actionType, retryCount, result, null);
    }

    // Each key type keeps its version in its own byte of the packed value.
    private static int extractKeyVersion(int versionData, int keyType) {
        // For versionData 0x00030201, type 1 gives 0x01, type 2 gives 0x02 and type 4 gives 0x03.
        // Combined masks such as 7 fall to the default and yield 0.
        switch (keyType) {
            case 1: return versionData & 0xFF;
            case 2: return (versionData >> 8) & 0xFF;
            case 4: return (versionData >> 16) & 0xFF;
            default: return 0;
        }
    }

    /**
     * Same as getInstanceForModule with no module, which makes it return null inside the system
     * process.
     */
    public static PlatformCipher getInstance(Context context) {
        return getInstanceForModule(context, null);
    }

    /**
     * Validates the input, then returns a cached instance or creates one. The new instance is
     * cached before its first sync, so a failing sync is only logged and the same unsynced
     * instance comes back on later calls, leaving ensureKeyReady to sync lazily.
     */
    public static synchronized PlatformCipher getInstanceForModule(Context context, String moduleName) {
        if (context == null) {
            SecLog.error("SecurityKey", "getInstance context inputed is null");
            return null;
        }
        if (isSystemProcess(context) && moduleName == null) {
            SecLog.error("SecurityKey",
                    "getInstance moduleName inputed is null");
            return null;
        }
        // Example: outside the system process, package "com.example.app" keys the cache by that
        // name; inside the "android" process, module "foo" keys it by "foo".
        String key = isSystemProcess(context) ? moduleName : context.getPackageName();
        if (key == null || TextUtils.isEmpty(key)) {
            SecLog.error("SecurityKey",
                    "getInstance package name is null or empty");
            return null;
        }
        // A cached instance is returned as is, so the context passed on a later call is not used.
        if (instances.containsKey(key)) {
            return instances.get(key);
        }

        PlatformCipher instance = new PlatformCipher(context, moduleName);
        instances.put(key, instance);
        try {
            instance.syncDeviceInfo();
        } catch (Exception e) {
            SecLog.error("SecurityKey",
                    "PlatformCipher init fail,Error: " + e.getMessage(), e);
        }
        return instance;
    }

    /**
     * For key-version mismatch codes the message also carries describeKeyState for keyType and the
     * package text; other codes log only the function name and the code. Calling describeKeyState
     * can itself run ensureKeyReady and switch the mode.
     */
    private void logKeyError(VivoSecurityKeyResult result, ProtocolPackage pack, int keyType, String funcName) {
        if (result == null) return;
        int errorCode = result.a;
        StringBuilder sb = new StringBuilder();
        sb.append(funcName).append(" error: ").append(errorCode);
        if (SecurityKeyException.keyVersionNotMatched(errorCode)) {
            sb.append(" Please check env info ").append(describeKeyState(keyType));
            if (pack != null) {
                sb.append(pack.toString());
            }
        }
        SecLog.error("SecurityKey", cipherState, sb.toString());
    }

    /**
     * Only TEE-mode packages (mode 2) are checked. On a mismatch with the current TEE version
     * byte, it fails with 153 when auto update is off. Otherwise it refreshes that key type from
     * the server, which resyncs through storeKeyData and rewrites teeKeyVersion, and then compares
     * again.
     */
    private void checkKeyVersion(ProtocolPackage pack, int keyType, String funcName) throws SecurityKeyException {
        if (pack.getCipherMode() != 2) return;
        if (pack.getCipherMode() == 2 && pack.getKeyVersion() != extractKeyVersion(teeKeyVersion, keyType)) {
            SecLog.warn("SecurityKey", cipherState, funcName + " key version is not match current:" + cipherState.getKeyVersion(keyType) + " target:" + pack.getKeyVersion());
            SecLog.warn("SecurityKey", cipherState, funcName + " Please check env info. machine's env:" + ProtocolPackage.kv2EnvStr(cipherState.getKeyVersion(keyType)) + ". but cipher's env:" + ProtocolPackage.kv2EnvStr(pack.getKeyVersion()));
            if (!isAutoUpdateKey()) {
                throw new SecurityKeyException("security key not match", 153);
            }
            // retryOnFail is true here, unlike the refresh paths in ensureKeyReady and updateKey.
            boolean ok = refreshKey(keyType, true);
            if (!ok) {
                SecLog.error("SecurityKey", cipherState, funcName + " update key fail");
                throw new SecurityKeyException("update key fail", 155);
            }
            // teeKeyVersion now holds the value read back by the full resync inside storeKeyData.
            if (pack.getKeyVersion() != extractKeyVersion(teeKeyVersion, keyType)) {
                SecLog.error("SecurityKey", cipherState, funcName + " key version still not match after sync key with server");
                throw new SecurityKeyException("security key not match", 153);
            }
        }
    }

    /**
     * Reports every outcome except action 21322 to CipherReport, including code 0 on success, and
     * adds token, mode and key version when a failing package is given. It asks for another
     * attempt on a null result or a nonzero code while retryCount is below 2. With callers
     * counting from 1, an operation runs at most twice: n=1 fails and retries, n=2 fails and
     * stops.
     */
    private boolean handleResult(int actionType, int retryCount, VivoSecurityKeyResult result, ProtocolPackage pack) {
        if (result != null) {
            if (actionType != 21322) {
                if (result.a != 0 && pack != null) {
                    String token = pack.getToken();
                    int cipherMode = pack.getCipherMode();
                    int keyVersion = pack.getKeyVersion();
                    CipherReport.reportError(cipherState, retryCount, actionType, result.a,
                        "pkg: {" + "token: " + token + "ciphermode: " + cipherMode + "kv: " + keyVersion + "}");
                } else {
                    CipherReport.reportErrorCode(cipherState, retryCount, actionType, result.a);
                }
            }
            if (result.a != 0) {
                SecLog.error("SecurityKey", cipherState, "Actiontype "
                        + CipherReport.actionName(actionType) + "error: " + result.a);
                return retryCount < 2;
            } else {
                return false;
            }
        } else {
            if (actionType != 21322) {
                // A null result is reported under code 1000.
                CipherReport.reportErrorCode(cipherState, retryCount, actionType, 1000);
            }
            SecLog.error("SecurityKey", cipherState, "Actiontype "
                    + CipherReport.actionName(actionType) + "return null");
            return retryCount < 2;
        }
    }

    /**
     * Synchronized with ensureKeyReady and syncDeviceInformation on this instance. The permission
     * and TEE checks return false, but a missing network throws 157. On success the server bytes
     * go through storeKeyData, which stores them and resyncs all keys.
     */
    private synchronized boolean refreshKey(int keyType, boolean retryOnFail) throws SecurityKeyException {
        SecLog.info("SecurityKey", cipherState, "Update key "
                + keyType + ", autoUpdateKey " + autoUpdateKey);

        if (!UpdateKeyClient.isUpdateKeyAllowed(cipherState.getContext())) {
            SecLog.error("SecurityKey", cipherState,
                    "Not Allowed to Update key from F machine");
            return false;
        }

        if (!teeSupported) {
            SecLog.error("SecurityKey",
                    cipherState, "Update key fail: device is not supported tee");
            return false;
        }

        if (!SecurityUtils.isNetworkConnected(cipherState.getContext())) {
            SecLog.error("SecurityKey", "updateKey network is not Available");
            throw new SecurityKeyException(
                    "network is not Available", 157);
        }

        // The key type argument is a mask, for example 7 from updateKey or the missing-key mask
        // from ensureKeyReady.
        byte[] keys = fetchKeyFromServer(keyType, null, retryOnFail);
        return storeKeyData(keys);
    }

    // Retries once more on network-type errors, then gives up.
    private byte[] fetchKeyFromServer(int keyType, String url, boolean retryOnFail) throws SecurityKeyException {
        int retryCount = 0;
        byte[] keyData = null;
        long networkStart = System.currentTimeMillis();

        // retryCount is 1 on the first pass. A retryable code on pass 1 continues the loop. On
        // pass 2 it sets retry flag 1, which ensureKeyReady needs for its periodic soft-mode
        // retry, and rethrows.
        do {
            retryCount++;
            try {
                keyData = requestKeyFromServer(keyType, url, retryOnFail);
            } catch (SecurityKeyException e) {
                CipherReport.reportError(cipherState, retryCount, 21311, e.getErrorCode(), e.getMessage());
                SecLog.error("SecurityKey", cipherState, "update key network occur exception:" + e.getErrorCode());
                if (isRetryableError(e.getErrorCode()) && retryCount != 2) {
                    if (retryCount <= 2) {
                        continue;
                    }
                    keyData = null;
                } else {
                    if (isRetryableError(e.getErrorCode())) {
                        cipherState.setRetryFlag(1);
                    }
                    throw e;
                }
            } catch (Exception e) {
                CipherReport.reportErrorCode(cipherState, retryCount, 21311, 1000);
                SecLog.warn("SecurityKey", cipherState, "update key network occur Error:" + e.getMessage(), e);
                throw new SecurityKeyException("update key fail", 171);
            }
            break;
        } while (true);

        SecLog.info("SecurityKey", cipherState, "Get key from server consume time: " + (System.currentTimeMillis() - networkStart));
        // A null value here means the loop ended without key bytes, which is reported as 172.
        if (keyData == null) {
            SecLog.error("SecurityKey", cipherState, "update key network keyData is null");
            throw new SecurityKeyException("update key fail", 172);
        }
        return keyData;
    }
    
    /**
     * Probes once and caches the answer in teeAvailableCache, so later calls skip the reflection
     * lookup.
     */
    public static boolean isTeeAvailable() {
        if(teeAvailableCache != -1) return (teeAvailableCache == 1) ? true : false;
        boolean teeAvailable = hasSecurityKeyService();
        teeAvailableCache = (teeAvailable) ? 1 : 0;
        return teeAvailable;
    }

    /**
     * Only the framework package "android" counts as the system process.
     */
    protected static boolean isSystemProcess(Context context) {
        if (context.getPackageName().equals("android")) {
            return true;
        }
        return false;
    }

    /**
     * Checks by reflection whether the platform cipher service class is present. Any lookup
     * failure is logged and yields false.
     */
    public static boolean hasSecurityKeyService() {
        try {
            Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            return true;
        } catch (Exception e) {
            SecLog.error("SecurityKey",
                    "PlatformCipher Exception:" + e.getMessage(), e);
        }

        return false;
    }

    /**
     * Runs the HTTP client on a new thread and waits at most 3000 ms; a timeout maps to 161 and
     * any other wait failure to 1000. An unsuccessful response rethrows the client's own
     * SecurityKeyException when it has one, otherwise 1000. This way fetchKeyFromServer sees the
     * client's code when it decides whether to retry.
     */
    private byte[] requestKeyFromServer(int keyType, String url, boolean retryOnFail) throws SecurityKeyException {
        com.vivo.seckeysdk.platform.utils.UpdateKeyClient updateKeyClient = new com.vivo.seckeysdk.platform.utils.UpdateKeyClient
                (cipherState,
                buildUpdateKeyRequest(keyType),
                url, retryOnFail,
                SDKCipherConfig.cacheUpdateKeyResponse,
                SDKCipherConfig.cacheResponseMaxTime);
        FutureTask<com.vivo.seckeysdk.platform.utils.UpdateKeyResponse> task = new FutureTask<com.vivo.seckeysdk.platform.utils.UpdateKeyResponse>(updateKeyClient);
        new Thread(task).start();
        com.vivo.seckeysdk.platform.utils.UpdateKeyResponse response;
        try {
            response = task.get(3000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            SecLog.warn("SecurityKey", cipherState, "update key network timeout:" + e.getMessage(), e);
            throw new SecurityKeyException("update key time out", 161);
        } catch (Exception e) {
            SecLog.warn("SecurityKey", cipherState, "update key network error:" + e.getMessage(), e);
            throw new SecurityKeyException("update key fail", 1000);
        }
        if (response == null) {
            SecLog.error("SecurityKey", cipherState, "update key network return null");
            throw new SecurityKeyException("update key fail", 1000);
        }
        if (!response.isSuccess()) {
            if (response.getError() != null) {
                SecLog.error("SecurityKey", cipherState, "update key network occur exception");
                throw response.getError();
            }
            SecLog.error("SecurityKey", cipherState, "update key network occur unkown error");
            throw new SecurityKeyException("update key fail", 1000);
        }
        if (response.getKeys() == null) {
            SecLog.error("SecurityKey", cipherState, "update key network keys is null");
            throw new SecurityKeyException("update key fail", 1000);
        } else {
            return response.getKeys();
        }
    }

    /**
     * Builds a mask of the key types whose version is 0. Example: versions 0 for type 1, 3 for
     * type 2 and 0 for type 4 give 1|4 = 5.
     */
    private int buildKeyTypeMask() {
        int keyType = 0;
        if (cipherState.getKeyVersion(1) == 0) {
            keyType |= 1;
        }
        if (cipherState.getKeyVersion(2) == 0) {
            keyType |= 2;
        }
        if (cipherState.getKeyVersion(4) == 0) {
            keyType |= 4;
        }
        return keyType;
    }

    /**
     * Queries soft key info (argument 3) with up to two attempts and keeps the packed versions
     * only from a successful reply. The last result, possibly null or failing, goes back to
     * syncDeviceInformation.
     */
    private VivoSecurityKeyResult querySoftKeyInfo() {
        VivoSecurityKeyResult result = null;
        int n = 0;
        do {
            n++;
            result = cipherState.getKeyClient().getKeyInfo(3);
            if (result != null && result.a == 0) {
                softKeyVersion = result.c;
            }
        } while (shouldRetry(21310, n, result));
        return result;
    }

    /**
     * TEE variant (argument 2). Besides the versions, a non-empty id in the reply marks the device
     * as TEE-capable and is stored as the TEE unique id used in update-key requests.
     */
    private VivoSecurityKeyResult queryTeeKeyInfo() {
        VivoSecurityKeyResult result = null;
        int n = 0;
        do {
            n++;
            result = cipherState.getKeyClient().getKeyInfo(2);
            if (result != null && result.a == 0) {
                teeKeyVersion = result.c;
                if (!TextUtils.isEmpty(result.a())) {
                    teeSupported = true;
                    cipherState.setTeeUniqueId(result.a());
                }
            }
        } while (shouldRetry(21310, n, result));
        return result;
    }

    /**
     * Works only in auto mode (requested 1): it sets the real mode, then syncs just that mode's
     * info. Any SecurityKeyException is logged and turned into false, so callers go on to rethrow
     * their original error.
     */
    private boolean switchCipherMode(int mode) {
        SecLog.info("SecurityKey", cipherState,
                "PlatformCipher internal switch mode of cipher to " + mode);
        if (cipherState.getRequestedMode() != 1) {
            SecLog.error("SecurityKey",
                    cipherState, "Current mode is not auto");
            return false;
        }
        cipherState.setRealMode(mode);
        try {
            return syncDeviceInformation(false);
        } catch (SecurityKeyException e) {
            SecLog.error("SecurityKey",
                    "Error: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Codes treated as transient, including the network-unavailable (157), timeout (161) and
     * update-key-fail (171, 172) codes thrown in this class. They drive the two-pass loop in
     * fetchKeyFromServer, the retry flag in ensureKeyReady and the TEE-to-soft fallback.
     */
    private boolean isRetryableError(int errorCode) {
        return errorCode == 162 || errorCode == 157
                || errorCode == 161 || errorCode == 163
                || errorCode == 156 || errorCode == 166
                || errorCode == 167 || errorCode == 164
                || errorCode == 168 || errorCode == 169
                || errorCode == 170 || errorCode == 171
                || errorCode == 172 || errorCode == 165;
    }

    /**
     * Callers pass a cipher mode. Mode 2 uses the bare package token; other modes add a prefix
     * chosen by the soft AES key version byte. Example: softKeyVersion 0x0302 gives byte 0x02,
     * which selects "jnisgmain_v2@"; a byte of 0 or 1 selects "jnisgmain@".
     */
    private String buildKeyTag(int keyType) {
        if (keyType == 2) {
            return cipherState.getPackageToken();
        } else if (extractKeyVersion(softKeyVersion, 1) >= 2) {
            return "jnisgmain_v2@" + cipherState.getPackageToken();
        } else {
            return "jnisgmain@" + cipherState.getPackageToken();
        }
    }

    /**
     * Reflection probe for a one-int exportKey method on the platform service class. Any failure,
     * including a missing class, means unsupported.
     */
    private boolean hasExportKeyMethod() {
        try {
            Class.forName("com.vivo.services.cipher.SecurityKeyCipher").getDeclaredMethod(
                    "exportKey", new Class[]{Integer.TYPE}).setAccessible(true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Valid masks are 1 through 7, that is, any combination of the key bits 1, 2 and 4.
     */
    private boolean isValidKeyType(int keyType) {
        return keyType > 0 && keyType <= 7;
    }

    /**
     * Shared precheck for AES encryption and fast signing. It makes sure the AES key (type 1) is
     * ready, throttles against lastOperateTime, then requires non-null input of at most 204800
     * bytes. Key readiness runs before the null check, so even a null input can trigger a sync or
     * a key fetch.
     */
    void checkEncryptInput(byte[] content) throws SecurityKeyException {
        long start = System.currentTimeMillis();
        if (!ensureKeyReady(1)) {
            SecLog.error("SecurityKey", cipherState,
                    "security key cipher is not available while aE");
            throw new SecurityKeyException("not available!", 101);
        }

        // Keep at least 20 ms between consecutive AES operations.
        if (start > cipherState.getLastOperateTime() && start - cipherState.getLastOperateTime() < 20) {
            try {
                // Worked example: a last operation at t=1000 and now t=1005 sleeps 15 ms. The
                // start > last test skips the pause when the clock has moved backwards.
                Thread.sleep(20 - (start - cipherState.getLastOperateTime()));
            } catch (InterruptedException e) {
                // An interrupt only shortens the pause; the operation still proceeds.
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            }
        }

        if (content == null) {
            SecLog.error("SecurityKey",
                    cipherState, "aesEncrypt input data is null");
            throw new SecurityKeyException("invalid input params!", 102);
        }
        if (content.length > 204800) {
            SecLog.error("SecurityKey", cipherState, "aesEncrypt input data length "
                    + content.length + " max length:204800");
            throw new SecurityKeyException("input length > 200k", 120);
        }
    }

    /**
     * Full sync of both TEE and soft info. Exceptions reach the catch in getInstanceForModule.
     */
    protected boolean syncDeviceInfo() throws SecurityKeyException {
        boolean ret = syncDeviceInformation(true);
        if (!ret) {
            SecLog.error("SecurityKey", cipherState, "synchronize device information fail");
            return false;
        } else {
            synced = true;
            return ret;
        }
    }

    /**
     * Decides whether the key of keyType can be used, fetching keys when needed. It is
     * synchronized with refreshKey and syncDeviceInformation. With auto update off, the answer is
     * just whether the version is nonzero. In TEE mode the result is that of the server refresh,
     * and in soft mode it reports ready.
     */
    public synchronized boolean ensureKeyReady(int keyType) throws SecurityKeyException {

        if (!synced) {
            if (!syncDeviceInformation(true)) {
                return false;
            }
        }

        if (!isAutoUpdateKey()) {
            return (cipherState.getKeyVersion(keyType) != 0);
        }
        // Keys already present in TEE mode, or with soft mode requested, need no further work.
        if ((cipherState.getRealMode() == 2
                || cipherState.getRequestedMode() == 3)
                && cipherState.getKeyVersion(keyType) != 0) {
            return true;
        }

        long now = System.currentTimeMillis();
        boolean isUpdateSuccess = false;
        // The mask covers every missing key, not only keyType, so one refresh can fetch all of
        // them.
        int keyTypeMask = buildKeyTypeMask();
        // In TEE mode missing keys are fetched at once. refreshKey's false or its exception
        // becomes this method's result.
        if (cipherState.getRealMode() == 2) {
            SecLog.warn("SecurityKey", cipherState,
                    "Try to get key " + keyType + "again");
            cipherState.setLastRetryTime(now);
            return refreshKey(keyTypeMask, false);
        } else if (cipherState.getRetryFlag() == 1
                && cipherState.getRequestedMode() == 1
                && cipherState.getRealMode() == 3
                && now - cipherState.getLastRetryTime() > 8 * 60 * 60 * 1000) {
            // The soft-mode retry runs only in auto mode, after a retryable network failure has
            // set flag 1, and at most once per 8 hours (28,800,000 ms) since lastRetryTime. It
            // switches to TEE, syncs, and fetches whichever keys are then missing.
            SecLog.debug("SecurityKey", cipherState,
                    "Auto try to get keyType " + keyType + " again");
            try {
                cipherState.setRealMode(2);
                if (syncDeviceInformation(false)) {
                    isUpdateSuccess = refreshKey(buildKeyTypeMask(), false);
                }
            } catch (SecurityKeyException e) {
                // A non-retryable failure sets flag 2, which stops later periodic retries;
                // retryable failures leave flag 1 in place.
                if (!isRetryableError(e.getErrorCode())) {
                    cipherState.setRetryFlag(2);
                }
            }

            // On any failure the state returns to soft mode with a fresh timestamp, so the next
            // attempt waits another 8 hours. This resync can throw out of the method.
            if (!isUpdateSuccess) {
                cipherState.setLastRetryTime(now);
                cipherState.setRealMode(3);
                syncDeviceInformation(false);
            }
        }

        // Soft mode without a due retry reports ready even if the key version is 0.
        return true;
    }

    /**
     * Reads device info from the key client: both modes when loadAllKey is true, otherwise only
     * the current real mode. In TEE mode under auto, a null or fallback-worthy TEE reply drops to
     * soft info. A null or failing final reply throws, so this method only ever returns true.
     */
    protected synchronized boolean syncDeviceInformation(boolean loadAllKey) throws SecurityKeyException {
        int realMode = cipherState.getRealMode();
        SecLog.info("SecurityKey", cipherState, "sync device information getAll="
                + loadAllKey + ",realCipherMode=" + realMode);
        VivoSecurityKeyResult teeResult = null;
        VivoSecurityKeyResult softResult = null;

        if (loadAllKey) {
            teeResult = queryTeeKeyInfo();
            softResult = querySoftKeyInfo();
        } else if (realMode == 2) {
            teeResult = queryTeeKeyInfo();
        } else {
            softResult = querySoftKeyInfo();
        }

        VivoSecurityKeyResult result = null;

        if (realMode == 2) {
            // shouldFallbackToSoft still sees real mode 2 at this point, so negative or retryable
            // TEE codes qualify.
            if (cipherState.getRequestedMode() == 1 && (teeResult == null || shouldFallbackToSoft(teeResult.a))) {
                cipherState.setRealMode(3);
                if (softResult == null) {
                    softResult = querySoftKeyInfo();
                }
                result = softResult;
            } else {
                result = teeResult;
            }
        } else if (realMode == 3 && softResult != null) {
            result = softResult;
        }

        if (result == null) {
            String msg = "realCipherMode=" + SecurityKeyCipher.modeToString(cipherState.getRealMode()) + 
                         ",mCipherMode=" + SecurityKeyCipher.modeToString(cipherState.getRequestedMode()) + 
                         ",getAll=" + loadAllKey;
            SecLog.error("SecurityKey", cipherState,
                    "Get device information return null," + msg);
            throw new SecurityKeyException("init failed!", 1000);
        }

        if (result.a != 0) {
            String msg = "realCipherMode=" + SecurityKeyCipher.modeToString(cipherState.getRealMode()) + 
                         ",mCipherMode=" + SecurityKeyCipher.modeToString(cipherState.getRequestedMode()) + 
                         ",getAll=" + loadAllKey;
            SecLog.error("SecurityKey", cipherState,
                    "Get device information error: " + result.a +
                    "," + msg);
            throw new SecurityKeyException("init failed!", result.a);
        }

        // The reported id decides the real mode: "0000" means soft (3) and anything else means TEE
        // (2), whichever reply was chosen above.
        if (result.d.equals("0000")) {
            cipherState.setRealMode(3);
        } else {
            cipherState.setRealMode(2);
        }
        cipherState.setUniqueId(result.d);
        // For the "0000" id, a device unique id from the key client replaces it when that id is
        // non-empty.
        if (result.d.equals("0000")) {
            String customUniqueId = cipherState.getKeyClient().getDeviceUniqueId();
            if (customUniqueId != null && !TextUtils.isEmpty(customUniqueId)) {
                cipherState.setUniqueId(customUniqueId);
            }
        }
        // Stores the packed versions and the decoded public key of whichever reply was chosen.
        cipherState.setKeyVersions(result.c);
        cipherState.setPublicKey(KeyCodec.decode(result.e));

        // The tag depends on the real mode just set, so it is rebuilt after every sync.
        String tag = buildKeyTag(cipherState.getRealMode());
        cipherState.setKeyTag(tag);
        synced = true;
        return true;
    }

    /**
     * Encrypts up to 245 bytes through the key client's RSA call after the key type 4 readiness
     * check. The result is framed as a type 7 package, tagged for the passed mode and stamped with
     * the returned key version (res.c). The input checks run before ensureKeyReady.
     */
    public byte[] rsaEncryptWithMode(byte[] plain, int cipherMode)
            throws SecurityKeyException {
        long now = System.currentTimeMillis();
        byte[] result = null;
        int curCipherMode = cipherMode;
        // The tag is computed from the mode passed in, before the key check and before any mode
        // change.
        String curKeyTag = buildKeyTag(curCipherMode);

        if (plain == null) {
            SecLog.error("SecurityKey",
                    cipherState, "rsaEncrypt input data is null");
            throw new SecurityKeyException("invalid input params!", 102);
        }
        if (plain.length > 245) {
            SecLog.error("SecurityKey", cipherState,
                    "rsaEncrypt input data length:" + plain.length + "max length:245");
            throw new SecurityKeyException("input length > 245", 130);
        }

        if (!ensureKeyReady(4)) {
            SecLog.error("SecurityKey", cipherState,
                    "security key cipher is not available while rE");
            throw new SecurityKeyException("not available!", 101);
        }

        int n = 0;
        VivoSecurityKeyResult res = null;
        do {
            n++;
            res = cipherState.getKeyClient().rsaEncrypt(curCipherMode, plain);
        } while (shouldRetry(21314, n, res));
        if (res == null) {
            SecLog.error("SecurityKey", cipherState, "rsaEncrypt result is null");
            throw new SecurityKeyException("rsa encrypt error", 1000);
        }

        if (res.a != 0) {
            SecLog.error("SecurityKey", cipherState, "rsaEncrypt error:" + res.a);
            throw new SecurityKeyException("rsa encrypt error", res.a);
        }

        if (res.b == null) {
            SecLog.error("SecurityKey", cipherState, "rsaEncrypt operateData is null");
            throw new SecurityKeyException("rsa encrypt error", 1000);
        }
        // res.c becomes the package's key version, which checkKeyVersion later compares on
        // decryption.
        result = new ProtocolPackage(curKeyTag, res.c, 7, res.b).getbytes();
        SecLog.info("SecurityKey", cipherState,
                "rsaEncrypt consume time: " + (System.currentTimeMillis() - now));
        return result;
    }

    /**
     * Performs no input or readiness checks itself; callers run checkEncryptInput first. The
     * package uses the given encryption type (5 unless a caller overrides it), and lastOperateTime
     * is stamped after success for the 20 ms throttle.
     */
    public byte[] aesEncryptWithType(byte[] plain, int cipherMode,
            int encryptionType) throws SecurityKeyException {
        long now = System.currentTimeMillis();
        byte[] result = null;
        int curEncryptionType = encryptionType;
        int curCipherMode = cipherMode;
        String curKeyTag = buildKeyTag(curCipherMode);

        int n = 0;
        VivoSecurityKeyResult res = null;
        do {
            n++;
            res = cipherState.getKeyClient().aesEncrypt(curCipherMode, plain);
        } while (shouldRetry(21312, n, res));
        if (res == null) {
            SecLog.error("SecurityKey", cipherState, "aesEncrypt result is null");
            throw new SecurityKeyException("aes encrypt error", 1000);
        }

        if (res.a != 0) {
            SecLog.error("SecurityKey", cipherState, "aesEncrypt error: " + res.a);
            throw new SecurityKeyException("aes encrypt error", res.a);
        }
        if (res.b == null) {
            SecLog.error("SecurityKey", cipherState, "aesEncrypt operateData is null ");
            throw new SecurityKeyException("aes encrypt error", 1000);
        }
        result = new ProtocolPackage(curKeyTag, res.c, curEncryptionType, res.b)
                .getbytes();
        SecLog.info("SecurityKey", cipherState,
                "aesEncrypt consume time: " + (System.currentTimeMillis() - now));
        cipherState.setLastOperateTime(System.currentTimeMillis());
        return result;
    }

    /**
     * Makes the same encrypt call as aesEncryptWithType but with a caller-chosen action type for
     * reporting. signFast passes 21321 and signatureVerifyFast passes 21322, which handleResult
     * leaves out of CipherReport.
     */
    public byte[] signFastWithType(byte[] plain, int cipherMode, int encryptionType, int actionType) throws SecurityKeyException {

        long now = System.currentTimeMillis();
        byte[] result = null;
        int curEncryptionType = encryptionType;
        int curCipherMode = cipherMode;
        String curKeyTag = buildKeyTag(curCipherMode);

        int n = 0;
        VivoSecurityKeyResult res = null;
        do {
            n++;
            res = cipherState.getKeyClient().aesEncrypt(curCipherMode, plain);
        } while (shouldRetry(actionType, n, res));

        if (res == null) {
            SecLog.error("SecurityKey", cipherState, "signFastImpl result is null");
            throw new SecurityKeyException("aes encrypt error", 1000);
        }

        if (res.a != 0) {
            SecLog.error("SecurityKey", cipherState, "signFastImpl error: " + res.a);
            throw new SecurityKeyException("aes encrypt error", res.a);
        }

        if (res.b == null) {
            SecLog.error("SecurityKey", cipherState, "signFastImpl operateData is null ");
            throw new SecurityKeyException("aes encrypt error", 1000);
        }

        result = new ProtocolPackage(curKeyTag, res.c, curEncryptionType, res.b).getbytes();
        SecLog.info("SecurityKey", cipherState, "signFastImpl consume time: " + (System.currentTimeMillis() - now));
        cipherState.setLastOperateTime(System.currentTimeMillis());
        return result;
    }

    /**
     * Only in TEE mode do negative codes or codes in isRetryableError allow a switch to soft mode;
     * in soft mode nothing falls back.
     */
    public boolean shouldFallbackToSoft(int errorCode) {
        if (cipherState.getRealMode() == 2) {
            return errorCode < 0 || isRetryableError(errorCode);
        }
        return false;
    }

    /**
     * Rejects null input or input shorter than 32 bytes with 103. Stores the keys in TEE mode (2)
     * for all key types, retrying once. A failing code sets retry flag 2, which blocks periodic
     * retries.
     */
    public boolean storeKeyData(byte[] keys) throws SecurityKeyException {
        if (keys == null || keys.length < 32) {
            SecLog.error("SecurityKey", cipherState, "storeKey: input keyData error");
            throw new SecurityKeyException("update key fail", 103);
        }
        long BeginTime = System.currentTimeMillis();
        int n = 0;
        VivoSecurityKeyResult result = null;
        do {
            n++;
            result = cipherState.getKeyClient().storeKeys(2, updateKeyType, keys);
        } while (shouldRetry(21311, n, result));
        if (result == null) {
            SecLog.error("SecurityKey", cipherState, "updateKeyV2 return null");
            throw new SecurityKeyException("update key fail", 1000);
        }

        if (result.a != 0) {
            SecLog.error("SecurityKey", cipherState,
                    "updateKeyV2 error: " + result.a);

            cipherState.setRetryFlag(2);
            throw new SecurityKeyException("update key fail", result.a);
        }

        // The full resync makes the versions, teeKeyVersion and the tag reflect the newly stored
        // keys.
        syncDeviceInformation(true);
        SecLog.info("SecurityKey", cipherState, "Save Key consume time: " + (System.currentTimeMillis() - BeginTime));
        return true;
    }

    /**
     * Signs up to 204800 bytes after the type 2 key check and frames the signature as a type 9
     * package. The tag comes from the passed mode, before any fallback.
     */
    public byte[] signData(byte[] content, int cipherMode) throws SecurityKeyException {
        long now = System.currentTimeMillis();
        int curCipherMode = cipherMode;
        String curKeyTag = buildKeyTag(curCipherMode);

        if (content == null) {
            SecLog.error("SecurityKey",
                    cipherState, "sign input data is null");
            throw new SecurityKeyException("invalid input params!", 102);
        }

        if (content.length > 204800) {
            SecLog.error("SecurityKey", cipherState, "sign input data length "
                    + content.length + " max length:204800");
            throw new SecurityKeyException("input length > 200k", 140);
        }

        if (!ensureKeyReady(2)) {
            SecLog.error("SecurityKey", cipherState,
                    "security key cipher is not available while s");
            throw new SecurityKeyException("not available!", 101);
        }

        int n = 0;
        VivoSecurityKeyResult result = null;
        do {
            n++;
            result = cipherState.getKeyClient().sign(curCipherMode, content);
        } while (shouldRetry(21316, n, result));

        if (result == null) {
            SecLog.error("SecurityKey", cipherState, "sign result is null");
            throw new SecurityKeyException("sk sign error:", 1000);
        }

        if (result.a != 0) {
            SecLog.error("SecurityKey", cipherState, "sign error: " + result.a);
            throw new SecurityKeyException("sk sign error:",
                    result.a);
        }
        if (result.b == null) {
            SecLog.error("SecurityKey", cipherState, "sign operateData is null");
            throw new SecurityKeyException("sk sign error:", 1000);
        }

        ProtocolPackage quaroVio = new ProtocolPackage(
                curKeyTag, result.c, 9, result.b);
        byte[] ret = quaroVio.getbytes();
        SecLog.info("SecurityKey", cipherState,
                "sign consume time: " + (System.currentTimeMillis() - now));
        return ret;
    }

    /**
     * Returns null unless the TEE unique id, package token, sign hash and a 1–7 key mask are all
     * present. Otherwise it builds a URL-encoded query such as
     * "uid=...&kt=...&ktp=7&pkh=...&cc=...". HashMap iteration means the parameter order is not
     * fixed.
     */
    public String buildUpdateKeyRequest(int keyType) {
        if (TextUtils.isEmpty(cipherState.getTeeUniqueId())
                || TextUtils.isEmpty(cipherState.getPackageToken())
                || !isValidKeyType(keyType)
                || TextUtils.isEmpty(cipherState.getAppSignHash())) {
            SecLog.error("SecurityKey", cipherState,
                    "Request(update key) params: "
                    + "id=" + cipherState.getUniqueId()
                    + ";" + "packageName=" + cipherState.getKeyTag()
                    + ";" + "keyType=" + keyType
                    + ";" + "appSignHash=" + cipherState.getAppSignHash());
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", cipherState.getTeeUniqueId());
        params.put("kt", cipherState.getPackageToken());
        params.put("ktp", String.valueOf(keyType));
        params.put("pkh", cipherState.getAppSignHash());
        params.put("cc", UpdateKeyClient.getCountryCode(cipherState.getContext()));
        StringBuffer param = new StringBuffer();
        try {
            for (Map.Entry<String, String> en : params.entrySet()) {
                param.append(en.getKey());
                param.append("=");
                param.append(URLEncoder.encode(en.getValue(), "utf-8"));
                param.append("&");
            }
            // Drops the trailing '&'. The map always has five entries, so the buffer is never
            // empty here.
            param.deleteCharAt(param.length() - 1);
            return param.toString();
        } catch (Exception e) {
            SecLog.warn("SecurityKey", cipherState,
                    "Build request data Error: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Calls getKeyVersion and getCurCipherMode, which may run ensureKeyReady and switch to soft
     * mode as a side effect. Example output in TEE mode: "{device kt= 1, kv=3, mode= 2-TEE, env=
     * ...}".
     */
    public String describeKeyState(int keyType) {
        int keyVersion = getKeyVersion(keyType);
        StringBuffer sb = new StringBuffer();
        sb.append("{device kt= " + keyType + ", kv=" + keyVersion);
        sb.append(", mode= ");
        int mode = getCurCipherMode();
        sb.append(mode);
        if (mode == 3) {
            sb.append("-Soft");
        } else if (mode == 2) {
            sb.append("-TEE, env= ");
            sb.append(ProtocolPackage.kv2EnvStr(getKeyVersion(keyType)));
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Decrypts a type 5 package. The input is parsed before the length check, and the data part
     * may be up to 204816 bytes (200k plus 16). A TEE package must match the current AES key
     * version or trigger a refresh. The client call uses the package's own mode and key version,
     * not the current state.
     */
    @Override
    public byte[] aesDecrypt(byte[] encryptData) throws SecurityKeyException {
        long now = System.currentTimeMillis();
        if (encryptData == null) {
            SecLog.error("SecurityKey",
                    cipherState, "aesDecrypt input data is null");
            throw new SecurityKeyException("invalid input params!",
                    102);
        }
        if (!ensureKeyReady(1)) {
            SecLog.error("SecurityKey", cipherState,
                    "security key cipher is not available while aD");
            throw new SecurityKeyException("not available!", 101);
        }

        // Keep at least 20 ms between consecutive AES operations.
        if (now > cipherState.getLastOperateTime() && now - cipherState.getLastOperateTime() < 20) {
            try {
                Thread.sleep(20 - (now - cipherState.getLastOperateTime()));
            } catch (InterruptedException e) {
                SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            }
        }
        ProtocolPackage pack = ProtocolPackage.buildProtocolPackage(encryptData);
        if (pack.getData().length > 204816) {
            SecLog.error("SecurityKey",
                    cipherState, "aesDecrypt input data length "
                    + pack.getData().length + " max length:204816");
            throw new SecurityKeyException("input length > 200k + 16",
                    121);
        }
        checkKeyVersion(pack, 1, "aesDecrypt");
        if (5 != pack.getType()) {
            SecLog.error("SecurityKey", cipherState, "aesDecrypt decrypt type "
                    + pack.getType() + " is not supported");
            throw new SecurityKeyException(
                    "encrypt type of data is not supported", 154);
        }
        VivoSecurityKeyResult result = null;

        int n = 0;
        do {
            n++;
            result = cipherState.getKeyClient().aesDecrypt(pack.getCipherMode(),
                    pack.getKeyVersion(), pack.getData());
        } while (shouldRetry(21313, n, result));

        if (result == null) {
            SecLog.error("SecurityKey", cipherState, "aesDecrypt result is null");
            throw new SecurityKeyException("aes decrypt error", 1000);
        }

        if (result.a != 0) {
            logKeyError(result, pack, 1, "aesDecrypt");
            throw new SecurityKeyException("aes decrypt error", result.a);
        }

        if (result.b == null) {
            SecLog.error("SecurityKey", cipherState, "aesDecrypt operateData is null");
            throw new SecurityKeyException("aes decrypt error", 1000);
        }
        SecLog.info("SecurityKey", cipherState, "aesDecrypt consume time: " + (System.currentTimeMillis() - now));
        // Stamp for the 20 ms spacing shared with the encrypt paths.
        cipherState.setLastOperateTime(System.currentTimeMillis());

        return result.b;
    }

    /**
     * Runs in the current real mode. After an error that shouldFallbackToSoft accepts and a
     * successful switch to soft, it repeats the checks and the encryption once in soft mode. Other
     * errors, or a failed switch, rethrow the original exception.
     */
    @Override
    public byte[] aesEncrypt(byte[] plain) throws SecurityKeyException {
        try {
            checkEncryptInput(plain);
            return aesEncryptWithType(plain, cipherState.getRealMode(), 5);
        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "Aes Encrypt Auto Switch to Soft Mode");
                checkEncryptInput(plain);
                return aesEncryptWithType(plain, cipherState.getRealMode(), 5);
            } else {
                throw e;
            }
        }
    }

    /**
     * Returns null when the platform service lacks exportKey. Export works only in TEE mode, after
     * the AES key check. Error codes -16 and -26 are logged and return null instead of throwing;
     * other codes throw.
     */
    @Override
    public byte[] exportKey(int keyType) throws SecurityKeyException {
        long now = System.currentTimeMillis();
        if (!hasExportKeyMethod()) {
            SecLog.error("SecurityKey", cipherState,
                    "exportKey interface not exist");
            return null;
        }
        VivoSecurityKeyResult result = null;
        byte[] keyDate = null;

        if (!ensureKeyReady(1)) {
            SecLog.error("SecurityKey", cipherState, 
                    "security key cipher is not available while e");
            throw new SecurityKeyException("not available!", 101);
        }


        if (cipherState.getRealMode() != 2) {
            SecLog.error("SecurityKey", cipherState, "Not support key exported");
            throw new SecurityKeyException("not available!", 101);
        }

        int n = 0;
        do {
            n++;
            result = cipherState.getKeyClient().exportKey(cipherState.getRealMode(), keyType);
        } while (shouldRetry(21319, n, result));
        if (result == null) {
            SecLog.error("SecurityKey", cipherState, "exportKey result is null");
            throw new SecurityKeyException("security storage read error", 1000);
        }

        if (result.a == 0) {
            if (result.b == null) {
                SecLog.error("SecurityKey", cipherState, "exportKey operateData is null");
                throw new SecurityKeyException("security storage read error", 1000);
            }
            keyDate = result.b;
        } else {
            SecLog.error("SecurityKey", cipherState, "exportKey error: " + result.a);
            if (result.a != -16 && result.a != -26) {
                throw new SecurityKeyException("security storage read error", result.a);
            }
        }
        SecLog.debug("SecurityKey", cipherState, "exportKey consume time: " + (System.currentTimeMillis() - now));
        return keyDate;
    }

    /**
     * In TEE auto mode it probes key types 1, 2 and 4 in turn and switches to soft only if none is
     * ready. An exception from any probe also switches. It returns the real mode afterwards.
     */
    @Override
    public int getCurCipherMode() {
        try {
            if (cipherState.getRealMode() == 2
                    && cipherState.getRequestedMode() == 1
                    && !ensureKeyReady(1)
                    && !ensureKeyReady(2)
                    && !ensureKeyReady(4)) {
                switchCipherMode(3);
            }
        } catch (SecurityKeyException e) {
            SecLog.warn("SecurityKey", cipherState,
                    "isKeyReady Fail. Error: " + e.getMessage(), e);
            switchCipherMode(3);
        }
        return cipherState.getRealMode();
    }

    /**
     * Runs the same probe as getCurCipherMode but for one key type, so reading a version can
     * change the mode.
     */
    @Override
    public int getKeyVersion(int keyType) {
        try {
            if (cipherState.getRealMode() == 2
                    && cipherState.getRequestedMode() == 1
                    && !ensureKeyReady(keyType)) {
                switchCipherMode(3);
            }
        } catch (SecurityKeyException e) {
            SecLog.warn("SecurityKey", cipherState,
                    "isKeyReady Fail. Error: " + e.getMessage(), e);
            switchCipherMode(3);
        }
        return cipherState.getKeyVersion(keyType);
    }

    /**
     * Maps the crypto type to the key type whose version goes into the header: 5, 15 and 17 use
     * key type 1, 6 and 10 use key type 2, and others use 0. The header carries the current key
     * tag and no data.
     */
    @Override
    public byte[] getProtocolHeader(int cryptoType)
            throws SecurityKeyException {

        int keyType;
        switch (cryptoType) {
            case 5:
            case 15:
            case 17:
                keyType = 1;
                break;
            case 6:
            case 10:
                keyType = 2;
                break;
            default:
                keyType = 0;
                break;
        }

        int keyVersion = getKeyVersion(keyType);
        byte[] header = new ProtocolPackage(cipherState.getKeyTag(),
                keyVersion, cryptoType, null).getHeaderbytes();
        return header;
    }

    /**
     * Unpacks from the last successful soft getKeyInfo reply without syncing, giving 0 before any
     * such reply.
     */
    @Override
    public int getSoftKeyVersion(int keyType) {
        return extractKeyVersion(softKeyVersion, keyType);
    }

    @Override
    public int getTEEKeyVersion(int keyType) {
        return extractKeyVersion(teeKeyVersion, keyType);
    }

    @Override
    public String getToken() {
        return cipherState.getKeyTag();
    }

    /**
     * Before a successful sync, the placeholder "Unknown" is returned instead of an id.
     */
    @Override
    public String getUniqueId() {
        if (!synced) {
            SecLog.error("SecurityKey", cipherState,
                    "security key cipher is not available while g");
            return "Unknown";
        }
        return cipherState.getUniqueId();
    }

    /**
     * Request string for all three key types, or null when buildUpdateKeyRequest lacks a
     * parameter.
     */
    @Override
    public String getUpdateKeyString() {
        return buildUpdateKeyRequest(updateKeyType);
    }

    @Override
    public boolean isAutoUpdateKey() {
        return autoUpdateKey;
    }

    @Override
    public boolean isSupportTEE() {
        return teeSupported;
    }

    /**
     * Decrypts type 6 or 7 packages whose data is at most 256 bytes, after the type 2 key check. A
     * TEE package must match the current key version byte for type 2.
     */
    @Override
    public byte[] rsaDecrypt(byte[] encryptData)
            throws SecurityKeyException {
        long now = System.currentTimeMillis();
        VivoSecurityKeyResult result = null;

        if (encryptData == null) {
            SecLog.error("SecurityKey",
                    cipherState, "rsaDecrypt input data is null");
            throw new SecurityKeyException("invalid input params!",
                    102);
        }

        if (!ensureKeyReady(2)) {
            SecLog.error("SecurityKey", cipherState,
                    "security key cipher is not available rD");
            throw new SecurityKeyException("not available!", 101);
        }

        ProtocolPackage pack = ProtocolPackage.buildProtocolPackage(encryptData);
        if (pack.getData().length > 256) {
            SecLog.error("SecurityKey", cipherState, "rsaDecrypt input data length:"
                    + pack.getData().length + " max length:256");
            throw new SecurityKeyException("input length > 256", 131);
        }

        checkKeyVersion(pack, 2, "rsaDecrypt");
        if (6 != pack.getType() && 7 != pack.getType()) {
            SecLog.error("SecurityKey", cipherState, "rsaDecrypt decrypt type "
                    + pack.getType() + " is not supported");
            throw new SecurityKeyException(
                    "encrypt type of data is not supported", 154);
        }

        int n = 0;
        do {
            n++;
            result = cipherState.getKeyClient().rsaDecrypt(pack.getCipherMode(),
                    pack.getKeyVersion(), pack.getData());
        } while (shouldRetry(21315, n, result));

        if (result == null) {
            SecLog.error("SecurityKey", cipherState, "rsaDecrypt result is null");
            throw new SecurityKeyException("rsa decrypt error", 1000);
        }

        if (result.a != 0) {
            logKeyError(result, pack, 2, "rsaDecrypt");
            throw new SecurityKeyException("rsa decrypt error",
                    result.a);
        }

        if (result.b == null) {
            SecLog.error("SecurityKey", cipherState, "rsaDecrypt operateData is null");
            throw new SecurityKeyException("rsa decrypt error", 1000);
        }
        SecLog.info("SecurityKey", cipherState, "rsaDecrypt consume time: " + (System.currentTimeMillis() - now));
        return result.b;
    }

    /**
     * Follows the same fallback pattern as aesEncrypt: one retry in soft mode after a
     * fallback-worthy error.
     */
    @Override
    public byte[] rsaEncrypt(byte[] plain) throws SecurityKeyException {
        try {
            return rsaEncryptWithMode(plain, cipherState.getRealMode());
        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "rsa Encrypt Auto Switch to Soft Mode");
                return rsaEncryptWithMode(plain, cipherState.getRealMode());
            } else {
                throw e;
            }
        }
    }

    /**
     * With this off, ensureKeyReady and checkKeyVersion rely on keys already present and never
     * fetch from the server.
     */
    @Override
    public boolean setAutoUpdateKey(boolean autoUpdate) {
        SecLog.info("SecurityKey", cipherState,
                "setAutoUpdateKey  " + autoUpdate);
        autoUpdateKey = autoUpdate;
        return autoUpdateKey;
    }

    /**
     * Requested mode 1 (auto) resolves to TEE when supported, otherwise to soft; other modes are
     * used as given. Only the chosen mode's info is resynced, and a failing sync throws.
     */
    @Override
    public boolean setCipherMode(int mode) throws SecurityKeyException {
        SecLog.info("SecurityKey", cipherState,
                "switch mode of cipher to " + mode);
        cipherState.setRequestedMode(mode);
        if (mode == 1) {
            cipherState.setRealMode(isSupportTEE() ? 2 : 3);
        } else {
            cipherState.setRealMode(mode);
        }
        return syncDeviceInformation(false);
    }

    /**
     * Signs in the current mode, with one soft-mode retry after a fallback-worthy error.
     */
    @Override
    public byte[] sign(byte[] plain) throws SecurityKeyException {
        try {
            return signData(plain, cipherState.getRealMode());
        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "Sign Auto Switch to Soft Mode");
                return signData(plain, cipherState.getRealMode());
            } else {
                throw e;
            }
        }
    }

    /**
     * Fast signature: the SHA-256 hex string of plain, taken as bytes, is AES-encrypted into a
     * type 17 package. The size and key checks apply to plain before hashing.
     */
    @Override
    public byte[] signFast(byte[] plain) throws SecurityKeyException {
        try {
            checkEncryptInput(plain);
            String hashHex = SecurityUtils.sha256Hex(plain);
            return signFastWithType(hashHex.getBytes(), cipherState.getRealMode(), 17, 21321);

        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "Aes Encrypt Auto Switch to Soft Mode");
                checkEncryptInput(plain);
                String hashHex = SecurityUtils.sha256Hex(plain);
                return signFastWithType(hashHex.getBytes(), cipherState.getRealMode(), 17, 21321);
            } else {
                throw e;
            }
        }
    }

    /**
     * Returns true or throws; a failed verification surfaces as the key client's nonzero code,
     * never as false. The signature package must carry exactly 256 data bytes and type 9 or 10,
     * and a TEE package must match the key type 4 version.
     */
    @Override
    public boolean signatureVerify(byte[] plain, byte[] sign) throws SecurityKeyException {
        long now = System.currentTimeMillis();
        VivoSecurityKeyResult result = null;
        if (plain == null || sign == null) {
            SecLog.error("SecurityKey", cipherState,
                    "signatureVerify input data is null");
            throw new SecurityKeyException("invalid input params!", 102);
        }

        if (plain.length > 204800) {
            SecLog.error("SecurityKey", cipherState, "signatureVerify input data length "
                    + plain.length + " max length:204800");
            throw new SecurityKeyException("input length > 200k", 141);
        }

        if (!ensureKeyReady(4)) {
            SecLog.error("SecurityKey",
                    cipherState, "security key cipher is not available while v");
            throw new SecurityKeyException("not available!", 101);
        }

        ProtocolPackage pack = ProtocolPackage.buildProtocolPackage(sign);
        if (pack.getData().length != 256) {
            SecLog.error("SecurityKey",
                    cipherState, "signatureVerify length: " + pack.getData().length
                            + " must equals 256");
            throw new SecurityKeyException("sign length != 256", 142);
        }

        checkKeyVersion(pack, 4, "signatureVerify");
        if (10 != pack.getType() && 9 != pack.getType()) {
            SecLog.error("SecurityKey", cipherState, "signatureVerify decrypt type "
                    + pack.getType() + "is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported",
                    154);
        }

        // Verification input is the plain data followed by the signature.
        byte[] signBytes = new byte[plain.length + pack.getData().length];
        System.arraycopy(plain, 0, signBytes, 0, plain.length);
        System.arraycopy(pack.getData(), 0, signBytes, plain.length, pack.getData().length);

        int n = 0;
        do {
            n++;
            // Verification uses the package's own mode and key version rather than the current
            // state.
            result = cipherState.getKeyClient().verifySignature(pack.getCipherMode(),
                    pack.getKeyVersion(), signBytes);
        } while (shouldRetry(21317, n, result));

        if (result == null) {
            SecLog.error("SecurityKey",
                    cipherState, "signatureVerify result is null");
            throw new SecurityKeyException("unknown error!", 1000);
        }

        if (result.a != 0) {
            logKeyError(result, pack, 4, 
                    "signatureVerify");
            throw new SecurityKeyException("sign verify error ",
                    result.a);
        }
        SecLog.info("SecurityKey", cipherState, "signatureVerify consume time: " +
                (System.currentTimeMillis() - now));
        return true;
    }

    /**
     * Recomputes the fast signature of plain with the current key and compares only the cipher
     * data of the two packages, so their tags and headers may differ. Failures during the
     * recomputation are not sent to CipherReport because of action type 21322.
     */
    @Override
    public boolean signatureVerifyFast(byte[] plain, byte[] sign) throws SecurityKeyException {
        byte[] signaBytes;
        try {
            checkEncryptInput(plain);
            String hashHex = SecurityUtils.sha256Hex(plain);
            signaBytes = signFastWithType(hashHex.getBytes(), cipherState.getRealMode(), 17, 21322);

        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "Aes Encrypt Auto Switch to Soft Mode");
                checkEncryptInput(plain);
                String hashHex = SecurityUtils.sha256Hex(plain);
                signaBytes = signFastWithType(hashHex.getBytes(), cipherState.getRealMode(), 17, 21322);
            } else {
                throw e;
            }
        }
        ProtocolPackage fastPack = ProtocolPackage.buildProtocolPackage(signaBytes);
        ProtocolPackage signPack = ProtocolPackage.buildProtocolPackage(sign);

        return Arrays.equals(fastPack.getCipherData(), signPack.getCipherData());
    }

    /**
     * Decodes the key string with KeyCodec and stores it like a server reply. An empty string
     * returns false without touching any state.
     */
    @Override
    public boolean storeKey(String keyString) throws SecurityKeyException {
        if (TextUtils.isEmpty(keyString)) {
            return false;
        }
        return storeKeyData(KeyCodec.decode(keyString));
    }

    /**
     * Refreshes all three key types (mask 7) from the server without retryOnFail.
     */
    @Override
    public boolean updateKey() throws SecurityKeyException {
        SecLog.debug("SecurityKey", cipherState, "Update all key");
        return refreshKey(7, false);
    }

    /**
     * Fetches keys from the given URL instead of the default server, passing key type 0, then
     * stores them. Unlike refreshKey it skips the update-permission check. An empty URL throws
     * 602.
     */
    @Override
    public boolean updateKeyFromBusinessServer(String url4GET)
            throws SecurityKeyException {

        if (TextUtils.isEmpty(url4GET)) {
            SecLog.error("SecurityKey",
                    "updateKeyFromBusinessServer url4GET is empty");
            throw new SecurityKeyException("Invalied url", 602);
        }

        if (!teeSupported) {
            SecLog.error("SecurityKey",
                    cipherState, "Update key fail: device is not supported tee");
            return false;
        }

        if (!SecurityUtils.isNetworkConnected(cipherState.getContext())) {
            SecLog.error("SecurityKey",
                    "updateKeyFromBusinessServer network is not Available");
            throw new SecurityKeyException(
                    "network is not Available", 157);
        }

        SecLog.info("SecurityKey",
                cipherState, "Platform.updateKeyFromBusinessServer enter");

        byte[] keys = fetchKeyFromServer(0, url4GET, false);
        return storeKeyData(keys);
    }

    /**
     * Unreadable reserved JSON, or a missing cipherMode, keeps the current real mode. The fallback
     * passes mode 3 directly instead of reading the state.
     */
    @Override
    public byte[] rsaEncrypt(byte[] plain, String reserved) throws SecurityKeyException {
        int cipherMode = cipherState.getRealMode();

        try {
            JSONObject json = new JSONObject(reserved);
            cipherMode = json.getInt("cipherMode");
        } catch (JSONException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
        try {
            return rsaEncryptWithMode(plain, cipherMode);
        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "rsa Encrypt Auto Switch to Soft Mode");
                return rsaEncryptWithMode(plain, 3);
            } else {
                throw e;
            }
        }
    }

    /**
     * Handles the reserved JSON the same way as the RSA variant, with the soft retry also passing
     * mode 3 directly.
     */
    @Override
    public byte[] sign(byte[] plain, String reserved) throws SecurityKeyException {
        int cipherMode = cipherState.getRealMode();

        try {
            JSONObject json = new JSONObject(reserved);
            cipherMode = json.getInt("cipherMode");
        } catch (JSONException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
        try {
            return signData(plain, cipherMode);
        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "Sign Auto Switch to Soft Mode");
                return signData(plain, 3);
            } else {
                throw e;
            }
        }
    }

    /**
     * Input checks run once, before the JSON is read, and the soft-mode retry does not repeat
     * them. Both keys are optional: encryptionType defaults to 5 and cipherMode to the real mode.
     */
    @Override
    public byte[] aesEncrypt(byte[] plain, String reserved) throws SecurityKeyException {
        checkEncryptInput(plain);
        int encryptionType = 5;
        int cipherMode = cipherState.getRealMode();

        try {
            JSONObject json = new JSONObject(reserved);
            if (json.has("cipherMode")) {
                cipherMode = json.getInt("cipherMode");
            }
            if (json.has("encryptionType")) {
                encryptionType = json.getInt("encryptionType");
            }
        } catch (JSONException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }

        try {
            return aesEncryptWithType(plain, cipherMode, encryptionType);
        } catch (SecurityKeyException e) {
            if (shouldFallbackToSoft(e.getErrorCode()) && switchCipherMode(3)) {
                SecLog.warn("SecurityKey", cipherState,
                        "Aes Encrypt Auto Switch to Soft Mode");
                return aesEncryptWithType(plain, 3, encryptionType);
            } else {
                throw e;
            }
        }

    }

}
