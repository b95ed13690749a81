/*
 * Guides a user through turning on fingerprint payment. checkFingerPay2 decides whether to offer
 * it, and a confirm dialog then requests a token and challenge from the server. That token and
 * challenge drive either a system biometric prompt or a fingerprint registration shown with a
 * bottom guide dialog, and the resulting signature is posted back to open the service. The
 * paramToken, challenge and signature fields carry data between these asynchronous steps, so
 * authentication only succeeds after a challenge has been fetched. Results reach the caller
 * through ResultCallback.onResult, a Handler time-out dismisses open dialogs, and stored dates and
 * counts throttle how often the offer appears.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.dialog.TorviRiaDialog;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.biometric.BiometricResult;
import com.vivo.wallet.base.biometric.BiometricUtils;
import com.vivo.wallet.base.fingerprint.FingerPrintParamException;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;
import com.vivo.wallet.base.fingerprint.UnEnableFingerPrintException;
import com.vivo.wallet.base.fingerprint.UnFingerPrintPermissionException;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.Base64Utils;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.FingerChallengeResult;
import com.vivo.wallet.resources.bean.OpenFingerPayResult;
import com.vivo.wallet.resources.component.ChoiceDialog;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;

import java.util.HashMap;

import callback.BiometricResultListener;

import app.api.AppConfig;

import app.fingerprint.FingerPrintListener;
import app.fingerprint.FingerPrintSupportChecker;

import http.HttpManager;

import network.callback.JsonCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pay.apk.PayApkUtils;

import res.StringIds;
import app.ids2.ViewIds;

import animation5.WidgetStyleUtils;

/**
 * Everything an instance uses (dialogs, resources and both fingerprint helpers) is built from the
 * Activity given to the constructor, so one instance serves one screen's flow.
 */
public class FingerPayGuideHelper {
    /**
     * Checked by PatchProxy.proxy at the top of most methods and listeners; when the returned
     * result reports isSupported, the method returns at once (with the proxied value where it
     * returns one) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FingerPayGuideHelper";
    /**
     * Default time-out in seconds, used as the default text of the stored setting that
     * getDialogOverTime reads; DEFAULT_TIME_OVER_MILLIS below is the same span in milliseconds,
     * 180 * 1000 = 180000.
     */
    private static final int DEFAULT_TIME_OVER = 180;
    private static final long DEFAULT_TIME_OVER_MILLIS = 180 * 1000;
    private static final String SERVICE_ID_KEY = "serviceId";
    private static final String CHALLENGE_KEY = "challenge";
    /**
     * Holds a FingerPrintHelper. It answers hasEnrolled and isEnabled, runs the system biometric
     * prompt path and is released from the secondary dialog.
     */
    private com.vivo.wallet.base.fingerprint.FingerPrintHelper biometricAuthHelper;
    /**
     * Challenge from the register response, kept so the signature can be sent back with it to the
     * open endpoint.
     */
    private long challenge;
    private Activity activity;
    private Resources resources;
    private ResultCallback callback;
    private TorviRiaDialog cancelDialog;
    private TorviRiaDialog fingerPayDialog;
    private ChoiceDialog guideDialog;
    /**
     * Counts AUTHENTICATION_FAIL infos in the biometric path; startBiometricAuth resets it to 0
     * and the fifth failure cancels the prompt.
     */
    private int failCount = 0;
    /**
     * Milliseconds before the time-out dismisses the dialogs; read once, in the constructor.
     */
    private long timeOverMillis;
    private Handler timeOverHandler;
    private Runnable timeOverRunnable;
    /**
     * Sent as business_type in both trace events; stays 999 unless the three-argument constructor
     * sets it.
     */
    private int businessType = 999;
    /**
     * Token from the register response; when it is empty, the response is treated as a failed
     * request.
     */
    private String paramToken;
    /**
     * Set on both HTTP requests, so whoever holds this tag can pick them out.
     */
    private String requestTag;
    /**
     * Base64 text of the bytes returned by a successful authentication, posted as base64Data.
     */
    private String signature;
    /**
     * FingerprintAuthHelper used by the registration path: startRegister, the guide dialog's image
     * check, and cancelAuthentication whenever that dialog is closed.
     */
    private com.vivo.wallet.base.fingerprint.FingerprintAuthHelper fingerPrintHelper;

