/*
 * Routes fingerprint-pay operations to one of two back ends: BiometricManager2 when
 * BiometricUtils.needUseBiometric() is true, otherwise FingerPrintHelper2. Setters store the
 * prompt title, the negative-button text (description) and a BiometricResultListener. On the
 * biometric path the pay methods check those values, parse the decimal challenge, build a
 * BiometricPromptConfig and pass it to the biometric manager. Query, cancel and release methods
 * re-check needUseBiometric on every call and create the helper they need on first use, so either
 * helper field may be null until then. Key setup and callback registration always go to
 * FingerPrintHelper2.
 */
package com.vivo.wallet.base.fingerprint;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.biometric.BiometricManager2;
import com.vivo.wallet.base.biometric.BiometricPromptConfig;
import com.vivo.wallet.base.biometric.BiometricUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;

import callback.BiometricResultListener;

import app.fingerprint.DeregisterResult;
import app.fingerprint.FingerPrintListener;
import app.fingerprint.ResourceIds;

/**
 * FileName: FingerPrintHelper
 * Description: 指纹支付辅助类，按设备能力选择生物识别或指纹实现
 */
public class FingerPrintHelper {
    /**
     * Passed to every PatchProxy.proxy call below. When the returned result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FingerPrintHelper";

    /**
     * Legacy back end. The constructors leave it null on the biometric path, or when
     * DeviceInfo.isEnabledFlag() is false; ensureFingerPrintHelper creates it later if needed.
     */
    private FingerPrintHelper2 fingerPrintHelper;

    /**
     * Used as the prompt's negative-button text, and required to be non-empty by
     * invalidActivityParams.
     */
    private String description;

    /**
     * Receives biometric results and must be set through setAuthCallback before either pay method,
     * or the parameter check stops the call.
     */
    private BiometricResultListener payInfo;

    private String title;

    /**
     * Neither this nor hintText is assigned after initialisation here, so the prompt gets empty
     * strings for its subtitle and description.
     */
    private String negativeText = "";

    private String hintText = "";

    private BiometricManager2 biometricHelper;

    public FingerPrintHelper(Activity activity) {
        // Picks at most one back end up front. If neither branch runs, both helpers stay null
        // until an ensure method fills one.
        if (BiometricUtils.needUseBiometric()) {
            biometricHelper = new BiometricManager2(activity);
        } else {
            if (DeviceInfo.isEnabledFlag()) {
                fingerPrintHelper = new FingerPrintHelper2(activity);
            }
        }
    }

    public FingerPrintHelper() {
        if (BiometricUtils.needUseBiometric()) {
            // Without an Activity, the biometric manager is built on the application context from
            // BaseLib.
            biometricHelper = new BiometricManager2(BaseLib.getContext());
        } else {
            if (DeviceInfo.isEnabledFlag()) {
                fingerPrintHelper = new FingerPrintHelper2();
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 解析传递的参数
     *
     * @param challenge 动态Challenge;
     * @return Challenge
     */
    private long parseChallenge(String challenge) {
        // Patch hook; a supported proxy result replaces the parsing below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{challenge}, this, changeQuickRedirect, false, 4526, new Class[]{String.class}, long.class);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Parses the challenge as a signed decimal long, for example "12345" gives 12345. Null,
        // "abc" or "9223372036854775808" (one past the maximum) throw, and the catch turns that
        // into the sentinel.
        try {
            return Long.parseLong(challenge);
        } catch (Exception e) {
            LogUtils2.error(TAG, "getChallenge error" + e.getMessage());
            // Long.MAX_VALUE signals a bad challenge to the pay methods. A string that parses to
            // exactly 9223372036854775807 is therefore rejected as well.
            return Long.MAX_VALUE;
        }
    }

    /**
     * Builds the prompt for a Fragment host; an empty title falls back to
     * ResourceIds.dialogTitleRes.
     */
    private BiometricPromptConfig buildFragmentDialog(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 4504, new Class[]{Fragment.class}, BiometricPromptConfig.class);
        if (proxy.isSupported) {
            return (BiometricPromptConfig) proxy.result;
        }
        // The config is rebuilt on each call, so it reflects the title and texts set at that
        // moment.
        return new BiometricPromptConfig.Builder(fragment)
                .setTitle(TextUtils.isEmpty(title) ? fragment.getString(ResourceIds.dialogTitleRes) : title)
                .setSubtitle(negativeText)
                .setDescription(hintText)
                .setNegativeButtonText(description)
                .setAuthenticators(15)
                .build();
    }

    /**
     * Same layout as buildFragmentDialog, but it resolves the default title through the activity's
     * resources.
     */
    private BiometricPromptConfig buildActivityDialog(FragmentActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4503, new Class[]{FragmentActivity.class}, BiometricPromptConfig.class);
        if (proxy.isSupported) {
            return (BiometricPromptConfig) proxy.result;
        }
        return new BiometricPromptConfig.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? activity.getString(ResourceIds.dialogTitleRes) : title)
                .setSubtitle(negativeText)
                .setDescription(hintText)
                .setNegativeButtonText(description)
                .setAuthenticators(15)
                .build();
    }

