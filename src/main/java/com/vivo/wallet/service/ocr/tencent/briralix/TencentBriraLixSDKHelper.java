/*
 * Runs a bank card OCR scan. startBriraLix stores the caller's activity, callback and source
 * fields, then asks for the camera permission. When the permission manager reports the request
 * through onRequest, the init presenter fetches session data, which comes back in onInitResult or
 * onInitError. A successful init logs in to the OCR SDK, and a successful login launches
 * BriraLixScanActivity. The scan's outcome reaches the caller's BriraLixVerifyCallback through a
 * verifyCallback built for each scan. All state sits in one process-wide instance, so a new
 * startBriraLix overwrites the fields of any flow still running.
 */
package com.vivo.wallet.service.ocr.tencent.briralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrLoginResult;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.service.ocr.tencent.briralix.activity.BriraLixScanActivity;
import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixInitResult;
import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.RequestBuilder;

import app.account.WalletAccountUtils;

import app.permission.PermissionManager;

import app.briralix.view.BriraLixVerifyCallback;

import app.briralix.presenter.BriraLixInitView;

import app.ocr.report.OcrReportUtils;

import briralix.BriraLixInitPresenter;

/**
 * 腾讯银行卡OCR SDK 单例
 */
public class TencentBriraLixSDKHelper implements BriraLixInitView, ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionManager.PermissionCallback {
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // error code -> user-facing message
    private static HashMap<String, String> messages = new HashMap<>();

    static {
        // Filled once when the class loads; read by getMessage and by the login failure handler,
        // which both fall back to the entry under the empty key when a code has no usable message.
        messages.put("", "已取消授权，请重新授权后再试");
        messages.put("", "已取消操作，请稍后再试");
        messages.put("", "");
        messages.put("", "扫描超时，请校正银行卡后重试");
        messages.put("", "扫描失败，请校正银行卡后重试");
        messages.put("", "");
        messages.put("", "");
        messages.put("", "");
        messages.put("", "");
        messages.put("", "请开启相机权限稍后再试");
        messages.put("", "");
        messages.put("-10000", "");
        messages.put("-20000", "");
        messages.put("-30000", "");
    }

    /**
     * Built fresh in startScanActivity for each scan and exposed through getVerifyCallback; both
     * of its methods end by clearing this helper's references.
     */
    public interface OcrVerifyCallback {
        void onVerifySuccess(BriraLixVerifyResult result);

        void onVerifyFailed(String code, String msg);
    }

    /**
     * Constructed with this helper as its view, so the results of requestInit come back as
     * onInitResult or onInitError.
     */
    private final BriraLixInitPresenter ocrInitTracker = new BriraLixInitPresenter(this);
    /**
     * The caller's callback, set in startBriraLix; clearReferences and release set it to null, so
     * every notify path checks for null first.
     */
    private BriraLixVerifyCallback listener;
    /**
     * Used as the context for SDK init and to launch the scan screen; only release sets it to
     * null, and clearReferences leaves it alone.
     */
    private Activity activity;
    /**
     * Created on the first start and reused while non-null, so a later start with another activity
     * keeps the earlier manager until clearReferences drops it.
     */
    private PermissionManager permissionRequester;
    private OcrVerifyCallback verifyCallback;
    /**
     * Reset to false by every startBriraLix and forwarded to the scan screen as an extra.
     */
    private boolean isNfc = false;
    private String bankSource;
    private int bindCardSource;

