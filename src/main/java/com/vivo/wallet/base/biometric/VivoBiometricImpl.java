/*
 * Drives fingerprint authentication for payment flows by pairing an androidx BiometricPrompt with
 * a device-side BioManager service. authenticate2 picks a path by request type, and every path
 * does the same three steps: build a cipher-backed crypto object, start the prompt on the main
 * looper, and record the cipher's operation id as sessionId. When the prompt reports success, a
 * wrapping listener cancels the prompt. For pay and open-pay types it then replaces the result
 * with the BioManager's AUTHENTICATE or REGISTER reply, built from the token, challenge and
 * sessionId fields stored earlier. The other public methods check support, registration, device id
 * and deregistration through the same bioRequest call.
 */
package com.vivo.wallet.base.biometric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vivo.bio.auth.BioAuthException;
import com.vivo.bio.auth.BioConstantDef;
import com.vivo.bio.auth.BioManager;
import com.vivo.bio.auth.BioManagerFactory;
import com.vivo.bio.auth.RequestSpec;
import com.vivo.bio.auth.ResponseSpec;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.fingerprint.FingerPrintParamException;
import com.vivo.wallet.base.fingerprint.UnEnableFingerPrintException;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.WalletStore;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import callback.BiometricResultListener;
import app.fingerprint.CryptoObjectFactory;

import app.fingerprint.DeregisterResult;

import thread2.ThreadPool2;

/**
 * Keeps the state of one authentication in fields: prompt, callback, token, challenge, sessionId
 * and reportErrors. A new authentication overwrites whatever an earlier one stored, so the fields
 * always describe the latest request.
 */
