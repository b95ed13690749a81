/*
 * Bound service through which client apps register PayRemoteServiceCallback objects over the
 * IVivoPay binder, and which later delivers each payment result to the matching callback. Each
 * registration raises the shared callbackCount, which VivoBaseSdkPayActivity checks against a
 * limit of 20. The count drops when a callback is served or its process dies, and it is reset to 0
 * on destroy. Results arrive as local broadcasts with action
 * com.vivo.wallet.pay.plugin.bc.taskfinish. The receiver finds the callback whose getStatusText
 * equals the broadcast's identity key, passes it the response, reports the result and unregisters
 * it.
 */
package com.vivo.wallet.pay.plugin;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.pay.IVivoPay;
import com.vivo.wallet.pay.PayRemoteServiceCallback;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.pay.item.PayDataReporter;

public class VivoPaySDKService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VivoPaySDKService";
    /**
     * Kept apart from callbackList's own size; registration and the two removal paths must stay
     * paired, or the launch limit in checkAndParseIntent stops matching the real number of
     * clients.
     */
    public static final AtomicInteger callbackCount = new AtomicInteger(0);
    private BroadcastReceiver resultReceiver;
    /**
     * Subclassed so that a client whose process dies also lowers callbackCount; RemoteCallbackList
     * calls onCallbackDied in that case.
     */
    private RemoteCallbackList<PayRemoteServiceCallback> callbackList = new RemoteCallbackList() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleCallbackDied(PayRemoteServiceCallback callback, Object cookie) {
            if (PatchProxy.proxy(new Object[]{callback, cookie}, this, changeQuickRedirect, false, 8467,
                    new Class[]{PayRemoteServiceCallback.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            AppLog.debug(TAG, "RemoteCallbackList onCallbackDied !!!!!!!!!!!!!");
            callbackCount.decrementAndGet();
            super.onCallbackDied(callback, cookie);
        }

        @Override
        public void onCallbackDied(IInterface iInterface, Object o) {
            if (PatchProxy.proxy(new Object[]{iInterface, o}, this, changeQuickRedirect, false, 8468, new Class[]{IInterface.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because registerCallback is the only place callbacks are added, and
            // it takes PayRemoteServiceCallback.
            handleCallbackDied((PayRemoteServiceCallback) iInterface, o);
        }
    };

    private LocalBroadcastManager localBroadcastManager;

    /**
     * 上报 SDK 支付结果
     *
     * @param appId
     * @param payResponse
     * @param outTradeOrderNo
     * @param orderId
     */
    private void reportPayResult(String appId, String payResponse, String outTradeOrderNo, String orderId,
                                 String agreementNo, String packageName, int sdkVersion, int payType) {
        if (PatchProxy.proxy(new Object[]{appId, payResponse, outTradeOrderNo, orderId, agreementNo, packageName, sdkVersion, payType}, this, changeQuickRedirect, false,
                8466, new Class[]{String.class, String.class, String.class, String.class, String.class,
                        String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty response produces no report at all.
        if (!TextUtils.isEmpty(payResponse)) {
            try {
                // Malformed JSON raises JsonSyntaxException, which is logged and skips both the
                // trace event and the PayUtil report.
                PayResultCodeInfo resultCodeInfo = new Gson().fromJson(payResponse, PayResultCodeInfo.class);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("result_code", String.valueOf(resultCodeInfo.getPayResultCode()));
                map.put("package", packageName);
                map.put("vivopay_result", resultCodeInfo.getPayResultInfo());
                map.put("vivopay_sdk_version", String.valueOf(sdkVersion));
                map.put("out_orderid", outTradeOrderNo);
                map.put("orderid", orderId);
                map.put("agreementNo", TextUtils.isEmpty(agreementNo) ? "" : agreementNo);
                AppLog.info(TAG, map.toString());
                // The map goes to the trace event, while PayUtil receives only the cashier type
                // mapped from payType, the appId, an order or agreement number and the result
                // code.
                TraceUtils.reportEvent("180|001|55|033", map, 1);
                // 订单ID为空时使用协议号
                PayUtil.reportSdkReturnResult(PayDataReporter.mapCashierType(payType), appId,
                        TextUtils.isEmpty(orderId) ? agreementNo : orderId,
                        String.valueOf(resultCodeInfo.getPayResultCode()));
            } catch (JsonSyntaxException e) {
                AppLog.error(TAG, "sdk service dataReport json error: " + e.getMessage());
            }

        }
    }

    /**
     * The parameter holds a UID, as passed from onTransact; if several packages share that UID
     * only the first is returned, and with none, or on any exception, the result is empty.
     */
    private String findPackageNameByUid(int pid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pid}, this, changeQuickRedirect, false,
                8465, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String packageName = "";
        try {
            PackageManager packageManager = getPackageManager();
            String[] packages = packageManager.getPackagesForUid(pid);
            if (null != packages) {
                if (packages.length > 0) {
                    packageName = packages[0];
                }
            }
        } catch (Exception e) {
            AppLog.exception(TAG, "getCallingClientPackageName Exception: ", e);
        }
        return packageName;
    }

    /**
     * beginBroadcast returns the number of registered callbacks and must be closed by
     * finishBroadcast before another broadcast can begin; registerCallback calls this only for the
     * log line.
     */
    int getListenerCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8464, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int curSize = callbackList.beginBroadcast();
        callbackList.finishBroadcast();
        AppLog.debug(TAG, "getListenerListSize, current size:" + curSize);
        return curSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder instance.
        return binder;
    }


    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                8461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // LocalBroadcastManager delivers on the main thread, so results are handled one at a time
        // there.
        resultReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false,
                        8469, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppLog.debug(TAG, "broadcastReceiver receive info");
                try {
                    String identity = intent.getStringExtra("key_identity_key");
                    String response = intent.getStringExtra("payResultresponse");
                    String outTradeOrderNo = intent.getStringExtra("outTradeOrderNo");
                    String orderId = intent.getStringExtra("intradeno");
                    String agreementNo = intent.getStringExtra("agreementNo");
                    int sdkVersion = intent.getIntExtra("sdkversion", 0);
                    String packageName = intent.getStringExtra("thirdapppackagename");
                    int payType = intent.getIntExtra("payType", 0);
                    String appId = intent.getStringExtra("appId");
                    AppLog.debug(TAG, "VivoPaySDKService broadcastReceiver info: " + " identity==" + identity + "  response==" + response);
                    // beginBroadcast takes a snapshot of the callbacks; the finally block ensures
                    // finishBroadcast runs even if the loop throws, so later broadcasts and
                    // getListenerCount can still begin.
                    int count = callbackList.beginBroadcast();
                    try {
                    for (int i = 0; i < count; i++) {
                        PayRemoteServiceCallback serviceCallback = callbackList.getBroadcastItem(i);
                        try {
                            // Only the first callback whose status text equals the identity key
                            // receives the response; if two clients share one key, the second gets
                            // nothing from this broadcast.
                            if (serviceCallback.getStatusText().equals(identity)) {
                                serviceCallback.onPayMessage(response);
                                reportPayResult(appId, response, outTradeOrderNo, orderId, agreementNo, packageName, sdkVersion, payType);
                                // Unregistering and decrementing after delivery free one slot
                                // toward the limit of 20, so a callback receives at most one
                                // result per registration.
                                callbackList.unregister(serviceCallback);
                                callbackCount.decrementAndGet();
                                break;
                            }
                        } catch (RemoteException e) {
                            AppLog.error(TAG, " RemoteException ServiceCallback failed:" + e.getMessage());
                        }
                    }
                    } finally {
                        callbackList.finishBroadcast();
                    }
                } catch (Exception e) {
                    AppLog.exception(TAG, "IllegalStateException ServiceCallback failed e:", e);
                }
            }
        };
        localBroadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.vivo.wallet.pay.plugin.bc.taskfinish"));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                8462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // localBroadcastManager is null only if onCreate returned early before setting it.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(resultReceiver);
        }
        // kill drops every callback, so the counter is reset to match the now empty list.
        callbackList.kill();
        callbackCount.set(0);
        AppLog.info(TAG, "onDestroy !!!!!!");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 8463, new Class[]{Intent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.onUnbind(intent);
    }

    /**
     * IVivoPay implementation returned by onBind; registerCallback is the only method that changes
     * service state.
     */
    Binder binder = new IVivoPay.Stub() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void registerRemote(IBinder remote, String token) throws RemoteException {

        }

        @Override
        public void registerCallback(PayRemoteServiceCallback callback) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                    8470, new Class[]{PayRemoteServiceCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each call raises callbackCount by one, which is the number the launch limit in
            // checkAndParseIntent compares against 20.
            callbackCount.incrementAndGet();
            callbackList.register(callback);
            getListenerCount();
        }

        @Override
        public void unregisterCallback(PayRemoteServiceCallback callback) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                    8471, new Class[]{PayRemoteServiceCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            AppLog.debug(TAG, "IVivoPay.Stub :unregisterCallback");
        }

        @Override
        public String Pay(String payInfo) throws RemoteException {
            return null;
        }

        @Override
        public String prePay(String prepayParam) throws RemoteException {
            return null;
        }

        @Override
        public String test() throws RemoteException {
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs for every incoming binder call before dispatch, so getCallingUid gives the
            // client's UID; the package lookup feeds only a debug log and does not change how the
            // call is handled.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 8472
                    , new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            int callingClientUid = Binder.getCallingUid();
            String clientPackageName = findPackageNameByUid(callingClientUid);
            AppLog.debug(TAG, "client packageName==" + clientPackageName);
            return super.onTransact(code, data, reply, flags);
        }
    };
}
