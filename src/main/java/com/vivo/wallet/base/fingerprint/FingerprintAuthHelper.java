/*
 * Couples the platform's local fingerprint matching with a vendor BioManager trusted-fingerprint
 * service. startRegister and startAuthentication check support, arguments and permission, store
 * token, challenge and requestType in fields, start FingerprintManager.authenticate with a crypto
 * object and read its operation id. When a finger matches, authCallback calls dispatchAuthSuccess,
 * which sends a REGISTER or AUTHENTICATE request on a background executor using those stored
 * fields, so each start call overwrites the state of any earlier one. Every outcome reaches the
 * caller through onSuccess or onFailed on the wrapped callback. The remaining public methods make
 * synchronous BioManager or FingerprintManager queries.
 */
package com.vivo.wallet.base.fingerprint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.vivo.bio.auth.BioAuthException;
import com.vivo.bio.auth.BioConstantDef;
import com.vivo.bio.auth.BioConstantDef.BioSupportedTypeDef;
import com.vivo.bio.auth.BioConstantDef.BioTypeDef;
import com.vivo.bio.auth.BioConstantDef.RequestCmdDef;
import com.vivo.bio.auth.BioConstantDef.ResultCodeDef;
import com.vivo.bio.auth.BioManager;
import com.vivo.bio.auth.BioManagerFactory;
import com.vivo.bio.auth.RequestSpec;
import com.vivo.bio.auth.ResponseSpec;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback.FaileResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.List;

import app.fingerprint.CryptoObjectFactory;
import app.fingerprint.DeregisterResult;
import app.fingerprint.FingerPrintListener;
import thread2.ThreadHelper;

/**
 * 指纹管理支付管理器
 *
 */

