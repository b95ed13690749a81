/*
 * Wraps a FingerprintAuthHelper so wallet code can check fingerprint readiness, run payment
 * authentication or registration, and cancel or deregister. The service is built only when
 * DeviceInfo.isEnabledFlag() is true at construction, so a null service makes the checks return
 * false or null and the actions do nothing. Callers set a ResultCallback before startPay or a
 * FingerPrintListener before startPayWithListener. The installed wrapper reads those fields when
 * each event arrives, forwards the results, and turns repeated failures into a help event. Most
 * methods first ask PatchProxy, and when it reports isSupported they return its result and skip
 * their own body.
 */
package com.vivo.wallet.base.fingerprint;

import android.app.Activity;

import androidx.annotation.RequiresApi;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.fingerprint.FingerPrintHelper.ResultCallback;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.DeviceInfo;

import app.fingerprint.DeregisterResult;
import app.fingerprint.FingerPrintListener;

@Deprecated
public class FingerPrintHelper2 {
    // Count of failed fingerprint attempts, shared across instances
    private static int errorCount;
    /**
     * Handed to PatchProxy.proxy on every proxied call in this class; each anonymous callback
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives startPay results; it is read when each event fires, so it may be set after
     * startPay, and a null value drops the events.
     */
    private ResultCallback callback;
    /**
     * Receives the events forwarded by the startPayWithListener wrapper; it is looked up at event
     * time, and a null value drops them.
     */
    private FingerPrintListener listener;
    /**
     * Null when the enable flag was off at construction, which the checks below treat as not
     * ready.
     */
    private FingerprintAuthHelper service;

    /**
     * Builds the service on the given activity; the service stays null when the flag is off.
     */
    public FingerPrintHelper2(Activity activity) {
        if (DeviceInfo.isEnabledFlag()) {
            service = new FingerprintAuthHelper(activity);
        }
    }

    /**
     * Same as above, but uses the application-wide context from BaseLib.
     */
    public FingerPrintHelper2() {
        if (DeviceInfo.isEnabledFlag()) {
            service = new FingerprintAuthHelper(BaseLib.getContext());
        }
    }

    @RequiresApi(api = 23)
    public boolean isEnabled() throws UnEnableFingerPrintException, UnFingerPrintPermissionException {
        // If a replacement handles the call, its boxed Boolean is returned in place of the body
        // below; the same pattern opens the other proxied methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike the other checks, exceptions from hasEnrolledFingerprints propagate to the
        // caller, and the enable flag is not re-read; a non-null service implies the flag was set
        // at construction.
        return service != null && service.hasEnrolledFingerprints();
    }

