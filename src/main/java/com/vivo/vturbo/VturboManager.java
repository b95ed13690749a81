/*
 * Forwards game, app and network tuning requests from the app to system-side services and hands
 * their answers back as plain values. Turbo, game and VAPT requests go through
 * GameWatchDelegate.execute under the keys "turbo", "turbo2" and "vaptTurbo". Network, QoS and
 * Beidou requests go to VturboNetworkProxy by method name plus a parameter-type array, and
 * dual-Wi-Fi queries call WifiManager methods by name through ReflectUtil. Most public methods
 * catch every exception and return a fixed fallback such as 0, 1, -100, false or null, so callers
 * cannot tell a failed call from a real answer of that value. registerCallBack stores mCallBack
 * and hands the service a BBinder, and incoming transactions on that binder are passed to whatever
 * callback is stored at the moment they arrive.
 */
package com.vivo.vturbo;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;

public class VturboManager {

    public static final int ACTION_FAILED = 0;
    public static final int ACTION_SUCCESS = 1;
    /**
     * Transaction code handled by BBinder.onTransact; that check compares with the literal 1, so
     * the two values must stay equal.
     */
    private static final int TRANSACTION_CALL_BACK = 1;
    /**
     * Action codes for the first argument of vaptTurboAction; the vapt_ methods pass 522 and 523
     * as literals rather than through these names.
     */
    private static final int VAPT_ACTION_FEATURE_REQUERY = 522;
    private static final int VAPT_ACTION_FEATURE_SET = 523;
    private static final int VAPT_ACTION_TURBO_HINT = 524;
    private static final int VAPT_ACTION_TURBO_HINT_CANCEL = 525;
    /**
     * Written by registerCallBack and read by every BBinder of this manager, so registering again
     * redirects earlier binders to the new callback too.
     */
    CallBack mCallBack;
    /**
     * Codes for the what argument of turboAction and the actionType of turboAction2; most callers
     * pass the matching literal, e.g. gameLongTurbo passes 3, which equals GAME_LONG_TURBO.
     */
    private final int ACTION_GET_API_VERSION = 14;
    private final int APP_INFO_NOTIFY = 1000;
    private final int APP_LONG_TURBO = 11;
    private final int APP_SHORT_TURBO = 12;
    private final int APP_TURBO_END = 13;
    private final int GAME_ACTION_REGISTER_KEY_INFO = 15;
    private final int GAME_ACTION_UPDATE_GAME_INFO = 16;
    private final int GAME_END = 2;
    private final int GAME_LONG_TURBO = 3;
    private final int GAME_SHORT_TURBO = 4;
    private final int GAME_START = 1;
    private final int GAME_TURBO_END = 5;
    private final int GET_PHONE_INFO = 7;
    private final int UPDATE_GAME_INFO = 6;
    private final int VAPT_ACTION_INIT = 520;
    private final int VAPT_ACTION_IS_SUPPORT = 530;
    private final int VAPT_ACTION_RELEASE = 521;

    /**
     * Public, so other instances can exist beside the shared one from getInstance, each with its
     * own mCallBack.
     */
    public VturboManager() {
    }

    /**
     * INSTANCE is created when the Instance class is first initialized, which happens on the first
     * call here, and class initialization makes that happen once.
     */
    public static VturboManager getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * Returns null for a null context; the public callers check the context before getting here.
     */
    private WifiManager getWM(Context context) {
        if (context == null) {
            return null;
        }
        return (WifiManager) context.getSystemService("wifi");
    }