@Deprecated
@SuppressLint({"ObsoleteSdkInt", "SecDev_Quality_DR_34"})
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthHelper implements FingerPrintListener {
    private static final String TAG = "VivoFingerprint";
    // Stays null if the factory throws in the constructor; isFingerprintSupported then returns
    // false, so the start methods, deregister and startBioManager throw
    // UnEnableFingerPrintException before using it.
    private BioManager bioManager = null;
    // Shared by both start methods and cancelAuthentication; a live signal is reused, and a new
    // one is created only when none exists or the last one was cancelled.
    private CancellationSignal cancellationSignal = null;
    private FingerprintManager.AuthenticationCallback authCallback;
    // Operation id of the crypto object from the latest start call, sent as the session id of the
    // REGISTER and AUTHENTICATE requests.
    private long opId = 0;
    private String token;
    // Guaranteed non-zero by the start methods before it is stored; sent with the REGISTER and
    // AUTHENTICATE requests.
    private long challenge;
    private Context context;
    private OnFingerPrintCallback callback;
    private FingerprintManager fingerprintManager = null;
    // Chooses what dispatchAuthSuccess does after a local match; while it is still NONE, a match
    // produces no callback at all.
    private FingerprintRequestType requestType = FingerprintRequestType.NONE;

    // Passes a null callback, which the other constructor still wraps, so the callback field is
    // never null; setCallback supplies the real receiver later.
    public FingerprintAuthHelper(Context context) {
        this(context.getApplicationContext(), null);
    }

    public FingerprintAuthHelper(Context context, OnFingerPrintCallback callback) {
        super();
        // Maps each platform outcome onto this class's own listener methods, so the filtering in
        // onFailed applies to platform codes too.
        this.authCallback = new FingerprintManager.AuthenticationCallback() {
            /**
             * 错误信息回调.
             *
             * @param errorCode  错误码
             * @param errorMsgId 错误信息
             */
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errorMsgId) {
                super.onAuthenticationError(errorCode, errorMsgId);
                // Passes the platform error code unchanged; a code of 1000 or more is then logged
                // but not forwarded by onFailed.
                onFailed(FaileResult.UNKNOWN_ERROR, errorCode, String.valueOf(errorMsgId));

            }

            /**
             * 可继续的非致命的认证异常信息.
             * @param helpMsgId 错误码
             * @param helpString 错误码信息
             */
            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
                // A recoverable hint such as a partial touch is reported as TRY_AGAIN, using the
                // platform help code as the error code.
                onFailed(FaileResult.TRY_AGAIN, helpMsgId, String.valueOf(helpString));
            }

            /**
             * 认证成功.
             *
             * @param result 认证结果
             */
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                LogUtils2.d(TAG, "onAuthenticationSucceeded Time:" + System.currentTimeMillis());
                // A local match alone is not the final result; for register and authenticate
                // requests the vendor service still has to answer.
                dispatchAuthSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A readable finger that matched no enrolled print is reported with code 0, which
                // always passes the filter in onFailed.
                onFailed(FaileResult.ILLEGAL_FINGER_PRINT, 0, "illegal finger");
            }
        };
        // Keeps the application context rather than the one passed in, so the helper does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        // Because the field always holds a wrapper, the null checks in onSuccess and onFailed
        // never skip a call, even when the caller passed null.
        this.callback = new MainThreadCallback(callback);
        try {
            // A failure here is only logged and leaves bioManager null.
            bioManager = BioManagerFactory.getBioManager(this.context,
                    BioTypeDef.FP);
        } catch (Exception e) {
            LogUtils2.e(TAG, "get BioManager error", e);
        }

        try {
            // If this fails, fingerprintManager stays null and isHardwareAvailable returns false
            // instead of throwing.
            fingerprintManager = (FingerprintManager) this.context.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Exception e) {
            LogUtils2.e(TAG, "get FingerprintManager error", e);
        }
    }

    /**
     * 分发结果
     *
     */
    private void dispatchAuthSuccess() {
        // Vendor requests block, so they are moved off the platform callback thread; each task
        // reads the token, challenge and opId as they are when it runs.
        if (requestType == FingerprintRequestType.REGISTER) {
            ThreadHelper.BACKGROUND_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    doRegister();
                }
            });

        } else if (requestType == FingerprintRequestType.AUTHENTICATION) {
            ThreadHelper.BACKGROUND_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    doVerify();
                }
            });
        } else if (requestType == FingerprintRequestType.SYSTEM_AUTHENTICATION) {
            // No vendor request is made here; the caller receives success with null data.
            onSuccess(null);
        }
    }

    /**
     * 执行注册回调.
     *
     */
    private void doRegister() {
        try {
            // Every exit path below calls onRequestEnd exactly once before reporting, so the start
            // and end notifications stay paired.
            onRequestStart();
            LogUtils2.d(TAG, "doRegisterFingerprintCallback startTime:" + System.currentTimeMillis());
            RequestSpec spec = new RequestSpec.Builder(RequestCmdDef.REGISTER)
                    .setChallenge(challenge)
                    .setBioType(BioTypeDef.FP)
                    .setSessionId(opId)
                    .setToken(token)
                    .build();
            // Blocking call to the vendor service; a null reply means no answer at all and is
            // reported with code -1.
            byte[] result = bioManager.bioRequest(context, spec);
            if (result == null) {
                onRequestEnd();
                onFailed(FaileResult.UNKNOWN_ERROR, -1, "trust fingerprint no response");
                return;
            }
            LogUtils2.d(TAG, "doRegisterFingerprintCallback middleTime:" + System.currentTimeMillis());
            ResponseSpec responseSpec = ResponseSpec.build(result);
            if (responseSpec.getResult() == ResultCodeDef.SUCCESS) {
                LogUtils2.d(TAG, "doRegisterFingerprintCallback success");
                LogUtils2.d(TAG, "doRegisterFingerprintCallback endTime:" + System.currentTimeMillis());
                // The device id from a successful registration is saved in WalletStore under a
                // fixed key before the caller is told of success.
                WalletStore.putString("com.vivo.wallet.ikey.device_id", responseSpec.getDeviceId(), true);
                onRequestEnd();
                // The caller receives the raw response bytes, not the parsed ResponseSpec.
                onSuccess(result);
            } else {
                LogUtils2.d(TAG, "doRegisterFingerprintCallback failur");
                onRequestEnd();
                // The vendor result enum supplies both the numeric code and its description.
                onFailed(FaileResult.UNKNOWN_ERROR, responseSpec.getResult().value(), responseSpec.getResult().disc());
            }
        } catch (BioAuthException e) {
            LogUtils2.e(TAG, "doRegisterFingerprintCallback BioAuthException error", e);
            onRequestEnd();
            onFailed(FaileResult.UNKNOWN_ERROR, e.getCode(), e.getMessage());
        } catch (Exception e) {
            LogUtils2.e(TAG, "doRegisterFingerprintCallback unknow error", e);
            onRequestEnd();
            onFailed(FaileResult.UNKNOWN_ERROR, -1, "trust fingerprint error");
        }
    }

    /**
     * 执行认证回调.
     *
     */
    private void doVerify() {
        try {
            // Unlike doRegister, this path sends no onRequestStart or onRequestEnd notifications.
            RequestSpec requestSpec = new RequestSpec.Builder(RequestCmdDef.AUTHENTICATE)
                    .setChallenge(challenge)
                    .setBioType(BioTypeDef.FP)
                    .setSessionId(opId)
                    .setToken(token)
                    .build();
            LogUtils2.d(TAG, "doVerifyFingerprintCallback startTime:" + System.currentTimeMillis());
            // A null reply is reported as a failure with code -1, matching doRegister.
            byte[] result = bioManager.bioRequest(context, requestSpec);
            if (result == null) {
                onFailed(FaileResult.UNKNOWN_ERROR, -1, "trust fingerprint no response");
                return;
            }
            LogUtils2.d(TAG, "doVerifyFingerprintCallback middleTime:" + System.currentTimeMillis());
            ResponseSpec response = ResponseSpec.build(result);
            if (response.getResult() == ResultCodeDef.SUCCESS) {
                LogUtils2.d(TAG, "doVerifyFingerprintCallback success");
                LogUtils2.d(TAG, "doVerifyFingerprintCallback successTime:" + System.currentTimeMillis());
                onSuccess(result);
            } else if (response.getResult() == ResultCodeDef.SUCCESS) {
                LogUtils2.d(TAG, "doVerifyFingerprintCallback success");
                onSuccess(result);
            } else {
                LogUtils2.d(TAG, "doVerifyFingerprintCallback failur");
                onFailed(FaileResult.UNKNOWN_ERROR, response.getResult().value(), response.getResult().disc());
            }
        } catch (BioAuthException e) {
            LogUtils2.e(TAG, "doVerifyFingerprintCallback BioAuthException error", e);
            onFailed(FaileResult.UNKNOWN_ERROR, e.getCode(), e.getMessage());
        } catch (Exception e) {
            LogUtils2.e(TAG, "doVerifyFingerprintCallback unknow error", e);
            onFailed(FaileResult.UNKNOWN_ERROR, -1, "trust fingerprint error");
        }
    }

    /**
     * 注销指纹可信关系
     *
     * @param token 可信指纹的token
     * @return DeregisterResult
     * @throws FingerPrintParamException
     * @throws UnEnableFingerPrintException
     */
    public DeregisterResult deregister(String token) throws FingerPrintParamException, UnEnableFingerPrintException, UnFingerPrintPermissionException {
        // Support is checked first, so a missing permission surfaces as
        // UnFingerPrintPermissionException thrown from isHardwareAvailable before the token is
        // checked; no local fingerprint match is needed to deregister.
        if (!isFingerprintSupported()) {
            throw new UnEnableFingerPrintException();
        }
        if (TextUtils.isEmpty(token)) {
            throw new FingerPrintParamException("token param error check it");
        }
        DeregisterResult result = new DeregisterResult();
        try {
            // Overwrites the token shared with any pending register or verify task.
            this.token = token;
            RequestSpec requestSpec = new RequestSpec.Builder(RequestCmdDef.DEREGISTER)
                    .setBioType(BioTypeDef.FP)
                    .setToken(this.token)
                    .build();
            // Only BioAuthException is caught, so any other exception from the request or the
            // response parsing propagates to the caller.
            byte[] data = bioManager.bioRequest(context, requestSpec);
            if (data == null) {
                // With no response, neither status nor message is set, and the result is returned
                // as newly constructed.
                LogUtils2.d(TAG, "closeFingerPrintPay no response");
            } else {
                ResponseSpec response = ResponseSpec.build(data);
                if (response.getResult() == ResultCodeDef.SUCCESS) {
                    // Status 0 means success; any other value is the vendor result code together
                    // with its description.
                    result.setStatus(0);
                } else {
                    result.setStatus(response.getResult().value());
                    result.setMessage(response.getResult().disc());
                }
            }
        } catch (BioAuthException e) {
            LogUtils2.e(TAG, "closeFingerPrintPay error", e);
            result.setStatus(e.getCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    @Override
    public void onSuccess(byte[] data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(FaileResult faileResult, int errorCode, String errorMsg) {
        LogUtils2.w(TAG, "onFailed " + faileResult + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
        // Codes of 1000 or more are logged and dropped, so the caller hears nothing for them;
        // codes this class sets itself (-1, 0, 100) and vendor codes below 1000 are forwarded.
        if (errorCode >= 1000) {
            return;
        }
        if (callback != null) {
            callback.onFailed(faileResult, errorCode, errorMsg);
        }
    }


    @Override
    public void onRequestStart() {
        // The forward happens only if the wrapper itself implements FingerPrintListener; otherwise
        // the start and end notifications are silently skipped.
        if (callback != null && callback instanceof FingerPrintListener) {
            ((FingerPrintListener) callback).onRequestStart();
        }
    }

    @Override
    public void onRequestEnd() {
        if (callback != null && callback instanceof FingerPrintListener) {
            ((FingerPrintListener) callback).onRequestEnd();
        }
    }

    /**
     * 停止本地指纹验证
     *
     */
    public void cancelAuthentication() {
        // Cancelling stops the pending platform match, so no dispatch follows; the next start call
        // creates a fresh signal because this one is now cancelled.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }

    /**
     * 判断硬件是否支持指纹识别.
     *
     * @return true 支持，false 不支持
     * @throws UnFingerPrintPermissionException 无指纹权限异常
     */
    public boolean isHardwareAvailable() throws UnFingerPrintPermissionException {
        // A missing manager returns false before the permission is checked, so this case never
        // throws.
        if (fingerprintManager == null) {
            LogUtils2.d(TAG, "The FingerPrintManager is null");
            return false;
        }

        // A missing permission throws rather than returning false, and the exception propagates
        // through isFingerprintSupported into every method that calls it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            LogUtils2.d(TAG, "no USE_FINGERPRINT permission");
            throw new UnFingerPrintPermissionException();
        }

        // Hardware presence alone decides the result; enrolled fingerprints are checked separately
        // by hasEnrolledFingerprints.
        if (!fingerprintManager.isHardwareDetected()) {
            LogUtils2.d(TAG, "not Fingerprint Hardware");
            return false;
        }

        return true;
    }

    /**
     * 获取可信指纹模块设备号.
     * @param challenge challenge 值
     * @return 返回设备号，隐私模式下返回空串，出错时返回 null
     */
    public String getDeviceId3(long challenge) {
        // In privacy-locked mode, an empty string is returned without contacting the vendor
        // service.
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        String deviceId = null;
        // Any exception, including one from a null bioManager, is logged and leaves deviceId null,
        // so callers receive null on failure just as for a missing response.
        try {
            RequestSpec requestSpec = new RequestSpec.Builder(RequestCmdDef.GET_DEVICE_ID)
                    .setChallenge(challenge)
                    .build();
            // Only the challenge is sent; no token or session id is needed for this request.
            byte[] result = bioManager.bioRequest(context, requestSpec);
            if (result == null) {
                return null;
            }
            ResponseSpec responseSpec = ResponseSpec.build(result);
            deviceId = responseSpec.getDeviceId();
        } catch (Exception e) {
            LogUtils2.w(TAG, "getDeviceID error", e);
        }

        return deviceId;
    }

    /**
     * 开始指纹认证.
     *
     * @param token 可信指纹的token
     * @param challenge challenge 值，不能为 0
     * @throws FingerPrintParamException
     * @throws UnEnableFingerPrintException
     */
    public void startAuthentication(String token, long challenge) throws FingerPrintParamException, UnEnableFingerPrintException, UnFingerPrintPermissionException {
        if (!isFingerprintSupported()) {
            throw new UnEnableFingerPrintException();
        }
        if (TextUtils.isEmpty(token) || challenge == 0) {
            throw new FingerPrintParamException("token or challege param error check it");
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            throw new UnFingerPrintPermissionException();
        }
        try {
            this.token = token;
            this.challenge = challenge;
            this.requestType = FingerprintRequestType.AUTHENTICATION;
            CryptoObjectFactory fac = new CryptoObjectFactory();
            FingerprintManager.CryptoObject cryptoObject = fac.createCryptoObject();
            if (cancellationSignal == null || cancellationSignal.isCanceled()) {
                cancellationSignal = new CancellationSignal();
            }
            // Flags are 0 and the handler is null, so the platform uses its default callback
            // thread; the operation id read right after this becomes opId.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                    authCallback, null);
            // getOpId 为隐藏接口，需通过反射调用
            opId = (Long) cryptoObject.getClass().getMethod("getOpId").invoke(cryptoObject);
        } catch (Exception e) {
            LogUtils2.e(TAG, "fingerPrintPay error", e);
            // Setup failures use code 100, which is below 1000 and therefore reaches the caller.
            onFailed(FaileResult.UNKNOWN_ERROR, 100, e.getMessage());
        }
    }

    /**
     * 判断系统是否已经录入过指纹.
     *
     * @return true 录入过（无指纹权限时也返回 true），false 未录入过
     * @throws UnEnableFingerPrintException     硬件不可用
     * @throws UnFingerPrintPermissionException 无指纹权限
     */
    public boolean hasEnrolledFingerprints() throws UnEnableFingerPrintException, UnFingerPrintPermissionException {
        // Throws UnEnableFingerPrintException when isHardwareAvailable returns false; a missing
        // permission has already thrown UnFingerPrintPermissionException inside that call.
        if (isHardwareAvailable()) {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            return fingerprintManager.hasEnrolledFingerprints();
        } else {
            throw new UnEnableFingerPrintException();
        }
    }

    /**
     * 获取当前指纹是否可用.
     *
     * @return true 可用，false 不可用
     * @throws UnFingerPrintPermissionException 无指纹权限
     */
    public boolean isFingerprintSupported() throws UnFingerPrintPermissionException {
        // Short-circuit order matters: a null bioManager returns false before the permission
        // check, so only a present manager can make this method throw.
        return (bioManager != null) && isHardwareAvailable() && bioManager.isBioSupported();
    }

    /**
     * 检测手机是否支持屏下指纹.
     *
     * @return true：支持，false：不支持
     * @throws UnFingerPrintPermissionException 无指纹权限
     */
    public boolean isUnderDisplaySupported() throws UnFingerPrintPermissionException {
        if (isFingerprintSupported()) {
            // Support is decided by the enum's value, not by identity; a null or empty list leaves
            // the result false.
            List<BioConstantDef.BioSupportedTypeDef> types = bioManager.getSupportBIOTypes(context);
            if (null != types && types.size() > 0) {
                for (BioSupportedTypeDef supportBioTypeDef : types) {
                    if (supportBioTypeDef.value() == BioSupportedTypeDef.UDFP.value()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 检测账户是否已经启用可信指纹验证.
     *
     * @param token 可信指纹的token
     */
    @SuppressLint("SecDev_Quality_DR_48")
    public boolean isFingerprintEnabled(String token) {
        boolean isOpened = false;
        // Any exception, including one from a null bioManager, leaves the result false, the same
        // as a missing reply.
        try {
            RequestSpec requestSpec = new RequestSpec.Builder(RequestCmdDef.GET_STATUS)
                    .setToken(token)
                    .build();
            byte[] result = bioManager.bioRequest(context, requestSpec);
            if (result == null) {
                return false;
            }

            ResponseSpec responseSpec = ResponseSpec.build(result);
            List<BioTypeDef> list = responseSpec.getBioStatus();
            // Returns true only if the status list contains the FP type; a reply listing other
            // biometric types alone gives false.
            if (null != list && list.size() > 0) {
                for (BioTypeDef bioTypeDef : list) {
                    if (bioTypeDef.value() == BioTypeDef.FP.value()) {
                        isOpened = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.w(TAG, "getDeviceID error", e);
        }

        return isOpened;
    }

    /**
     * 开启指纹支付
     *
     * @param token 可信指纹的token
     * @param challenge challenge 值，不能为 0
     * @throws FingerPrintParamException
     * @throws UnEnableFingerPrintException
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startRegister(String token, long challenge) throws FingerPrintParamException, UnEnableFingerPrintException, UnFingerPrintPermissionException {
        // Same check order as startAuthentication: support, then a non-empty token and a non-zero
        // challenge, then the fingerprint permission.
        if (!isFingerprintSupported()) {
            throw new UnEnableFingerPrintException();
        }
        if (TextUtils.isEmpty(token) || challenge == 0) {
            throw new FingerPrintParamException("token or challege param error check it");
        }

        LogUtils2.d(TAG, "openFingerPrintPay startTime:" + System.currentTimeMillis());
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            throw new UnFingerPrintPermissionException();
        }

        try {
            this.token = token;
            this.challenge = challenge;
            // Setting REGISTER makes the next local match run doRegister; a later start call
            // before the match would replace it.
            this.requestType = FingerprintRequestType.REGISTER;
            CryptoObjectFactory fac = new CryptoObjectFactory();
            FingerprintManager.CryptoObject cryptoObject = fac.createCryptoObject();
            if (cancellationSignal == null || cancellationSignal.isCanceled()) {
                cancellationSignal = new CancellationSignal();
            }
            // The crypto object ties the platform match to the vendor session; its operation id is
            // read only after authenticate has started, and a failure in either step is reported
            // with code 100.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                    authCallback, null);
            // getOpId 为隐藏接口，需通过反射调用
            opId = (Long) cryptoObject.getClass().getMethod("getOpId").invoke(cryptoObject);
        } catch (Exception e) {
            LogUtils2.e(TAG, "openFingerPrintPay error", e);
            onFailed(FaileResult.UNKNOWN_ERROR, 100, e.getMessage());
        }
    }

    public void startBioManager() throws UnEnableFingerPrintException, UnFingerPrintPermissionException {
        // Throws UnEnableFingerPrintException when unsupported, so startBIOManager is called only
        // with a non-null bioManager.
        if (!isFingerprintSupported()) {
            throw new UnEnableFingerPrintException();
        }
        bioManager.startBIOManager(context, BioTypeDef.FP);
    }

    public void setCallback(OnFingerPrintCallback callback) {
        // Replaces the receiver for all later results, including those of a request already in
        // progress, since dispatch reads the field at the moment of delivery.
        this.callback = new MainThreadCallback(callback);
    }

}