    /**
     * Builds both helpers eagerly and reads the stored time-out here, so a changed setting only
     * takes effect for instances created afterwards.
     */
    public FingerPayGuideHelper(@NonNull Activity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
        resources = activity.getResources();
        timeOverMillis = getDialogOverTime();
        fingerPrintHelper = new com.vivo.wallet.base.fingerprint.FingerprintAuthHelper(activity);
        biometricAuthHelper = new com.vivo.wallet.base.fingerprint.FingerPrintHelper(activity);
    }

    /**
     * Same as the two-argument form, then replaces the default businessType reported in trace
     * events.
     */
    public FingerPayGuideHelper(@NonNull Activity activity, String requestTag, int businessType) {
        this(activity, requestTag);
        this.businessType = businessType;
    }

    /**
     * Gets true with "user have opened" or "open success", and false with a short reason text in
     * every other reported case.
     */
    public interface ResultCallback {
        void onResult(boolean result, String msg);
    }

    /**
     * May be left unset; notifyCallback then drops results silently.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * check and open fingerPrint
     *
     * @param isOpenFp whether opened fp or not
     */
    public void checkFingerPay2(boolean isOpenFp) {
        // With isOpenFp true it only reports success. Otherwise it runs the checks below in order,
        // and each one either stops with a false result and a reason or lets the next one run; the
        // last one shows the open dialog.
        if (PatchProxy.proxy(new Object[]{new Byte(isOpenFp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11920, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The helper is created in the constructor, so this guard only matters if it was never
        // assigned.
        if (biometricAuthHelper == null) {
            notifyCallback(false, "user phone is not support finger pay");
            return;
        }
        LogUtils.debug(TAG, "checkFingerPay() isOpenFp:" + isOpenFp);
        // The time-out is armed before the early returns below, so it also fires when no dialog is
        // shown; dismissDialogs then finds nothing showing.
        setupTimeOverHandler2();
        // The decline counter is written by the open dialog's negative button. Example: declines
        // on three consecutive days store 1, 2 and 3, so the next call stops here.
        if (WalletStore.getInt("com.vivo.wallet.spkey.daysusercancelopenfp", 0, false) >= 3) {
            notifyCallback(false, "user cancel open finger pay > 3days");
            LogUtils.debug(TAG, "user cancel open finger pay > 3days");
            return;
        }
        if (!isOpenFp) {
            // Only a user with an enrolled fingerprint is offered the dialog; anyone else falls
            // through to the unsupported result.
            if (biometricAuthHelper.hasEnrolled()) {
                String todayTimeUserCancelOpenfp = WalletStore.getString("com.vivo.wallet.spkey.timeusercancelopenfp", "", false);
                // A decline stores today's date, so after one decline the offer is skipped for the
                // rest of that day and may return once the date changes.
                if (!TimeUtils.getTodayDate().equals(todayTimeUserCancelOpenfp)) {
                    AccessibilityUtils.interruptAccessibilityFeedback(activity);
                    showOpenFingerPayDialog(activity);
                } else {
                    notifyCallback(false, "user have canceled today");
                    LogUtils.debug(TAG, "user have canceled today");
                }
                return;
            }
            notifyCallback(false, "user phone is not support finger pay");
            LogUtils.debug(TAG, "user phone is not support finger pay");
        } else {
            notifyCallback(true, "user have opened");
        }
    }

    /**
     * Called from the register request's onResponse only after the response and its data were
     * checked non-null and the code was "0". It stores the token and challenge and starts one of
     * two authentication paths.
     */
    private void handleChallengeResult(FingerChallengeResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11924, new Class[]{FingerChallengeResult.class}, Void.TYPE).isSupported) {
            return;
        }
        FingerChallengeResult.Data data = result.getData();
        paramToken = data.getParamToken();
        LogUtils.debug(TAG, "getChallengeDataResult paramToken:" + paramToken);
        if (!TextUtils.isEmpty(paramToken)) {
            challenge = data.getParamChallenge();
            // System prompt path: startBiometricAuth sets the result listener before
            // openFingerPrintPay starts the prompt, so the listener is in place when results
            // arrive. The prompt is opened only for a FragmentActivity; any other activity gets
            // the listener but no prompt.
            if (BiometricUtils.needUseBiometric()) {
                biometricAuthHelper.setTitle(activity.getString(StringIds.biometricTitle));
                biometricAuthHelper.setDescription(activity.getString(StringIds.negativeText));
                startBiometricAuth();
                if (activity instanceof FragmentActivity) {
                    biometricAuthHelper.openFingerPrintPay((FragmentActivity) activity, paramToken, String.valueOf(challenge));
                    return;
                }
                return;
            }
            // Registration path: the guide dialog is shown first, then the listener is set and
            // registration starts with the same token and challenge.
            showGuideDialog(activity);
            if (biometricAuthHelper == null) {
                return;
            }
            // This listener ends at one of two places: sending the signature, or closing the guide
            // dialog and stopping listening.
            fingerPrintHelper.setCallback(new FingerPrintListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(byte[] result2) {
                    if (PatchProxy.proxy(new Object[]{result2}, this, changeQuickRedirect, false, 11948, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error(FingerPayGuideHelper.TAG, "onSuccess startTime:" + System.currentTimeMillis());
                    // Closes the guide dialog and stops listening before the signature is encoded
                    // and posted with the stored challenge, the same call the biometric path
                    // makes.
                    guideDialog.dismiss();
                    fingerPrintHelper.cancelAuthentication();
                    signature = Base64Utils.encodeBytesToBase64(result2);
                    openFingerPay2(signature, String.valueOf(challenge));
                }

                @Override
                @RequiresApi(api = 23)
                public void onFailed(OnFingerPrintCallback.FaileResult failReason, int fingerId, String msg) {
                    if (PatchProxy.proxy(new Object[]{failReason, fingerId, msg}, this, changeQuickRedirect, false, 11947, new Class[]{OnFingerPrintCallback.FaileResult.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A fingerId of 9 or 7 skips the switch and reaches the code at the bottom,
                    // which shows the lockout toast, closes the dialog and stops listening. Other
                    // ids are handled by failReason.
                    if (fingerId != 9 && fingerId != 7) {
                        switch (failReason) {
                            // Retryable failures keep the dialog open and keep listening; only the
                            // message changes, asking the user to try again.
                            case TRY_AGAIN:
                            case ILLEGAL_FINGER_PRINT:
                                LogUtils.debug(FingerPayGuideHelper.TAG, "illegal finger print, try again");
                                guideDialog.setMessage(resources.getString(StringIds.fingerprintRetry));
                                return;
                            // UNKNOWN_ERROR ends the attempt; the error toast is left out only
                            // when fingerId is 5.
                            case UNKNOWN_ERROR:
                                guideDialog.dismiss();
                                fingerPrintHelper.cancelAuthentication();
                                if (fingerId != 5) {
                                    ToastUtils.showToast(StringIds.fingerprintError);
                                }
                                return;
                            default:
                                guideDialog.setMessage(resources.getString(StringIds.fingerprintRetry));
                                return;
                        }
                    }
                    ToastUtils.showToast(StringIds.fingerprintLockout);
                    guideDialog.dismiss();
                    fingerPrintHelper.cancelAuthentication();
                }

                @Override
                public void onRequestStart() {
                    // Unlike the other callbacks, this one checks guideDialog for null. It shows
                    // the verified toast and closes the dialog.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11946, new Class[0], Void.TYPE).isSupported || guideDialog == null) {
                        return;
                    }
                    ToastUtils.showToast(StringIds.fingerprintVerified);
                    guideDialog.dismiss();
                }

                @Override
                public void onRequestEnd() {
                }
            });
            // The registration exceptions are only logged, so the guide dialog stays up until the
            // cancel button, the back key or the time-out closes it.
            try {
                fingerPrintHelper.startRegister(paramToken, challenge);
            } catch (UnEnableFingerPrintException e) {
                LogUtils.error(TAG, "UnEnableFingerPrintException" + e);
            } catch (UnFingerPrintPermissionException e) {
                LogUtils.error(TAG, "UnFingerPrintPermissionException" + e);
            } catch (FingerPrintParamException e) {
                LogUtils.error(TAG, "FingerPrintParamException" + e);
            }
        } else {
            // An empty token gives the same toast as a failed request, and nothing is reported to
            // the callback.
            ToastUtils.showToast(StringIds.requestFailed);
        }
    }

    /**
     * Reads the field into a local, then calls it only if it is non-null.
     */
    private void notifyCallback(boolean result, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 11934, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onResult(result, msg);
        }
    }

    /**
     * Run by the time-out runnable. Each dialog may still be null if its step was never reached,
     * so each one is checked before dismiss. Listening is cancelled either way, and no result is
     * sent to the callback.
     */
    private void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = cancelDialog;
        if (dialog != null && dialog.isShowing()) {
            cancelDialog.dismiss();
        }
        Dialog dialog2 = guideDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            guideDialog.dismiss();
        }
        Dialog dialog3 = fingerPayDialog;
        if (dialog3 != null && dialog3.isShowing()) {
            fingerPayDialog.dismiss();
        }
        com.vivo.wallet.base.fingerprint.FingerprintAuthHelper fingerprintAuthHelper = fingerPrintHelper;
        if (fingerprintAuthHelper != null) {
            fingerprintAuthHelper.cancelAuthentication();
        }
    }

    /**
     * Posts serviceId from PayApkUtils to the register endpoint, tagged with requestTag. A network
     * failure, missing data or a code other than "0" only shows a toast; the callback is not told,
     * so on this path the caller gets no result.
     */
    private void requestChallengeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = AppConfig.getFallbackHost() + "/api/pay/fingerprint/register";
        LogUtils.debug(TAG, "getChallengeData() url:" + url);
        HttpManager.post().setUrl(url).addParam(SERVICE_ID_KEY, PayApkUtils.getPayApkTag()).setTag(requestTag).prepare().enqueue(new JsonCallback<FingerChallengeResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11943, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(StringIds.requestFailed);
            }

            public void onResponse(FingerChallengeResult response, int id) {
                if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11944, new Class[]{FingerChallengeResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Response and data are checked before the code, which is why
                // handleChallengeResult reads getData() without its own null check.
                if (response == null || response.getData() == null) {
                    ToastUtils.showToast(StringIds.requestFailed);
                    LogUtils.error(FingerPayGuideHelper.TAG, "onResponse response is null");
                } else if ("0".equals(response.getCode())) {
                    FingerPayGuideHelper.this.handleChallengeResult(response);
                } else {
                    ToastUtils.showToast(StringIds.requestFailed);
                }
            }

            @Override
            public void onSuccess(FingerChallengeResult obj, int i) {
                // onSuccess forwards to onResponse, so both entry points apply the same checks.
                if (PatchProxy.proxy(new Object[]{obj, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11945, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse(obj, i);
            }
        });
    }

    /**
     * Turns an ERROR result into feedback only, and the callback is not notified. User, system or
     * negative-button cancellations stay silent, the two lockout reasons show the lockout toast,
     * and any other reason shows the generic error toast.
     */
    private void handleBiometricResult(BiometricResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11926, new Class[]{BiometricResult.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (result.getReason()) {
            case USER_CANCELED:
            case CANCELED:
            case NEGATIVE_BUTTON:
                return;
            case LOCKOUT:
            case LOCKOUT_PERMANENT:
                ToastUtils.showToast(StringIds.fingerprintLockout);
                return;
            default:
                ToastUtils.showToast(StringIds.fingerprintError);
                return;
        }
    }

    /**
     * Reads the stored time-out as text in seconds, defaulting to "180", and converts it to
     * milliseconds. Example: a stored "60" gives 60 * 1000 = 60000; text that does not parse
     * throws, the exception is caught here, and 180000 is returned.
     */
    private long getDialogOverTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11931, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            return Long.parseLong(WalletStore.getString("com.vivo.wallet.spkey.FINGER_PAY_GUIDE_TIME_OVER_KEY", String.valueOf(DEFAULT_TIME_OVER), false)) * 1000;
        } catch (Exception e) {
            LogUtils.error(TAG, "getDialogOverTime Exception:" + e);
            return DEFAULT_TIME_OVER_MILLIS;
        }
    }

    /**
     * Sends the Base64 signature, sceneType "0" and the challenge as text to the open endpoint.
     * Unlike the challenge request, each failure here also reports false with "open failed"; a "0"
     * code passes the result on to handleOpenFingerPayResult for its last check.
     */
    private void openFingerPay2(String base64Data, String challenge2) {
        if (PatchProxy.proxy(new Object[]{base64Data, challenge2}, this, changeQuickRedirect, false, 11928, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = AppConfig.getFallbackHost() + "/api/pay/fingerprint/open";
        LogUtils.debug(TAG, "openFingerPay() url:" + url);
        HttpManager.post().setUrl(url).setTag(requestTag).addParam("base64Data", base64Data).addParam("sceneType", "0").addParam(CHALLENGE_KEY, challenge2).prepare().enqueue(new JsonCallback<OpenFingerPayResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11936, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(StringIds.openFingerPayFailed);
                FingerPayGuideHelper.this.notifyCallback(false, "open failed");
            }

            public void onResponse(OpenFingerPayResult response, int id) {
                if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11937, new Class[]{OpenFingerPayResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing response shows the request-failed toast, while a bad code shows the
                // open-failed toast; both report the same false result.
                if (response == null || response.getData() == null) {
                    ToastUtils.showToast(StringIds.requestFailed);
                    LogUtils.error(FingerPayGuideHelper.TAG, "onResponse response is null");
                    FingerPayGuideHelper.this.notifyCallback(false, "open failed");
                } else if ("0".equals(response.getCode())) {
                    FingerPayGuideHelper.this.handleOpenFingerPayResult(response);
                } else {
                    ToastUtils.showToast(StringIds.openFingerPayFailed);
                    FingerPayGuideHelper.this.notifyCallback(false, "open failed");
                }
            }

            @Override
            public void onSuccess(OpenFingerPayResult obj, int i) {
                if (PatchProxy.proxy(new Object[]{obj, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11938, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse(obj, i);
            }
        });
    }

    /**
     * Resets the failure count and installs the prompt's listener. It starts no authentication
     * itself; openFingerPrintPay does that afterwards.
     */
    private void startBiometricAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        failCount = 0;
        biometricAuthHelper.setAuthCallback(new BiometricResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(@NonNull BiometricResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11949, new Class[]{BiometricResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                BiometricResult.Type type = result.getType();
                switch (type) {
                    // SUCCESS shows the verified toast, keeps the Base64 of the result data as
                    // signature and posts it with the stored challenge.
                    case SUCCESS:
                        LogUtils.info(FingerPayGuideHelper.TAG, "onSuccess startTime:" + System.currentTimeMillis());
                        ToastUtils.showToast(StringIds.fingerprintVerified);
                        signature = Base64Utils.encodeBytesToBase64(result.getData());
                        openFingerPay2(signature, String.valueOf(challenge));
                        return;
                    // Only AUTHENTICATION_FAIL infos count; other infos return at once. Example:
                    // failures one to four are only logged, and the fifth makes failCount 5, shows
                    // the lockout toast and cancels the prompt.
                    case INFO:
                        if (!BiometricResult.Reason.AUTHENTICATION_FAIL.equals(result.getReason())) {
                            return;
                        }
                        LogUtils.info(FingerPayGuideHelper.TAG, "fingerAuthenticate Info" + result.getReason());
                        FingerPayGuideHelper fingerPayGuideHelper = FingerPayGuideHelper.this;
                        fingerPayGuideHelper.failCount = fingerPayGuideHelper.failCount + 1;
                        if (FingerPayGuideHelper.this.failCount >= 5) {
                            ToastUtils.showToast(StringIds.fingerprintLockout);
                            biometricAuthHelper.cancelAuthentication();
                            return;
                        }
                        return;
                    // ERROR reasons are sorted into toasts by handleBiometricResult.
                    case ERROR:
                        handleBiometricResult(result);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onError(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11950, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.info(FingerPayGuideHelper.TAG, "fingerAuthenticate error" + e.getMessage());
                ToastUtils.showToast(StringIds.fingerprintError);
            }
        });
    }

    /**
     * The Handler and runnable are created once and reused. Removing before posting keeps at most
     * one time-out pending, so each call restarts the full timeOverMillis countdown. new Handler()
     * binds to the calling thread's Looper, so the first call must come from a thread that has
     * one.
     */
    private void setupTimeOverHandler2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info(TAG, "setTimeOverHandler()");
        if (timeOverHandler == null) {
            timeOverHandler = new Handler();
        }
        if (timeOverRunnable == null) {
            timeOverRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11939, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FingerPayGuideHelper.this.dismissDialogs();
                }
            };
        }
        timeOverHandler.removeCallbacks(timeOverRunnable);
        timeOverHandler.postDelayed(timeOverRunnable, timeOverMillis);
    }

    /**
     * Reports an exposure trace event with business_type, then shows the confirm dialog. The
     * dialog and its two button listeners are built on the first call only and reused after that.
     */
    private void showOpenFingerPayDialog(Activity activity2) {
        if (PatchProxy.proxy(new Object[]{activity2}, this, changeQuickRedirect, false, 11921, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity2 == null) {
            notifyCallback(false, "服务器错误，请稍后再试");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("business_type", String.valueOf(businessType));
        TraceUtils.reportEvent("023|000|02|033", params, 1);
        if (fingerPayDialog == null) {
            // Positive button: reports a click trace event. If the fingerprint feature is not
            // enabled it opens the secondary dialog, otherwise it starts the challenge request.
            // The dialog is cancelled whether or not an exception was caught.
            fingerPayDialog = new TorviRiaDialogBuilder(activity, -2).setTitle(StringIds.openFingerPayTitle).setMessage(StringIds.openFingerPayMessage).setPositiveButton(StringIds.openFingerPayConfirm, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11940, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("business_type", String.valueOf(FingerPayGuideHelper.this.businessType));
                        TraceUtils.reportEvent("023|001|01|033", params, 2);
                        try {
                            if (!biometricAuthHelper.isEnabled()) {
                                showSecondaryDialog(activity);
                            } else {
                                requestChallengeData();
                            }
                        } catch (UnEnableFingerPrintException e) {
                            LogUtils.error(FingerPayGuideHelper.TAG, "UnEnableFingerPrintException" + e);
                        } catch (UnFingerPrintPermissionException e2) {
                            LogUtils.error(FingerPayGuideHelper.TAG, "UnFingerPrintPermissionException" + e2);
                        }
                        dialog.cancel();
                    }
                }
            }).setNegativeButton(StringIds.openFingerPayCancel, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tracks declines on consecutive days. The previous decline date is read
                    // before today's date is written; if it was yesterday the count carries on,
                    // otherwise it restarts from 0, and then 1 is added. Example: declines on two
                    // consecutive days store 1 then 2, while a day's gap stores 1 again.
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11935, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        int countUserCancelOpenfp = WalletStore.getInt("com.vivo.wallet.spkey.daysusercancelopenfp", 0, false);
                        String todayTimeUserCancelOpenfp = WalletStore.getString("com.vivo.wallet.spkey.timeusercancelopenfp", "", false);
                        WalletStore.putString("com.vivo.wallet.spkey.timeusercancelopenfp", TimeUtils.getTodayDate(), false);
                        LogUtils.info(FingerPayGuideHelper.TAG, "yesterday is：" + TimeUtils.getYesterdayDate());
                        if (TextUtils.isEmpty(todayTimeUserCancelOpenfp) || !todayTimeUserCancelOpenfp.equals(TimeUtils.getYesterdayDate())) {
                            countUserCancelOpenfp = 0;
                        } else {
                            LogUtils.debug(FingerPayGuideHelper.TAG, "cancel openFp two consecutive days");
                        }
                        WalletStore.putInt("com.vivo.wallet.spkey.daysusercancelopenfp", countUserCancelOpenfp + 1, false);
                        dialog.cancel();
                        FingerPayGuideHelper.this.notifyCallback(false, "user cancel open");
                    }
                }
            }).create();
        }
        TorviRiaDialog torviRiaDialog = fingerPayDialog;
        // The dialog is shown only while the passed activity is not finishing; the button style is
        // applied whether or not it was shown.
        if (torviRiaDialog != null && !activity2.isFinishing()) {
            torviRiaDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(fingerPayDialog);
    }

    /**
     * Unlike the two confirm dialogs, this one is built anew on every call and replaces the field.
     * Touches outside do not close it, so the cancel button, the back key, a callback or the
     * time-out must do so.
     */
    private void showGuideDialog(Activity activity2) {
        if (PatchProxy.proxy(new Object[]{activity2}, this, changeQuickRedirect, false, 11927, new Class[]{Activity.class}, Void.TYPE).isSupported || activity2 == null) {
            return;
        }
        guideDialog = new ChoiceDialog(activity2, new int[]{ViewIds.guideDialogCancel}, 80, -1);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.show();
        guideDialog.setListener(new ChoiceDialog.OnDialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogClick(ChoiceDialog choiceDialog, View view) {
                // The cancel button closes the dialog and stops listening without telling the
                // callback.
                if (!PatchProxy.proxy(new Object[]{choiceDialog, view}, this, changeQuickRedirect, false, 11951, new Class[]{ChoiceDialog.class, View.class}, Void.TYPE).isSupported && view.getId() == ViewIds.guideDialogCancel && guideDialog != null) {
                    if (guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                    if (fingerPrintHelper != null) {
                        fingerPrintHelper.cancelAuthentication();
                    }
                }
            }
        });
        if (FingerPrintSupportChecker.isUdFingerprint(fingerPrintHelper, activity2)) {
            guideDialog.hideImage();
        }
        // The content container spans the full width (-1 is MATCH_PARENT) and has a fixed height
        // of 270dp, converted to pixels for this screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(activity2, 270.0f));
        guideDialog.setContainerLayoutParams(layoutParams);
        guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 11952, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Acts once, on release of the back key (action 1 is ACTION_UP, key 4 is
                // KEYCODE_BACK) with no repeats: it closes the dialog and stops listening.
                // Returning false leaves the key event to the dialog's own handling as well.
                if (event.getAction() == 1 && keyCode == 4 && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (fingerPrintHelper != null) {
                        fingerPrintHelper.cancelAuthentication();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shown when the fingerprint feature is not enabled, and, like the confirm dialog, built once
     * and cached. The positive button calls release() on the biometric helper and cancels the
     * dialog even if release throws. Of the two buttons, only the negative one reports false to
     * the callback.
     */
    private void showSecondaryDialog(Activity activity2) {
        if (PatchProxy.proxy(new Object[]{activity2}, this, changeQuickRedirect, false, 11922, new Class[]{Activity.class}, Void.TYPE).isSupported || activity2 == null) {
            return;
        }
        if (cancelDialog == null) {
            cancelDialog = new TorviRiaDialogBuilder(activity2, -2).setMessage(StringIds.enableFingerprintMessage).setPositiveButton(StringIds.enableFingerprintConfirm, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11942, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        try {
                            biometricAuthHelper.release();
                            dialog.cancel();
                        } catch (Exception e) {
                            LogUtils.error(FingerPayGuideHelper.TAG, "FingerPrint Exception" + e);
                            dialog.cancel();
                        }
                    }
                }
            }).setNegativeButton(StringIds.negativeText, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 11941, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        dialog.cancel();
                        FingerPayGuideHelper.this.notifyCallback(false, "user cancel open");
                    }
                }
            }).create();
        }
        TorviRiaDialog torviRiaDialog = cancelDialog;
        if (torviRiaDialog != null && !activity2.isFinishing()) {
            cancelDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(cancelDialog);
    }

    /**
     * Last check after a "0" code: the data must be present and report isSupported(). On success
     * it posts an UPDATE_FINGER_PAY_STATUS event, with the fingerprint pay flag set to "1", on the
     * default EventBus. The success toast and a true result follow.
     */
    private void handleOpenFingerPayResult(OpenFingerPayResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11929, new Class[]{OpenFingerPayResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.getData() == null || !result.getData().isSupported()) {
            ToastUtils.showToast(StringIds.openFingerPayFailed);
            notifyCallback(false, "open failed");
            return;
        }
        UserInfoTriggerEvent userInfoTriggerEvent = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.UPDATE_FINGER_PAY_STATUS);
        userInfoTriggerEvent.setIsSupportFingerprintPay("1");
        EventBus.getDefault().post(userInfoTriggerEvent);
        ToastUtils.showSuccessToast(StringIds.openFingerPaySuccess);
        notifyCallback(true, "open success");
    }
}