    /**
     * Falls back to the boxed Integer 0 when execute throws, returns null (objs.length then
     * throws) or returns an empty array; callers cast the result to Integer, so a result of
     * another type also ends up as 0 through their catch blocks.
     */
    private Object turboAction2(int actionType, int subAction, int arg1, String strArg,
            int[] intArray0, int[] intArray1, String[] strArray0, String[] strArray1) {
        Object o = 0;
        try {
            Object[] objs = GameWatchDelegate.getInstance().execute(
                    "turbo2",
                    actionType,
                    subAction,
                    arg1,
                    strArg,
                    intArray0,
                    intArray1,
                    strArray0,
                    strArray1);
            if (objs.length > 0) {
                o = objs[0];
            }
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Same fallback as turboAction2: Integer 0 on any failure or empty result, which is why
     * vapt_isSupported's Boolean cast fails and yields false.
     */
    private Object vaptTurboAction(int type, int subAction, int actionArg, String strArg,
            int[] intArray0, int[] intArray1, String[] strArray0, String[] strArray1) {
        Object o = 0;
         try {
            Object[] objs = GameWatchDelegate.getInstance().execute(
                    "vaptTurbo",
                    type,
                    subAction,
                    actionArg,
                    strArg,
                    intArray0,
                    intArray1,
                    strArray0,
                    strArray1);
            if (objs.length > 0) {
                o = objs[0];
            }
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Sends what 11 with the package key as arg1 and the scene as arg2; the result of turboAction
     * is discarded.
     */
    public void appLongTurbo(int packageNameKey, int gameScene) {
        turboAction(11, packageNameKey, gameScene, null);
    }

    public void appShortTurbo(int packageNameKey, int gameScene) {
        turboAction(12, packageNameKey, gameScene, null);
    }

    public void appTurboEnd() {
        turboAction(13, 0, 0, null);
    }

    /**
     * Returns false when execute fails, returns nothing, or its first element is null or not a
     * Boolean, since each of those throws inside the try.
     */
    public boolean checkPermission(String permission) {
        boolean z = false;
        try {
            Object[] objs = GameWatchDelegate.getInstance().execute("checkPermission",
                    permission);
            if (objs.length > 0) {
                z = ((Boolean) objs[0]).booleanValue();
            }
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * Any failure, including a null result that cannot be unboxed, becomes -100; the Class array
     * tells the proxy which parameter types to use when calling the method by name.
     */
    public int checkVTurboNetworkAuthenticated(int ifindex) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "checkVTurboNetworkAuthenticated", new Class[]{int.class}, ifindex))
                            .intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * Game turbo requests carry only the package key in arg1; arg2 is always 0, unlike the app
     * variants, which pass a scene.
     */
    public void gameLongTurbo(int packageNameKey) {
        turboAction(3, packageNameKey, 0, null);
    }

    public void gameSceneEnd() {
        turboAction(2, 0, 0, null);
    }

    /**
     * Start and end of a game scene send codes 1 and 2 with no arguments.
     */
    public void gameSceneStart() {
        turboAction(1, 0, 0, null);
    }

    public void gameShortTurbo(int packageNameKey) {
        turboAction(4, packageNameKey, 0, null);
    }

    public void gameTurboEnd() {
        turboAction(5, 0, 0, null);
    }

    /**
     * @return 获取Api版本号
     */
    public int getApiVersion() {
        // Uses turboAction2 with code 14 and all other arguments empty; yields 0 on failure.
        int v = 0;
        try {
            v = (Integer) turboAction2(ACTION_GET_API_VERSION, 0, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * A null result from the reflective call fails when unboxed into state, so it reports 0 just
     * as a null context or an exception does.
     */
    public int getDualWifiEnabledState(Context context) {
        int state = 0;
        if (context == null) {
            return 0;
        }
        try {
            state =
                    (Integer) ReflectUtil.invokeMethod(getWM(context), WifiManager.class.getName(),
                            "getDualWifiEnabledState");
        } catch (Exception e) {
        }
        return state;
    }

    public NetworkInfo getNetworkInfoForExtWifi(Context context) {
        NetworkInfo networkInfo = null;
        if (context == null) {
            return null;
        }
        try {
            networkInfo = (NetworkInfo) ReflectUtil.invokeMethod(getWM(context),
                    WifiManager.class.getName(), "getNetworkInfoForExtWifi");
        } catch (Exception e) {
        }
        return networkInfo;
    }

    /**
     * Sends code 7 with type in arg2 and returns the result as text: a failed call yields "1" from
     * turboAction's fallback, and a null first result yields "null".
     */
    public String getPhoneInfo(int type) {
        return String.valueOf(turboAction(7, 0, type, null));
    }

    public Network getVTurboNetworkByIface(String iface) {
        try {
            return (Network) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "getVTurboNetworkByIface", new Class[]{String.class}, iface);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Falls back to 0 rather than the -100 used by the neighbouring int queries.
     */
    public int getVTurboNetworkCapabilities() {
        int capabilities = 0;
        try {
            capabilities = (Integer) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboNetworkCapabilities", new Class[0]);
        } catch (Exception e) {
        }
        return capabilities;
    }

    public Bundle getVTurboNetworkCarrierInfo() {
        try {
            return (Bundle) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboNetworkCarrierInfo", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public int getVTurboNetworkCurProcDualDataUsable() {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "getVTurboNetworkCurProcDualDataUsable", new Class[0])).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    public int getVTurboNetworkDualDataUsable() {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "getVTurboNetworkDualDataUsable", new Class[0])).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * Bundle-returning queries give null on any exception, including a result of the wrong type.
     */
    public Bundle getVTurboNetworkQoEInfo() {
        try {
            return (Bundle) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboNetworkQoEInfo", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public Bundle getVTurboNetworkSceneInfo() {
        try {
            return (Bundle) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboNetworkSceneInfo", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public String getVTurboNetworkVersion() {
        try {
            return (String) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboNetworkVersion", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public Bundle getVTurboSatelliteAvailability(int param) {
        try {
            return (Bundle) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "getVTurboSatelliteAvailability", new Class[]{int.class}, param);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False both when the proxy says so and when the call fails.
     */
    public boolean isVTurboNetworkNddsIface(String iface) {
        try {
            return ((Boolean) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "isVTurboNetworkNddsIface", new Class[]{String.class}, iface)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public int notifyDataStallToSystem(int param1, int param2, Bundle bundle) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "notifyDataStallToSystem", new Class[]{int.class, int.class, Bundle.class},
                    param1, param2, bundle)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * @param sceneInfo 告知系统前台场景信息
     */
    public String notifySceneInfoToSystem(String sceneInfo) {
        // Sends code 1000 with the scene text as obj; as with getPhoneInfo, a failed call reads
        // back as "1".
        return String.valueOf(turboAction(1000, 0, 0, sceneInfo));
    }

    /**
     * The public name differs from the proxied method name getVTurboAppNetQosInfo; keep the string
     * as it is when renaming this method.
     */
    public Bundle queryAppNetQosInfo() {
        try {
            return (Bundle) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboAppNetQosInfo", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public Bundle queryDevNetQosInfo() {
        try {
            return (Bundle) VturboNetworkProxy.getInstance()
                    .invokeVTurboNetworkMethod("getVTurboDevNetQosInfo", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Not wrapped in try/catch, so an exception from the proxy reaches the caller, unlike most
     * methods here.
     */
    public void receiveVturboBeidouMessage(String[] sourceNumbers, PendingIntent receiveIntent) {
        VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                "receiveVturboBeidouMessage",
                new Class[]{String[].class, PendingIntent.class},
                sourceNumbers,
                receiveIntent);
    }

    /**
     * @param callBack 回调监听
     */
    public void registerCallBack(CallBack callBack, int packageNameKey) {
        // The callback is stored before the binder is sent, so a transaction that arrives as soon
        // as registration completes already finds it; exceptions from execute are not caught here.
        this.mCallBack = callBack;
        GameWatchDelegate.getInstance().execute("callback_register", packageNameKey,
                new BBinder());
    }

    /**
     * Code 15 with subAction 1 registers; arg1 carries the app pid and intArray0 the thread ids,
     * while unRegisterCriticalThreads uses subAction 2 with pid 0.
     */
    public int registerCriticalThreads(int appPid, int[] criticalThreads) {
        int v = 0;
        try {
            v = (Integer) turboAction2(15, 1, appPid, null, criticalThreads, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    public int registerVTurboNetworkEvents(Handler handler, int what) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "registerVTurboNetworkEvents", new Class[]{Handler.class, int.class}, handler,
                    what)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    public int releaseSocketPriority(String firstName) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "releaseSocketPriority", new Class[]{String.class}, firstName)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    public int releaseStreamPriority(String uuid) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "releaseStreamPriority", new Class[]{String.class}, uuid)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * Failures are swallowed and nothing is returned, so callers get no signal that the release
     * did not happen.
     */
    public void releaseVTurboNetworkDualCellularData(VTurboNddsNetworkCallback networkCallback) {
        try {
            VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "releaseVTurboNetworkDualCellularData",
                    new Class[]{VTurboNddsNetworkCallback.class}, networkCallback);
        } catch (Exception e) {
        }
    }

    /**
     * The Class array lists the thirteen parameter types in the same order as the values after it;
     * adding or reordering a parameter means changing both, with int.class for primitives rather
     * than Integer.class.
     */
    public int requestSocketPriority(String producerName, String consumerHostNick,
            int consumerUid, String connType, String iface, int localInside, int protoLayer,
            int throughputPriority, int reliabilityPriority, int protocol, int actionType,
            int alivePeriod, Bundle param2) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "requestSocketPriority",
                    new Class[]{String.class, String.class, int.class, String.class, String.class,
                            int.class, int.class, int.class, int.class, int.class, int.class,
                            int.class, Bundle.class},
                    producerName, consumerHostNick, consumerUid, connType, iface, localInside,
                    protoLayer, throughputPriority, reliabilityPriority, protocol, actionType,
                    alivePeriod, param2)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * param1 is a long, so its slot in the type array is long.class; rules is declared as
     * List.class, matching the parameter type rather than any concrete list class.
     */
    public int requestStreamPriority(String uuid, String iface, String connType, List<String> rules,
            int throughputPriority, int reliabilityPriority, int localInside, int protoLayer,
            int actionType, long param1, Bundle param2) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "requestStreamPriority",
                    new Class[]{String.class, String.class, String.class, List.class, int.class,
                            int.class, int.class, int.class, int.class, long.class, Bundle.class},
                    uuid, iface, connType, rules, throughputPriority, reliabilityPriority,
                    localInside, protoLayer, actionType, param1, param2)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    public int requestVTurboNetworkDualCellularData(VTurboNddsNetworkCallback networkCallback) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "requestVTurboNetworkDualCellularData",
                    new Class[]{VTurboNddsNetworkCallback.class}, networkCallback)).intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * Like receiveVturboBeidouMessage, exceptions from the proxy are passed on to the caller.
     */
    public void sendVturboBeidouMessage(String[] destNums, String textInfo, double param1,
            double param2, PendingIntent sentIntent) {
        VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("sendVturboBeidouMessage",
                new Class[]{String[].class, String.class, double.class, double.class,
                        PendingIntent.class},
                destNums, textInfo, param1, param2, sentIntent);
    }

    /**
     * A null result from the reflective call fails on booleanValue and is reported as false, the
     * same as a null context.
     */
    public boolean supportDualWifi(Context context) {
        boolean z = false;
        if (context == null) {
            return false;
        }
        try {
            z = ((Boolean) ReflectUtil.invokeMethod(getWM(context), WifiManager.class.getName(),
                    "supportDualWifi")).booleanValue();
        } catch (Exception e) {
        }
        return z;
    }

    /**
     * Falls back to Integer 1, not 0 as in turboAction2, when execute fails or returns an empty
     * array; for example gameLongTurbo(42) calls execute("turbo", 3, 42, 0, null).
     */
    public Object turboAction(int what, int arg1, int arg2, String obj) {
        Object o = 1;
        try {
            Object[] objs = GameWatchDelegate.getInstance().execute("turbo", what, arg1, arg2,
                    obj);
            if (objs.length > 0) {
                o = objs[0];
            }
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Sends only the thread ids; pid is 0 for unregistering.
     */
    public int unRegisterCriticalThreads(int[] theads) {
        int v = 0;
        try {
            v = (Integer) turboAction2(15, 2, 0, null, theads, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    public int unregisterVTurboNetworkEvents(Handler handler) {
        try {
            return ((Integer) VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod(
                    "unregisterVTurboNetworkEvents", new Class[]{Handler.class}, handler))
                            .intValue();
        } catch (Exception e) {
            return -100;
        }
    }

    /**
     * @param json 告知Turbo服务游戏的基础信息
     */
    public void updateGameInfo(String json) {
        // Sends code 6 with the JSON text as obj and discards the answer.
        turboAction(6, 0, 0, json);
    }

    /**
     * Uses the set action 523 with subAction 130 and the requested period in ms as the action
     * argument; 0 on failure.
     */
    public int vapt_cpuGpuBaseMonitorPeriod(int reqPeriodMs) {
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(523, 130, reqPeriodMs, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * 返回共享内存
     */
    public ParcelFileDescriptor vapt_getAshmem() {
        // Query action 522 with subAction 120; the fallback 0 from vaptTurboAction is not a
        // ParcelFileDescriptor, so a failed call returns null.
        Object o = vaptTurboAction(522, 120, 0, null, null, null, null, null);
        if (o instanceof ParcelFileDescriptor) {
            return ((ParcelFileDescriptor) o);
        }
        return null;
    }

    public String vapt_getAshmemConfig(int[] keys, boolean isWriteCfg) {
        // Query subAction 121 with the write flag as 1 or 0 and the keys in intArray0. A failed
        // call returns "0" from vaptTurboAction's fallback, and "" only when the service returns
        // null and toString throws.
        Object o = vaptTurboAction(522, 121, (isWriteCfg ? 1 : 0), null, keys, null, null, null);
        String result = "";
        try {
            result = o.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Init action 520 with subAction 2; vapt_init_simple sends subAction 1.
     */
    public int vapt_init() {
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(520, 2, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    public int vapt_init_simple() {
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(520, 1, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * A non-Boolean result, including the fallback Integer 0, fails the cast and is reported as
     * false.
     */
    public boolean vapt_isSupported() {
        boolean hMsgSupport = false;
        try {
            hMsgSupport = (Boolean) vaptTurboAction(530, 0, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return hMsgSupport;
    }

    public int vapt_release() {
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(521, 0, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * 开始
     */
    public int vapt_start(int level) {
        // Set action 523 with the level as subAction and 1 as the argument; vapt_stop sends the
        // same request with 0.
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(523, level, 1, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * 结束
     */
    public int vapt_stop(int level) {
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(523, level, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * General form of the two public init methods, taking the init subAction directly.
     */
    private int vapt_init(int initType) {
        int v = 0;
        try {
            v = (Integer) vaptTurboAction(520, initType, 0, null, null, null, null, null);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Same request as getPhoneInfo(int), with param passed as the obj string.
     */
    public String getPhoneInfo(int type, String param) {
        return String.valueOf(turboAction(7, 0, type, param));
    }

    /**
     * Inner, not static, so each instance reads the enclosing manager's mCallBack; the private
     * constructor means only registerCallBack creates one.
     */
    public class BBinder extends Binder {
        private BBinder() {
        }

        @Override
        protected boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Other codes, including Binder's own system transactions, go to the default handling.
            if (transactionCode != 1) {
                return super.onTransact(transactionCode, data, reply, flags);
            }
            // The parcel holds an int code followed by a Bundle, and must be read in that order.
            int code = data.readInt();
            Bundle result = new Bundle();
            result.readFromParcel(data);
            // Reading the field once keeps the null check and the call on the same callback if
            // registerCallBack replaces it in between.
            CallBack callBack = mCallBack;
            if (callBack != null) {
                callBack.onCallBack(code, result);
            }
            // The reply marks success and true marks code 1 handled even when no callback is
            // registered, so the service sees the call as delivered.
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Holder whose static initializer creates the shared manager for getInstance.
     */
    public static class Instance {
        private static VturboManager INSTANCE = new VturboManager();

        private Instance() {
        }
    }
}