    private void ensureBiometricHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Lazily creates the biometric manager on the application context the first time a
        // biometric-path method needs it.
        if (biometricHelper == null) {
            biometricHelper = new BiometricManager2(BaseLib.getContext());
        }
    }

    private void ensureFingerPrintHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4533, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Lazily creates the legacy helper with its no-argument constructor, not the Activity one.
        if (fingerPrintHelper == null) {
            fingerPrintHelper = new FingerPrintHelper2();
        }
    }

    private boolean invalidFragmentParams(Fragment fragment) {
        // Unlike invalidActivityParams, this check does not look at description, so a null
        // description still goes through to the prompt builder.
        return payInfo == null || biometricHelper == null || fragment == null;
    }

    private boolean invalidActivityParams(FragmentActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4525, new Class[]{FragmentActivity.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any true condition blocks openFingerPrintPay. An empty or null description also blocks
        // it.
        return payInfo == null || biometricHelper == null || activity == null || TextUtils.isEmpty(description);
    }

    public void cancelAuthentication() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4529, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Takes the biometric branch only when a manager already exists and biometric is still
        // required. In every other case a legacy helper is created if absent and then cancelled.
        if (biometricHelper != null && BiometricUtils.needUseBiometric()) {
            biometricHelper.release();
        } else {
            ensureFingerPrintHelper();
            fingerPrintHelper.cancel();
        }
    }

    public DeregisterResult queryInfo(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4527, new Class[]{String.class}, DeregisterResult.class);
        if (proxy.isSupported) {
            return (DeregisterResult) proxy.result;
        }
        // needUseBiometric is evaluated on each call and not cached, so the chosen back end
        // follows its current value.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.closeFingerPrintPay(id);
        } else {
            ensureFingerPrintHelper();
            return fingerPrintHelper.pay(id);
        }
    }

    public void fingerPrintPay(Fragment fragment, String keyName, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, keyName, data}, this, changeQuickRedirect, false, 4521, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // On the non-biometric path this method does nothing: no log and no callback.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            // The challenge is parsed here for validation and again below for the call. Both
            // parses give the same value for the same string.
            if (invalidFragmentParams(fragment)
                    || Long.MAX_VALUE == parseChallenge(data)) {
                LogUtils2.debug(TAG, "fingerPrintPay parameter check error");
            } else {
                // Results reach payInfo, not the ResultCallback or FingerPrintListener registered
                // on the legacy helper.
                biometricHelper.fingerPrintPay(buildFragmentDialog(fragment),
                        payInfo, keyName, parseChallenge(data));
            }
        }
    }

    public void prepareKey(String validity, String keyName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{validity, keyName}, this, changeQuickRedirect, false, 4520, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Always uses the legacy helper, whatever needUseBiometric returns.
        ensureFingerPrintHelper();
        fingerPrintHelper.startPay(validity, keyName);
    }

    public String encodeChallenge(long data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(data)}, this, changeQuickRedirect, false, 4515, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The long is turned into a string by whichever back end is active at call time.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.getToken(data);
        }
        ensureFingerPrintHelper();
        return fingerPrintHelper.getFingerPrintData(data);
    }

    /**
     * 设备是否可用
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isEnabled() throws UnEnableFingerPrintException, UnFingerPrintPermissionException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4508, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reports biometricHelper.isSupported() on the biometric path, or
        // FingerPrintHelper2.isEnabled() otherwise.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.isSupported();
        } else {
            ensureFingerPrintHelper();
            return fingerPrintHelper.isEnabled();
        }
    }

    /**
     * 检查是否有录入的指纹
     */
    public boolean hasEnrolled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4511, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Biometric path answers with biometricHelper.isEnabled(); legacy path with
        // isFingerPrintReady().
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.isEnabled();
        }
        ensureFingerPrintHelper();
        return fingerPrintHelper.isFingerPrintReady();
    }

    public boolean isHardwareDetected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4510, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Biometric path answers with biometricHelper.isReady(); legacy path with
        // isFingerPrintPayReady().
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.isReady();
        }
        ensureFingerPrintHelper();
        return fingerPrintHelper.isFingerPrintPayReady();
    }

    public boolean isPayAvailable(String keyAlias) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyAlias}, this, changeQuickRedirect, false, 4509, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks keyAlias through isTokenValid on the biometric path, or through
        // isFingerPrintBound on the legacy path.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.isTokenValid(keyAlias);
        }
        ensureFingerPrintHelper();
        return fingerPrintHelper.isFingerPrintBound(keyAlias);
    }

    public boolean hasKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4512, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Biometric path answers with biometricHelper.isAvailable(); legacy path with
        // hasFingerPrintEnrolled().
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            return biometricHelper.isAvailable();
        }
        ensureFingerPrintHelper();
        return fingerPrintHelper.hasFingerPrintEnrolled();
    }

    public void openFingerPrintPay(FragmentActivity activity, String keyName, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, keyName, data}, this, changeQuickRedirect, false, 4516, new Class[]{FragmentActivity.class, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Like fingerPrintPay, this is a no-op off the biometric path.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            // On failure it only logs at debug level; payInfo is not notified.
            if (invalidActivityParams(activity) ||
                    Long.MAX_VALUE == parseChallenge(data)) {
                LogUtils2.debug(TAG, "openFingerPrintPay parameter check error");
            } else {
                biometricHelper.openFingerPrintPay(buildActivityDialog(activity),
                        payInfo, keyName, parseChallenge(data));
            }
        }
    }

    public void setupFingerPrint(String validity, String keyName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{validity, keyName}, this, changeQuickRedirect, false, 4517, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Always goes to the legacy helper; it differs from prepareKey only in the
        // FingerPrintHelper2 method it calls.
        ensureFingerPrintHelper();
        fingerPrintHelper.startPayWithListener(validity, keyName);
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setAuthCallback(@NonNull BiometricResultListener payInfo) {
        this.payInfo = payInfo;
    }

    public void setResultCallback(ResultCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4530, new Class[]{ResultCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Registering a callback creates the legacy helper even when the biometric path is active.
        ensureFingerPrintHelper();
        fingerPrintHelper.setCallback(callback);
    }

    public void setListener(FingerPrintListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4531, new Class[]{FingerPrintListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ensureFingerPrintHelper();
        fingerPrintHelper.setListener(listener);
    }

    /**
     * Callback contract for the legacy helper. onFail receives a FaileResult category, an int code
     * and a text description.
     */
    public interface ResultCallback {
        void onSuccess(byte[] data);

        void onFail(OnFingerPrintCallback.FaileResult faileResult, int errorCode, String errorDesc);

        void onCancel();

        void onHelp(Long errorCode, int errorMessage);
    }

    public void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4514, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The ensure call means release can build a helper only to reset or release it straight
        // away.
        if (BiometricUtils.needUseBiometric()) {
            ensureBiometricHelper();
            biometricHelper.reset();
        } else {
            ensureFingerPrintHelper();
            fingerPrintHelper.release();
        }
    }
}