    public boolean isFingerPrintPayReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4579, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // All four conditions must hold. && short-circuits, so a null service never reaches
            // the service calls, and a permission or enable exception from them yields false.
            if (DeviceInfo.isEnabledFlag() && service != null && service.isFingerprintSupported() && service.hasEnrolledFingerprints()) {
                return true;
            }
            return false;
        } catch (UnFingerPrintPermissionException | UnEnableFingerPrintException e) {
            AppLog.e("FingerPrintHelper", e.getMessage());
            return false;
        }
    }

    public boolean isFingerPrintReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4580, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Only device support is checked, so this can be true with no fingerprint enrolled.
            if (DeviceInfo.isEnabledFlag() && service != null && service.isFingerprintSupported()) {
                return true;
            }
            return false;
        } catch (UnFingerPrintPermissionException e) {
            AppLog.e("FingerPrintHelper", e.getMessage());
            return false;
        }
    }

    public boolean hasFingerPrintEnrolled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4581, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return DeviceInfo.isEnabledFlag() && service != null && service.isUnderDisplaySupported();
        } catch (UnFingerPrintPermissionException e) {
            AppLog.e("FingerPrintHelper", e.getMessage());
            return false;
        }
    }

    public boolean isFingerPrintBound(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4578, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean z = false;
        // Without the flag or a service the answer stays false; str is passed to the service
        // unchanged.
        if (DeviceInfo.isEnabledFlag() && service != null) {
            z = service.isFingerprintEnabled(str);
        }
        return z;
    }

    public void startPay(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 4585, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Resets the shared failure counter so each payment session starts from zero counted
            // attempts.
            errorCount = 0;
            if (DeviceInfo.isEnabledFlag() && service != null) {
                // Captured once at start; every onHelp of this session receives this same value.
                final Long valueOf = Long.valueOf(System.currentTimeMillis());
                service.setCallback(new OnFingerPrintCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(OnFingerPrintCallback.FaileResult faileResult, int i, String str) {
                        if (!PatchProxy.proxy(new Object[]{faileResult, Integer.valueOf(i), str}, this, changeQuickRedirect, false, 4591, new Class[]{OnFingerPrintCallback.FaileResult.class, Integer.TYPE, String.class}, Void.TYPE).isSupported && callback != null) {
                            AppLog.d("FingerPrintHelper", "fingerprint pay：errorCode：" + i + "errorMsg：" + str + " result：" + faileResult);
                            // Error code 5 goes straight to onCancel without touching the counter.
                            if (i == 5) {
                                callback.onCancel();
                            } else {
                                // Only ILLEGAL_FINGER_PRINT results count toward the limit; other
                                // failure kinds pass to onFail unless their code is 7 or 9.
                                if (faileResult == OnFingerPrintCallback.FaileResult.ILLEGAL_FINGER_PRINT) {
                                    errorCount++;
                                }
                                AppLog.d("FingerPrintHelper", "指纹错误次数：" + errorCount);
                                // Codes 7 and 9 end the session at once; otherwise the third
                                // counted failure does. For example, counts 1 and 2 reach onFail,
                                // and count 3 calls onHelp and then cancel.
                                if (i == 7 || i == 9 || errorCount >= 3) {
                                    callback.onHelp(valueOf, i);
                                    // Cancels the running authentication through this helper's own
                                    // cancel(), which repeats the flag and service checks.
                                    FingerPrintHelper2.this.cancel();
                                    return;
                                }
                                callback.onFail(faileResult, i, str);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(byte[] bArr) {
                        if (!PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, 4592, new Class[]{byte[].class}, Void.TYPE).isSupported && callback != null) {
                            // The success bytes are forwarded as received.
                            callback.onSuccess(bArr);
                        }
                    }
                });
                try {
                    // A non-numeric str2 makes Long.parseLong throw NumberFormatException, which
                    // the last catch logs; the callback above is already installed by then.
                    service.startAuthentication(str, Long.parseLong(str2));
                } catch (UnEnableFingerPrintException e) {
                    AppLog.e("FingerPrintHelper", e.getMessage());
                } catch (UnFingerPrintPermissionException e2) {
                    AppLog.e("FingerPrintHelper", e2.getMessage());
                } catch (FingerPrintParamException e3) {
                    AppLog.e("FingerPrintHelper", e3.getMessage());
                } catch (Exception e4) {
                    AppLog.e("FingerPrintHelper", e4.getMessage());
                }
            }
        }
    }

    public void startPayWithListener(String str, String str2) {
        // errorCount is neither reset nor used on this path.
        if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 4587, new Class[]{String.class, String.class}, Void.TYPE).isSupported && DeviceInfo.isEnabledFlag() && service != null) {
            // Pure pass-through: each of the four events goes to the listener field read at event
            // time, with no counting and no cancel.
            service.setCallback(new FingerPrintListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(OnFingerPrintCallback.FaileResult faileResult, int i, String str) {
                    if (!PatchProxy.proxy(new Object[]{faileResult, Integer.valueOf(i), str}, this, changeQuickRedirect, false, 4597, new Class[]{OnFingerPrintCallback.FaileResult.class, Integer.TYPE, String.class}, Void.TYPE).isSupported && FingerPrintHelper2.this.listener != null) {
                        FingerPrintHelper2.this.listener.onFailed(faileResult, i, str);
                    }
                }

                @Override
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596, new Class[0], Void.TYPE).isSupported && FingerPrintHelper2.this.listener != null) {
                        FingerPrintHelper2.this.listener.onComplete();
                    }
                }

                @Override
                public void onCancel() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4595, new Class[0], Void.TYPE).isSupported && FingerPrintHelper2.this.listener != null) {
                        FingerPrintHelper2.this.listener.onCancel();
                    }
                }

                @Override
                public void onSuccess(byte[] bArr) {
                    if (!PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, 4598, new Class[]{byte[].class}, Void.TYPE).isSupported && FingerPrintHelper2.this.listener != null) {
                        FingerPrintHelper2.this.listener.onSuccess(bArr);
                    }
                }
            });
            try {
                // Starts registration rather than authentication; parse and service failures are
                // only logged here.
                service.startRegister(str, Long.parseLong(str2));
            } catch (UnEnableFingerPrintException e) {
                AppLog.e("FingerPrintHelper", "UnEnableFingerPrintException" + e);
            } catch (UnFingerPrintPermissionException e2) {
                AppLog.e("FingerPrintHelper", "UnFingerPrintPermissionException" + e2);
            } catch (FingerPrintParamException e3) {
                AppLog.e("FingerPrintHelper", "FingerPrintParamException" + e3);
            } catch (Exception e4) {
                AppLog.e("FingerPrintHelper", e4.getMessage());
            }
        }
    }

    @RequiresApi(api = 23)
    public DeregisterResult pay(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4588, new Class[]{String.class}, DeregisterResult.class);
        if (result.isSupported) {
            return (DeregisterResult) result.result;
        }
        try {
            // Any failure is logged and returns null, including a null service, which ends in the
            // generic catch, so callers must handle a null result.
            return service.deregister(str);
        } catch (UnEnableFingerPrintException e) {
            AppLog.e("FingerPrintHelper", "UnEnableFingerPrintException" + e);
            return null;
        } catch (FingerPrintParamException e2) {
            AppLog.e("FingerPrintHelper", "FingerPrintParamException" + e2);
            return null;
        } catch (UnFingerPrintPermissionException e3) {
            AppLog.e("FingerPrintHelper", "UnFingerPrintPermissionException" + e3);
            return null;
        } catch (Exception e4) {
            AppLog.e("FingerPrintHelper", "closeFingerPrintPay error" + e4);
            return null;
        }
    }

    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4590, new Class[0], Void.TYPE).isSupported && DeviceInfo.isEnabledFlag() && service != null) {
            // Also invoked from the startPay failure path after onHelp.
            service.cancelAuthentication();
        }
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4583, new Class[0], Void.TYPE).isSupported && DeviceInfo.isEnabledFlag() && service != null) {
            // Errors from the service call are logged and swallowed.
            try {
                service.startBioManager();
            } catch (Exception e) {
                AppLog.e("FingerPrintHelper", e.getMessage());
            }
        }
    }

    @RequiresApi(api = 23)
    public String getFingerPrintData(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(j)}, this, changeQuickRedirect, false, 4584, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when disabled or without a service; otherwise j is passed to the service
        // and its string is returned as is.
        if (!DeviceInfo.isEnabledFlag() || service == null) {
            return null;
        }
        return service.getDeviceId3(j);
    }

    public void setCallback(ResultCallback resultCallback) {
        // Read by the startPay wrapper at event time, so replacing it mid-session redirects later
        // events.
        this.callback = resultCallback;
    }

    public void setListener(FingerPrintListener fingerPrintListener) {
        // Read by the startPayWithListener wrapper at event time; a null value silences its
        // forwarding.
        this.listener = fingerPrintListener;
    }
}
