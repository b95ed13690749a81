/*
 * Binds to a fraud-detection service in a separate security package and asks it for a risk result,
 * which it hands to a caller's callback. One shared instance holds the bound flag, the service
 * proxy and the last callback. checkRisk queries at once when bound; otherwise it starts a bind,
 * and onServiceConnected runs checkRisk again with the stored callback, so a request made before
 * binding is answered once the connection arrives. Every instance method first offers the call to
 * PatchProxy and returns early when the proxy reports it handled.
 */
package app.antifraud;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import aidl.IFraudService;

import analytics.DataReporter;

public class AntiFraudHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true only in onServiceConnected and cleared on disconnect or unbind; it decides whether
     * checkRisk queries the service or starts a bind.
     */
    private boolean bound = false;
    private IFraudService fraudService;
    /**
     * Last callback given to checkRisk, kept so onServiceConnected can answer a request that was
     * made while unbound.
     */
    private RiskCallback callback;
    private ServiceConnection connection = new ServiceConnection() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 6, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                return;
            }
            // Wraps the raw binder in the IFraudService interface so getRiskResult can be called
            // on it.
            fraudService = IFraudService.FraudServiceStub.asInterface(service);
            bound = true;
            // Replays the pending request; checkRisk now sees bound as true and queries the
            // service directly.
            if (callback != null) {
                checkRisk(callback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            fraudService = null;
            bound = false;
            // Clearing the callback stops a later reconnect from answering an old request.
            callback = null;
        }

    };

    /**
     * 单例
     */
    public static AntiFraudHelper getInstance() {
        // The holder's static field is built when the holder class is first initialized, which the
        // JVM does once and thread-safely.
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {

        private final static AntiFraudHelper instance = new AntiFraudHelper();

        static AntiFraudHelper getInstance() {
            return instance;
        }

    }

    public interface RiskCallback {
        /**
         * @param result 风险检测结果
         */
        void onResult(String result);
    }

    private AntiFraudHelper() {
    }


    public void reportStatus(String flowid, String scene, String is_support, String reason_not_support) {
        if (PatchProxy.proxy(new Object[]{flowid, scene, is_support, reason_not_support}, this, changeQuickRedirect, false, 4, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys are fixed field names; null arguments go into the HashMap, which accepts null
        // values.
        Map<String, String> map = new HashMap<>();
        map.put("flowid", flowid);
        map.put("scene", scene);
        map.put("is_support", is_support);
        map.put("reason_not_support", reason_not_support);
        // The event id and the "0" argument are passed to DataReporter as they stand. Null
        // fields are put into the map unchanged.
        DataReporter.trackSingleEvent("00473|033", TimeUtils.getCurrentTimeMillisText(), "0", map);
    }

    /**
     * 风险检测
     */
    public void checkRisk(RiskCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2, new Class[]{RiskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the bound check so a bind started below can still deliver the result
        // through onServiceConnected.
        this.callback = callback;
        if (bound) {
            try {
                // Synchronous remote call on the caller's thread; on RemoteException the callback
                // is not invoked and only a log line remains.
                String result = fraudService.getRiskResult();
                if (callback != null) {
                    callback.onResult(result);
                }
                LogUtils2.i("AntiFraudHelper", "checkRisk result = " + result);
            } catch (RemoteException e) {
                LogUtils2.e("AntiFraudHelper", "RemoteException error" + e.getMessage());
            }
        } else {
            LogUtils2.e("AntiFraudHelper", "service not bind,rebind service");
            // Uses the library's application context; the callback runs only if this bind leads to
            // onServiceConnected, and is never called if the security package is unsupported.
            bindFraudService(BaseLib.getContext());
        }
    }

    /**
     * 绑定抗诈骗服务
     */
    public void bindFraudService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bound) {
            LogUtils2.i("AntiFraudHelper", "has bind, return");
            return;
        }

        // Skips binding when the installed security package is older than the required version
        // code.
        if (!isSecureSupported()) {
            LogUtils2.i("AntiFraudHelper", "iqoo secure not support, do not need bind");
            return;
        }

        try {
            // Explicit intent with both action and package, so only that package's service can
            // match; BIND_AUTO_CREATE starts the service if it is not running.
            Intent intent = new Intent();
            intent.setAction("com.vivo.intent.action.SECURE_FRAUD_DETECT");
            intent.setPackage("com.iqoo.secure");
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils2.e("AntiFraudHelper", "bindAntiFraudService error ");
        }
    }

    public boolean isSecureSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Support means a version code of at least 899130 for the security package.
        return Helpers.getAppVersionCode(BaseLib.getContext(), "com.iqoo.secure") >= 899130;
    }

    public void unbind(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when not bound; bound and callback are cleared only after unbindService
        // returns without throwing.
        if (bound) {
            try {
                LogUtils2.i("AntiFraudHelper", "unbind service");
                context.unbindService(connection);
                bound = false;
                callback = null;
            } catch (Exception e) {
                LogUtils2.e("AntiFraudHelper", "unbind service exception:" + e);
            }
        }
    }


}