    /**
     * The holder class creates the single instance when it is initialized, which the JVM does once
     * on first access.
     */
    public static TencentBriraLixSDKHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static TencentBriraLixSDKHelper instance = new TencentBriraLixSDKHelper();
        static TencentBriraLixSDKHelper getInstance() {
            return instance;
        }
    }

    /**
     * Private so that getInstance is the only way to get the helper.
     */
    private TencentBriraLixSDKHelper() {

    }

    /**
     * Thin wrapper around the SDK's init; the login result comes back through the given listener.
     */
    private void initSdk(final Context context, String orderNo, final String appid,
                         final String userId, String accessToken, String openid, String sign, final WbCloudSimpleOcrLoginResult listener) {
        if (PatchProxy.proxy(new Object[]{context, orderNo, appid, userId, accessToken, openid, sign, listener}, this, changeQuickRedirect, false, 13997, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, WbCloudSimpleOcrLoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        WbCloudOcrSimpleSDK.getInstance().init(context,orderNo,appid, userId, accessToken, openid, sign, listener);
    }

    /**
     * Drops the scan callback, the caller's callback and the permission manager, but keeps the
     * activity; each terminal outcome calls it, so late callbacks find a null listener.
     */
    private void clearReferences() {
        verifyCallback = null;
        listener = null;
        if (permissionRequester != null) {
            permissionRequester = null;

        }
    }

    /**
     * Called only after a successful SDK login; expireTime is the scan timeout parsed in
     * onInitResult.
     */
    private void startScanActivity(String orderNo, long expireTime) {
        if (PatchProxy.proxy(new Object[]{orderNo, new Long(expireTime)}, this, changeQuickRedirect, false, 13998, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OcrReportUtils.reportPageEnter(bankSource, bindCardSource, "");
        // Assigned before the activity check so that the split-screen branch below can report
        // through it.
        verifyCallback = new OcrVerifyCallback() {

            @Override
            public void onVerifySuccess(BriraLixVerifyResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14006, new Class[]{BriraLixVerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // dismissProgress calls the listener's onCancel, so the caller sees onCancel
                // before onResult.
                dismissProgress();
                notifyVerifyResult(result);
                clearReferencesOf(TencentBriraLixSDKHelper.this);
            }

            @Override
            public void onVerifyFailed(String code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 14005, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissProgress();
                if (getListener(TencentBriraLixSDKHelper.this) != null) {
                    // A failure with an empty code reaches the listener with a null message; any
                    // other code keeps the message as given.
                    getListener(TencentBriraLixSDKHelper.this).onFailure(code, "".equals(code) ? null : msg);
                }
                LogUtils2.info("TencentBriraLixSDKHelper", "listener is null =" + (getListener(TencentBriraLixSDKHelper.this) == null));
                clearReferencesOf(TencentBriraLixSDKHelper.this);
            }
        };
        // With no activity the method returns after verifyCallback is set, and neither the scan
        // nor any callback follows.
        if (activity == null) {
            return;
        }
        // In split screen the failure goes through verifyCallback, so the caller gets onCancel,
        // then onFailure, and references are cleared.
        if (MultiWindowUtils.isSplitScreenActivity(activity)) {
            verifyCallback.onVerifyFailed(String.valueOf(9000), "请在全屏状态下使用扫描识别功能");
            return;
        }
        Intent intent = new Intent(activity, BriraLixScanActivity.class);
        intent.putExtra("KEY_BANK_OCR_IS_NFC", isNfc);
        intent.putExtra("KEY_BANK_OCR_RECORD_NO", orderNo);
        intent.putExtra("KEY_BANK_OCR_TIMEOUT", expireTime);
        intent.putExtra("KEY_BANK_SOURCE", bankSource);
        intent.putExtra("KEY_BIND_CARD_SOURCE", bindCardSource);
        activity.startActivity(intent);
    }

    /**
     * Forwards the presenter's start event to the caller's callback when one is set.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BriraLixVerifyCallback briraLixVerifyCallback = this.listener;
        if (briraLixVerifyCallback == null) {
            return;
        }
        briraLixVerifyCallback.onStart();
    }

    /**
     * Signals the caller through its onCancel method; it is called before every result, failure
     * and init error.
     */
    public void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BriraLixVerifyCallback briraLixVerifyCallback = this.listener;
        if (briraLixVerifyCallback == null) {
            return;
        }
        briraLixVerifyCallback.onCancel();
    }

    /**
     * Returns null before the first scan and after any clearReferences.
     */
    public OcrVerifyCallback getVerifyCallback() {
        return this.verifyCallback;
    }

    /**
     * Static accessors that the anonymous callbacks use to reach this helper's private state and
     * methods.
     */
    static void clearReferencesOf(TencentBriraLixSDKHelper helper) {
        helper.clearReferences();
    }

    static BriraLixVerifyCallback getListener(TencentBriraLixSDKHelper helper) {
        return helper.listener;
    }

    static void startScanFor(TencentBriraLixSDKHelper helper, String orderNo, long expireTime) {
        helper.startScanActivity(orderNo, expireTime);
    }

    static HashMap getMessages() {
        return messages;
    }

    @Override
    public void onDenied(ArrayList<String> deniedPermissions) {
    }

    /**
     * Looks the key up in messages, and uses the entry under the empty key when the result is null
     * or empty.
     */
    public String getMessage(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14002, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message = messages.get(key);
        if (TextUtils.isEmpty(message)) {
            message = messages.get("");
        }
        return message;
    }

    /**
     * Clears the listener, the activity and the other references; after this, pending SDK or
     * presenter callbacks reach no caller.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener = null;
        this.activity = null;
        clearReferences();
        RequestBuilder.register("TencentBriraLixSDKHelper");
    }

    /**
     * Entry point: stores the flow's state, then requests the camera permission. Everything after
     * that happens through callbacks, starting with onRequest.
     */
    public void startBriraLix(Activity act, String source, int cardSource, BriraLixVerifyCallback callback) {
        if (PatchProxy.proxy(new Object[]{act, source, new Integer(cardSource), callback}, this, changeQuickRedirect, false, 13990, new Class[]{Activity.class, String.class, Integer.TYPE, BriraLixVerifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isNfc = false;
        this.activity = act;
        this.listener = callback;
        this.bankSource = source;
        this.bindCardSource = cardSource;
        if (this.permissionRequester == null) {
            this.permissionRequester = new PermissionManager(act);
            this.permissionRequester.setCallback(this);
        }
        // onRequest checks for this request code before starting init.
        this.permissionRequester.requestPermission("android.permission.CAMERA", 100000001);
    }

    /**
     * Passes an empty result in place of null, so onResult never receives null. The references are
     * not cleared here; the scan callback does that after calling this.
     */
    public void notifyVerifyResult(BriraLixVerifyResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14001, new Class[]{BriraLixVerifyResult.class}, Void.TYPE).isSupported) {
            return;
        }
        BriraLixVerifyResult tmpResult = ((result == null) ? new BriraLixVerifyResult() : result);
        BriraLixVerifyCallback cb = this.listener;
        if (cb != null) {
            cb.onResult(tmpResult);
        }
    }

    /**
     * Handles the presenter's init data by logging in to the SDK; a successful login starts the
     * scan.
     */
    @Override
    public void onInitResult(BriraLixInitResult briraLixInitResult) {
        if (PatchProxy.proxy(new Object[]{briraLixInitResult}, this, changeQuickRedirect, false, 13995, new Class[]{BriraLixInitResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing result or missing data is only logged, so the caller gets no callback and its
        // references stay set.
        if (briraLixInitResult == null || briraLixInitResult.getData() == null) {
            LogUtils2.error("TencentBriraLixSDKHelper", "briraLixInitResult == null");
            return;
        }
        try {
            final BriraLixInitResult.Data dat = briraLixInitResult.getData();
            // parseLong throws on a null or non-numeric timeout; the catch below only logs it, so
            // the caller gets no callback.
            final long timeCast = Long.parseLong(dat.getScanTimeout());
            // The arguments follow initSdk's parameter order, with the open id taken from the
            // current login.
            initSdk(this.activity, dat.getOcrRecordNo(), dat.getMerchantAppId(), dat.getOpenApiAppVersion(), dat.getNonceStr(), WalletAccountUtils.getOpenIdIfLoggedIn(), dat.getSign(), new WbCloudSimpleOcrLoginResult() {

                @Override
                public void onLoginSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14003, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Goes through the static accessor to reach the private startScanActivity from
                    // this anonymous class.
                    startScanFor(TencentBriraLixSDKHelper.this, dat.getOcrRecordNo(), timeCast);
                }

                @Override
                public void onLoginFailed(String code, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 14004, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With no listener there is nobody to tell, so the references are also not
                    // cleared.
                    if (getListener(TencentBriraLixSDKHelper.this) == null) {
                        return;
                    }
                    // Same lookup and fallback as getMessage, through the static map accessor.
                    String message = (String) getMessages().get(code);
                    if (TextUtils.isEmpty(message)) {
                        message = (String) getMessages().get("");
                    }
                    getListener(TencentBriraLixSDKHelper.this).onError(code, message);
                    clearReferencesOf(TencentBriraLixSDKHelper.this);
                }
            });
        } catch (Exception exception) {
            LogUtils2.error("TencentBriraLixSDKHelper", "" + exception);
        }
    }

    /**
     * Unlike the login failure path, this passes the presenter's own message through without
     * looking it up in messages.
     */
    @Override
    public void onInitError(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 13996, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener == null) {
            return;
        }
        dismissProgress();
        this.listener.onError(code, msg);
        clearReferences();
    }

    /**
     * Starts init only for this helper's camera request code or for code 100; any other code does
     * nothing.
     */
    @Override
    public void onRequest(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 13992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (100000001 == requestCode || requestCode == 100) {
            this.ocrInitTracker.requestInit("TencentBriraLixSDKHelper", this.bankSource);
        }
    }

    /**
     * Intentionally empty: the flow continues through onRequest, not here.
     */
    @Override
    public void onGranted() {
    }

    /**
     * Only closes the permission manager's dialogs; the caller's listener is not told, and its
     * references stay set.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionManager permissionRequester2 = this.permissionRequester;
        if (permissionRequester2 != null) {
            permissionRequester2.dismissDialogs();
        }
    }

    /**
     * Forwards the system result to the permission manager, narrowing the permissions with its
     * getDeniedPermissions; does nothing once clearReferences has run.
     */
    @Override
    public void onRequestPermissionsResult(int requstCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requstCode), permissions, grantResults}, this, changeQuickRedirect, false, 13994, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionManager permissionRequester2 = this.permissionRequester;
        if (permissionRequester2 == null) {
            return;
        }
        permissionRequester2.onRequestPermissionsResult(requstCode, permissionRequester2.getDeniedPermissions(permissions), grantResults);
    }
}