public class VivoBiometricImpl {
    /**
     * Static hook read by every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns at once, handing back the proxy's result if it has a return
     * value, and none of the code below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VivoBiometricImpl";
    private final Context context;
    private final BiometricManager biometricManager;
    private BioManager bioManager = null;
    private BiometricPrompt prompt;
    private BiometricCallback callback;
    /**
     * BiometricPrompt delivers its callbacks on this executor. So the wrapping listener from
     * initCallback, and with it the BioManager queries made after a success, run on a ThreadPool2
     * thread rather than on the main thread.
     */
    private final Executor executor = ThreadPool2.THREAD_POOL_EXECUTOR;
    /**
     * Stays 0 until authenticateWithCrypto reads an operation id. queryVerifyResult and
     * queryRegisterResult send whatever value is current when the prompt succeeds.
     */
    private long sessionId = 0L;
    /**
     * Set by the pay and open-pay paths and also by deregister. verifyFingerPrint leaves it as it
     * was.
     */
    private String token;
    private long challenge;
    // Cleared once the prompt has been set up; later failures are no longer reported to the listener
    private boolean reportErrors = true;
    /**
     * Shared by all instances and bound to the main looper. showPrompt posts prompt.authenticate
     * through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VivoBiometricImpl(Context context) {
        this.context = context;
        biometricManager = BiometricManager.from(context);
        // If the factory throws, bioManager stays null. isSupported then returns false, which
        // keeps startBioService, deregister and isUdfpSupported from reaching a null bioManager.
        try {
            bioManager = BioManagerFactory.getBioManager(context, BioConstantDef.BioTypeDef.FP);
        } catch (Exception e) {
            AppLog.warn(TAG, "get BioManager error", e);
        }
    }

    /**
     * Throws UnEnableFingerPrintException unless isSupported(authenticators) holds, so
     * startBIOManager is only ever called on a non-null bioManager.
     */
    public void startBioService(int authenticators) throws UnEnableFingerPrintException {
        if (PatchProxy.proxy(new Object[]{new Integer(authenticators)}, this, changeQuickRedirect, false, 2380, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isSupported(authenticators)) {
            throw new UnEnableFingerPrintException();
        }
        bioManager.startBIOManager(context, BioConstantDef.BioTypeDef.FP);
    }

    @RequiresApi(api = 28)
    public void authenticate2(BiometricPromptConfig config, @NonNull final BiometricResultListener listener, String token, long challenge, final BiometricResult.RequestType type) {
        if (PatchProxy.proxy(new Object[]{config, listener, token, new Long(challenge), type}, this, changeQuickRedirect, false, 2366, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, String.class, Long.TYPE, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLog.info(TAG, "starting Fingerprint authenticate");
        // FINGER_PRINT_PAY and OPEN_FINGER_PRINT_PAY store the token and challenge for a later
        // BioManager request. Every other type only shows the prompt, and the prompt's own result
        // passes through unchanged.
        switch (type) {
            case FINGER_PRINT_PAY:
                fingerPrintPayAuthenticate(config, listener, token, challenge, type);
                break;
            case OPEN_FINGER_PRINT_PAY:
                openFingerPrintPayAuthenticate(config, listener, token, challenge, type);
                break;
            default:
                verifyFingerPrint(config, listener, type);
                break;
        }
    }

    @RequiresApi(api = 28)
    private void fingerPrintPayAuthenticate(BiometricPromptConfig config, @NonNull BiometricResultListener listener, String token, long challenge, BiometricResult.RequestType type) {
        if (PatchProxy.proxy(new Object[]{config, listener, token, new Long(challenge), type}, this, changeQuickRedirect, false, 2368, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, String.class, Long.TYPE, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Token and challenge must be in the fields before authenticateWithCrypto runs, because
        // queryVerifyResult reads them from there once the prompt succeeds, on another thread.
        this.token = token;
        this.challenge = challenge;
        try {
            authenticateWithCrypto(config, listener, type);
        } catch (FingerPrintParamException e) {
            AppLog.error(TAG, "fingerPrintPay param error" + e.getMessage());
            listener.onError(e);
        } catch (Exception e2) {
            AppLog.error(TAG, "fingerPrintPay error" + e2.getMessage());
            if (this.reportErrors) {
                listener.onError(e2);
            }
        }
    }

    @RequiresApi(api = 28)
    private void openFingerPrintPayAuthenticate(BiometricPromptConfig config, @NonNull BiometricResultListener listener, String token, long challenge, BiometricResult.RequestType type) {
        if (PatchProxy.proxy(new Object[]{config, listener, token, new Long(challenge), type}, this, changeQuickRedirect, false, 2367, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, String.class, Long.TYPE, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same ordering as the pay path, except that the stored values feed queryRegisterResult
        // instead.
        this.token = token;
        this.challenge = challenge;
        try {
            authenticateWithCrypto(config, listener, type);
        } catch (FingerPrintParamException e) {
            AppLog.error(TAG, "openFingerPrintPay Param error" + e.getMessage());
            listener.onError(e);
        } catch (Exception e2) {
            AppLog.error(TAG, "openFingerPrintPay error" + e2.getMessage());
            if (this.reportErrors) {
                listener.onError(e2);
            }
        }
    }

    /**
     * Wraps the caller's listener in a new BiometricCallback and stores it in this.callback,
     * replacing any earlier one. cancel later stops and clears this wrapper.
     */
    private void initCallback(final BiometricResultListener listener, final BiometricResult.RequestType type) {
        if (PatchProxy.proxy(new Object[]{listener, type}, this, changeQuickRedirect, false, 2374, new Class[]{BiometricResultListener.class, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = new BiometricCallback(new BiometricResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(@NonNull BiometricResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2383, new Class[]{BiometricResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // ERROR and SUCCESS both end the session. cancel dismisses the prompt and stops
                // and clears this.callback before the result is passed on. If a second terminal
                // result arrives, cancel finds both fields null and does nothing.
                if (result.getType() == BiometricResult.Type.ERROR || result.getType() == BiometricResult.Type.SUCCESS) {
                    VivoBiometricImpl.this.cancel();
                }
                // A success is replaced by the BioManager reply. For example, a FINGER_PRINT_PAY
                // success becomes queryVerifyResult's SUCCESS carrying the response bytes, or an
                // ERROR holding the result code's description if the service refused. Other
                // request types keep the prompt's own result.
                if (result.getType() == BiometricResult.Type.SUCCESS) {
                    switch (type) {
                        case FINGER_PRINT_PAY:
                            result = VivoBiometricImpl.this.queryVerifyResult();
                            break;
                        case OPEN_FINGER_PRINT_PAY:
                            result = VivoBiometricImpl.this.queryRegisterResult();
                            break;
                    }
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2384, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every error also ends the session through cancel before it is handed to the
                // caller's listener.
                VivoBiometricImpl.this.cancel();
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
        // Stamps the wrapper with the time it was created, just before the prompt that will use it
        // is built.
        this.callback.setTimestamp(System.currentTimeMillis());
    }

    /**
     * Builds the prompt on the calling thread, but runs authenticate from a runnable posted to the
     * main looper. The runnable's own failures go to the listener directly rather than being
     * thrown to the caller.
     */
    private void showPrompt(final BiometricPromptConfig config, final BiometricResultListener callback, final BiometricPrompt.CryptoObject cryptoObject, BiometricResult.RequestType type) throws FingerPrintParamException {
        if (PatchProxy.proxy(new Object[]{config, callback, cryptoObject, type}, this, changeQuickRedirect, false, 2372, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, BiometricPrompt.CryptoObject.class, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        initCallback(callback, type);
        // The host decides the owner: a FragmentActivity or a Fragment. For any other host no new
        // prompt is created, which leads to the FingerPrintParamException below; callers always
        // report that exception to the listener.
        if (config.getHost() instanceof FragmentActivity) {
            this.prompt = new BiometricPrompt((FragmentActivity) config.getHost(), this.executor, this.callback);
        }
        if (config.getHost() instanceof androidx.fragment.app.Fragment) {
            this.prompt = new BiometricPrompt((Fragment) config.getHost(), this.executor, this.callback);
        }
        if (this.prompt == null) {
            throw new FingerPrintParamException("dialogOwner muster be a FragmentActivity or Fragment");
        }
        if (cryptoObject == null) {
            throw new FingerPrintParamException("authenticate param cryptoObject must not be null");
        }
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2382, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppLog.info(VivoBiometricImpl.TAG, "enter BiometricPrompt authenticate");
                try {
                    // buildPromptInfo is called twice, once for this check and once for
                    // authenticate, so it must return usable info on each call.
                    if (VivoBiometricImpl.this.prompt == null || config.buildPromptInfo() == null) {
                        // Here callback is the caller's own listener, not this.callback. Errors
                        // raised inside this runnable therefore skip the wrapper and its cancel.
                        callback.onError(new NullPointerException("authenticate param must not be null"));
                        return;
                    }
                    // The AUTHENTICATION_START INFO result goes straight to the caller's listener
                    // before authenticate is called, so it arrives ahead of any prompt callback.
                    callback.onResult(new BiometricResult(BiometricResult.Type.INFO, BiometricResult.Reason.AUTHENTICATION_START));
                    VivoBiometricImpl.this.prompt.authenticate(config.buildPromptInfo(), cryptoObject);
                } catch (Exception e) {
                    AppLog.error(VivoBiometricImpl.TAG, "authenticate error " + e.getMessage());
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Errors thrown up to and including showPrompt can still reach the listener. After that,
     * reportErrors is false, so the caller's catch blocks drop failures from the session-id
     * lookup. Each call sets reportErrors back to true before the crypto object is created.
     */
    @SuppressLint({"SecDev_Quality_DR_34", "NoTryException"})
    @RequiresApi(api = 28)
    private void authenticateWithCrypto(BiometricPromptConfig config, @NonNull BiometricResultListener listener, BiometricResult.RequestType type) throws Exception {
        if (PatchProxy.proxy(new Object[]{config, listener, type}, this, changeQuickRedirect, false, 2370, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.reportErrors = true;
        // CryptoObjectFactory supplies the cipher. The same Cipher instance is wrapped again below
        // for the framework class, so the operation id that is read belongs to the cipher the
        // prompt authenticates.
        BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(new CryptoObjectFactory().createCryptoObject().getCipher());
        showPrompt(config, listener, cryptoObject, type);
        this.reportErrors = false;
        Cipher cipher = cryptoObject.getCipher();
        if (cipher != null) {
            // The framework's operation id of the cipher is used as the session id of later requests
            android.hardware.biometrics.BiometricPrompt.CryptoObject cry = new android.hardware.biometrics.BiometricPrompt.CryptoObject(cipher);
            // getOpId is found by reflection and invoked with no arguments. A reflection failure
            // propagates while reportErrors is false, so the callers drop it and sessionId keeps
            // its previous value.
            Method getOpIdMethod = cry.getClass().getMethod("getOpId", new Class[0]);
            long opId = ((Long) getOpIdMethod.invoke(cry, new Object[0])).longValue();
            this.sessionId = opId;
        }
    }

    /**
     * Sends a REGISTER request with the stored challenge, sessionId and token, and turns the reply
     * into a BiometricResult. It never throws: every failure becomes an ERROR with reason UNKNOWN.
     */
    private BiometricResult queryRegisterResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2375, new Class[0], BiometricResult.class);
        if (proxyResult.isSupported) {
            return (BiometricResult) proxyResult.result;
        }
        try {
            AppLog.info(TAG, "siwtichToRegisterResult startTime:" + System.currentTimeMillis());
            RequestSpec registerRequest = new RequestSpec.Builder(BioConstantDef.RequestCmdDef.REGISTER).setChallenge(this.challenge).setBioType(BioConstantDef.BioTypeDef.FP).setSessionId(this.sessionId).setToken(this.token).build();
            byte[] bookBytes = bioManager.bioRequest(context, registerRequest);
            // No reply from the service is reported as an ERROR with a fixed message rather than
            // as an exception.
            if (bookBytes == null) {
                return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, "trust fingerprint no response", System.currentTimeMillis());
            }
            AppLog.info(TAG, "switchToRegisterResult middleTime:" + System.currentTimeMillis());
            ResponseSpec response = ResponseSpec.build(bookBytes);
            // Only a SUCCESS code stores the reply's device id in WalletStore and returns SUCCESS
            // with the raw reply bytes as payload. Any other code becomes an ERROR whose message
            // is that code's disc() text.
            if (response.getResult() == BioConstantDef.ResultCodeDef.SUCCESS) {
                AppLog.info(TAG, "switchToRegisterResult endTime:" + System.currentTimeMillis());
                WalletStore.putString("com.vivo.wallet.ikey.device_id", response.getDeviceId(), true);
                return new BiometricResult(BiometricResult.Type.SUCCESS, BiometricResult.Reason.AUTHENTICATION_SUCCESS, bookBytes, "", System.currentTimeMillis());
            }
            AppLog.info(TAG, "switchToRegisterResult failur");
            return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, response.getResult().disc(), System.currentTimeMillis());
        } catch (BioAuthException e) {
            AppLog.exception(TAG, "switchToRegisterResult BioAuthException error", e);
            return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, e.getMessage(), System.currentTimeMillis());
        } catch (Exception e2) {
            AppLog.exception(TAG, "switchToRegisterResult unknow error", e2);
            return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, e2.getMessage(), System.currentTimeMillis());
        }
    }

    /**
     * Mirrors queryRegisterResult but sends AUTHENTICATE and stores nothing on success. The caller
     * receives the reply bytes as the SUCCESS payload.
     */
    private BiometricResult queryVerifyResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2376, new Class[0], BiometricResult.class);
        if (proxyResult.isSupported) {
            return (BiometricResult) proxyResult.result;
        }
        try {
            RequestSpec verifyRequest = new RequestSpec.Builder(BioConstantDef.RequestCmdDef.AUTHENTICATE).setChallenge(this.challenge).setBioType(BioConstantDef.BioTypeDef.FP).setSessionId(this.sessionId).setToken(this.token).build();
            AppLog.info(TAG, "switchToVerifyResult startTime:" + System.currentTimeMillis());
            byte[] bookBytes = bioManager.bioRequest(context, verifyRequest);
            if (bookBytes == null) {
                return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, "trust fingerprint no response", System.currentTimeMillis());
            }
            AppLog.info(TAG, "switchToVerifyResult middleTime:" + System.currentTimeMillis());
            ResponseSpec response = ResponseSpec.build(bookBytes);
            if (response.getResult() == BioConstantDef.ResultCodeDef.SUCCESS) {
                AppLog.info(TAG, "switchToVerifyResult successTime:" + System.currentTimeMillis());
                return new BiometricResult(BiometricResult.Type.SUCCESS, BiometricResult.Reason.AUTHENTICATION_SUCCESS, bookBytes, "", System.currentTimeMillis());
            }
            AppLog.info(TAG, "switchToVerifyResult failur");
            return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, response.getResult().disc(), System.currentTimeMillis());
        } catch (BioAuthException e) {
            AppLog.exception(TAG, "switchToVerifyResult BioAuthException error", e);
            return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, e.getMessage(), System.currentTimeMillis());
        } catch (Exception e2) {
            AppLog.exception(TAG, "switchToVerifyResult unknow error", e2);
            return new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN, null, e2.getMessage(), System.currentTimeMillis());
        }
    }

    /**
     * Leaves token and challenge untouched, because the wrapping listener makes no BioManager
     * request for the types that reach this path.
     */
    @RequiresApi(api = 28)
    private void verifyFingerPrint(BiometricPromptConfig config, @NonNull BiometricResultListener listener, BiometricResult.RequestType type) {
        if (PatchProxy.proxy(new Object[]{config, listener, type}, this, changeQuickRedirect, false, 2369, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, BiometricResult.RequestType.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            authenticateWithCrypto(config, listener, type);
        } catch (FingerPrintParamException e) {
            AppLog.error(TAG, "verifyFingerPrint param error " + e.getMessage());
            listener.onError(e);
        } catch (Exception e2) {
            AppLog.error(TAG, "verifyFingerPrint error " + e2.getMessage());
            if (this.reportErrors) {
                listener.onError(e2);
            }
        }
    }

    /**
     * Checks support with the authenticators value 255 and rejects a null or empty token with
     * FingerPrintParamException before sending anything. The given token also replaces the stored
     * token field.
     */
    public DeregisterResult deregister(String token) throws FingerPrintParamException, UnEnableFingerPrintException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2373, new Class[]{String.class}, DeregisterResult.class);
        if (proxyResult.isSupported) {
            return (DeregisterResult) proxyResult.result;
        }
        if (!isSupported(255)) {
            throw new UnEnableFingerPrintException();
        }
        if (TextUtils.isEmpty(token)) {
            throw new FingerPrintParamException("token param error check it");
        }
        // Success sets status 0. A refused request copies the code's value() and disc(), and a
        // BioAuthException copies its code and message. With no reply, the result is only logged
        // and returned as constructed. Only BioAuthException is caught, so other exceptions
        // propagate.
        DeregisterResult result = new DeregisterResult();
        try {
            this.token = token;
            RequestSpec closeRequest = new RequestSpec.Builder(BioConstantDef.RequestCmdDef.DEREGISTER).setBioType(BioConstantDef.BioTypeDef.FP).setToken(this.token).build();
            byte[] bookBytes = bioManager.bioRequest(context, closeRequest);
            if (bookBytes == null) {
                AppLog.info(TAG, "closeFingerPrintPay no response");
            } else {
                ResponseSpec response = ResponseSpec.build(bookBytes);
                if (response.getResult() == BioConstantDef.ResultCodeDef.SUCCESS) {
                    result.setStatus(0);
                } else {
                    result.setStatus(response.getResult().value());
                    result.setMessage(response.getResult().disc());
                }
            }
        } catch (BioAuthException e) {
            AppLog.exception(TAG, "closeFingerPrintPay error", e);
            result.setStatus(e.getCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Sends GET_DEVICE_ID with only the challenge. It returns null when there is no reply or on
     * any exception; a null bioManager ends up as null too, since no support check is made.
     */
    public String getDeviceId2(long challenge) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(challenge)}, this, changeQuickRedirect, false, 2381, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            RequestSpec getDeviceid = new RequestSpec.Builder(BioConstantDef.RequestCmdDef.GET_DEVICE_ID).setChallenge(challenge).build();
            byte[] bookBytes = bioManager.bioRequest(context, getDeviceid);
            if (bookBytes == null) {
                return null;
            }
            ResponseSpec response = ResponseSpec.build(bookBytes);
            return response.getDeviceId();
        } catch (Exception e) {
            AppLog.warn(TAG, "getDeviceID error", e);
            return null;
        }
    }

    @SuppressLint({"SecDev_Quality_DR_48"})
    public boolean isFingerprintRegistered(String token) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2377, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            RequestSpec getStatus = new RequestSpec.Builder(BioConstantDef.RequestCmdDef.GET_STATUS).setToken(token).build();
            byte[] bookBytes = bioManager.bioRequest(context, getStatus);
            if (bookBytes == null) {
                return false;
            }
            ResponseSpec response = ResponseSpec.build(bookBytes);
            List<BioConstantDef.BioTypeDef> bioTypeDefinitions = response.getBioStatus();
            if (bioTypeDefinitions != null && bioTypeDefinitions.size() > 0) {
                for (BioConstantDef.BioTypeDef bioTypeDefinition : bioTypeDefinitions) {
                    if (bioTypeDefinition.value() == BioConstantDef.BioTypeDef.FP.value()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            AppLog.warn(TAG, "getDeviceID error", e);
            return false;
        }
    }

    /**
     * Both fields are nulled after use, so a repeated call does nothing. The wrapping listener
     * relies on this when it calls cancel on every terminal result.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.prompt != null) {
            this.prompt.cancelAuthentication();
            this.prompt = null;
        }
        if (this.callback != null) {
            this.callback.stop();
            this.callback = null;
        }
    }

    public boolean isSupported(int authenticators) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(authenticators)}, this, changeQuickRedirect, false, 2360, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The null check comes first so isBioSupported is never called on null. Permission and
        // hardware, both via canAuthenticate, are checked before the BioManager's own support
        // flag.
        return this.bioManager != null && hasPermissionAndHardware(authenticators) && this.bioManager.isBioSupported();
    }

    public boolean isUdfpSupported(int authenticators) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(authenticators)}, this, changeQuickRedirect, false, 2378, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // UDFP support is looked for only when isSupported holds. The answer is true if
        // getSupportBIOTypes lists an entry whose value equals UDFP's, and false for an empty or
        // null list.
        if (isSupported(authenticators)) {
            List<BioConstantDef.BioSupportedTypeDef> list = this.bioManager.getSupportBIOTypes(this.context);
            if (list != null && list.size() > 0) {
                for (BioConstantDef.BioSupportedTypeDef wrapper : list) {
                    if (wrapper.value() == BioConstantDef.BioSupportedTypeDef.UDFP.value()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public boolean hasPermissionAndHardware(int authenticators) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(authenticators)}, this, changeQuickRedirect, false, 2362, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // checkSelfPermission returns 0 when the permission is granted, so any other value means
        // USE_BIOMETRIC is missing.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.USE_BIOMETRIC") != 0) {
            AppLog.info(TAG, "no USE_BIOMETRIC permission");
            return false;
        } else if (!hasHardware(authenticators)) {
            AppLog.info(TAG, "no Fingerprint Hardware");
            return false;
        } else {
            return true;
        }
    }

    public boolean hasEnrolledBiometrics(int authenticators) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(authenticators)}, this, changeQuickRedirect, false, 2364, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int result = this.biometricManager.canAuthenticate(authenticators);
        // Only codes 11 and -1 from canAuthenticate give false; every other code counts as
        // enrolled, error codes included. For example, a return of 12 yields true here, while
        // hasHardware yields false for it.
        return (result == 11 || result == -1) ? false : true;
    }

    public boolean hasHardware(int authenticators) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(authenticators)}, this, changeQuickRedirect, false, 2363, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int result = this.biometricManager.canAuthenticate(authenticators);
        // Only codes 12 and -1 give false. So 11 still counts as hardware present, which lets
        // hasPermissionAndHardware pass even when hasEnrolledBiometrics fails.
        return (result == 12 || result == -1) ? false : true;
    }
}
